/*
 * Carries one sword qi integer, which the handler passes to SwordQiHud on the client. encode and
 * decode must write and read the same single field in matching form.
 */
package jp.pelveno.coreaccessories.network;

import java.util.function.Supplier;

import jp.pelveno.coreaccessories.client.SwordQiHud;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class SwordQiSyncPacket {
    private final int swordQi;

    public SwordQiSyncPacket(int swordQi) {
        this.swordQi = swordQi;
    }

    public static void encode(SwordQiSyncPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130130_(packet.swordQi);
    }

    public static SwordQiSyncPacket decode(FriendlyByteBuf buffer) {
        // m_130242_ must stay the reading counterpart of m_130130_ in encode, or the value decodes
        // wrongly.
        return new SwordQiSyncPacket(buffer.m_130242_());
    }

    public static void handle(SwordQiSyncPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The HUD update is queued onto the main thread and runs only on the client dist. The
        // client-only SwordQiHud is never touched on a dedicated server.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> SwordQiHud.setSwordQi(packet.swordQi)));
        context.setPacketHandled(true);
    }
}
