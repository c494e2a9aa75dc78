/*
 * Owns the mod's single network channel and registers its two packet types on it. register() is
 * guarded by a static flag, so repeated calls add nothing. Message ids 0 and 1 follow the
 * registration order here and must be the same on both ends.
 */
package jp.pelveno.coreaccessories.network;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetwork {
    private static final String PROTOCOL = "1";
    /**
     * Both sides accept only an exact match of the PROTOCOL string, so peers whose strings differ
     * are refused.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("coreaccessories", "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals
    );
    private static boolean registered;

    private ModNetwork() {}

    public static void register() {
        // A second call returns here and never registers the same ids again.
        if (registered) {
            return;
        }
        registered = true;
        CHANNEL.registerMessage(0, ToggleBattleAuraPacket.class, ToggleBattleAuraPacket::encode, ToggleBattleAuraPacket::decode, ToggleBattleAuraPacket::handle);
        // Limited to play-to-client, whereas the toggle packet above is registered with no
        // direction limit.
        CHANNEL.registerMessage(1, SwordQiSyncPacket.class, SwordQiSyncPacket::encode, SwordQiSyncPacket::decode, SwordQiSyncPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }
}
