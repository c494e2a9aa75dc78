/*
 * Turns the battle-aura key into two server requests: a tap sends ToggleBattleAuraPacket(false) on
 * release, and a hold sends ToggleBattleAuraPacket(true) once after LONG_PRESS_TICKS. The three
 * static fields hold the state of one press. onClientTick advances that state once per tick and
 * resets it on release.
 */
package jp.pelveno.coreaccessories;

import jp.pelveno.coreaccessories.network.ModNetwork;
import jp.pelveno.coreaccessories.network.ToggleBattleAuraPacket;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "coreaccessories", value = Dist.CLIENT)
public final class ClientInputEvents {
    private static final int LONG_PRESS_TICKS = 20;

    private static boolean accessoryKeyWasDown = false;
    private static boolean longPressSent = false;
    private static int heldTicks = 0;

    private ClientInputEvents() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Acting only in the END phase makes heldTicks count whole ticks rather than phases.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        while (ClientKeys.BATTLE_AURA.m_90859_()) {
            // Keep key mapping responsive even though the action is driven by lifecycle below.
        }

        boolean isDown = ClientKeys.BATTLE_AURA.m_90857_();
        if (isDown) {
            // The first down tick only starts the press, and counting begins on the next tick, so
            // the long press fires on the 21st consecutive down tick.
            if (!accessoryKeyWasDown) {
                accessoryKeyWasDown = true;
                longPressSent = false;
                heldTicks = 0;
            } else if (!longPressSent) {
                heldTicks++;
                if (heldTicks >= LONG_PRESS_TICKS) {
                    longPressSent = true;
                    ModNetwork.CHANNEL.sendToServer(new ToggleBattleAuraPacket(true));
                }
            }
        } else if (accessoryKeyWasDown) {
            // A release with no long press sent counts as a tap, for example after holding for 5
            // ticks; after a long press, releasing sends nothing.
            if (!longPressSent) {
                ModNetwork.CHANNEL.sendToServer(new ToggleBattleAuraPacket(false));
            }
            accessoryKeyWasDown = false;
            longPressSent = false;
            heldTicks = 0;
        }
    }
}
