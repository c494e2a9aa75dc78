/*
 * Declares the mod's one key mapping and hands it to Forge when key mappings are registered.
 * Registration is what lets the client track the key's pressed state.
 */
package jp.pelveno.coreaccessories;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

/**
 * Dist.CLIENT means Forge only subscribes this class on the client. Bus.MOD is needed because
 * RegisterKeyMappingsEvent is posted on the mod event bus, not the main Forge bus.
 */
@Mod.EventBusSubscriber(modid = "coreaccessories", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientKeys {
    /**
     * The core-accessory key, R by default; ClientInputEvents reads its held state each tick.
     */
    public static final KeyMapping BATTLE_AURA = new KeyMapping("key.coreaccessories.battle_aura", GLFW.GLFW_KEY_R,
            "key.categories.coreaccessories");

    private ClientKeys() {
    }

    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        event.register(BATTLE_AURA);
    }
}
