/*
 * Request carrying one boolean for a long press. On arrival the handler queues a call to
 * AccessoryController.useCoreAccessory on the main thread with the sending player and that flag.
 */
package jp.pelveno.coreaccessories.network;

import java.util.function.Supplier;

import jp.pelveno.coreaccessories.gameplay.AccessoryController;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class ToggleBattleAuraPacket {
    private final boolean longPress;

    public ToggleBattleAuraPacket(boolean longPress) {
        this.longPress = longPress;
    }

    public static void encode(ToggleBattleAuraPacket packet, FriendlyByteBuf buffer) {
        buffer.writeBoolean(packet.longPress);
    }

    public static ToggleBattleAuraPacket decode(FriendlyByteBuf buffer) {
        return new ToggleBattleAuraPacket(buffer.readBoolean());
    }

    public static void handle(ToggleBattleAuraPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            // getSender() is null when no server player sent the packet, so the action is skipped
            // instead of failing.
            if (context.getSender() != null) {
                AccessoryController.useCoreAccessory(context.getSender(), packet.longPress);
            }
        });
        // Marked handled at once, even though the queued work runs later.
        context.setPacketHandled(true);
    }
}
