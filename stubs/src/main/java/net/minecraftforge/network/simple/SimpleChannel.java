// Stand-in for Forge's SimpleChannel: messages are encoded to bytes, decoded on the other side, then handled.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
    }

    private final ResourceLocation name;
    private final Map<Integer, Message<?>> byId = new HashMap<>();
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        registerMessage(id, type, encoder, decoder, handler, Optional.empty());
    }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
        Message<M> message = new Message<>(id, encoder, decoder, handler, direction);
        if (byId.putIfAbsent(id, message) != null) {
            throw new IllegalArgumentException("Message id " + id + " is taken on " + name);
        }
        byType.put(type, message);
    }

    /**
     * Sent over the client's connection; the server sees the connected player as sender.
     */
    public <M> void sendToServer(M message) {
        // With no integrated-server player nothing is sent; otherwise the message is encoded,
        // decoded and handled at once on the calling thread, where Forge sends it over the
        // connection.
        ServerPlayer connected = Minecraft.m_91087_().serverPlayer;
        if (connected != null) {
            deliver(message, NetworkDirection.PLAY_TO_SERVER, connected);
        }
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        // Only a target that is the local server player gets the message and any other is dropped,
        // unlike Forge, which sends to that player's connection.
        if (target.target() != null && target.target() == Minecraft.m_91087_().serverPlayer) {
            deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
        }
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender) {
        Message<M> outgoing = (Message<M>) byType.get(message.getClass());
        if (outgoing == null || outgoing.direction().filter(allowed -> allowed != direction).isPresent()) {
            return;
        }
        FriendlyByteBuf wire = new FriendlyByteBuf();
        wire.m_130130_(outgoing.id());
        outgoing.encoder().accept(message, wire);
        receive((Message<Object>) byId.get(wire.m_130242_()), wire, new NetworkEvent.Context(sender));
    }

    private static void receive(Message<Object> incoming, FriendlyByteBuf wire, NetworkEvent.Context context) {
        Object decoded = incoming.decoder().apply(wire);
        incoming.handler().accept(decoded, () -> context);
    }
}
