// Stand-in for Forge's NetworkEvent.Context: who sent a message, and the main-thread work it queues.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public final class NetworkEvent {
    private NetworkEvent() {
    }

    public static class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        public ServerPlayer getSender() {
            return sender;
        }

        /**
         * Messages are handled on the host's one game thread, so the work runs at once.
         */
        public void enqueueWork(Runnable work) {
            work.run();
        }

        /**
         * Every message is handled as it arrives, so nothing reads the mark.
         */
        public void setPacketHandled(boolean handled) {
        }
    }
}
