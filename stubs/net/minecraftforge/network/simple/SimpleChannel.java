// Stand-in for Forge's SimpleChannel: loopback that encodes and decodes every message.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final ResourceLocation name;
    private final List<MessageBuilder<?>> messages = new ArrayList<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    /**
     * The direction is ignored, so any message may go either way.
     */
    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id);
    }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        MessageBuilder<M> sent = (MessageBuilder<M>) messages.stream()
                .filter(m -> m.type == message.getClass()).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unregistered message on " + name + ": " + message.getClass()));
        // The target is ignored: the message is encoded, decoded and handled at once on the
        // calling thread.
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130130_(sent.id);
        sent.encoder.accept(message, buf);
        int id = buf.m_130242_();
        messages.stream().filter(m -> m.id == id).findFirst().orElseThrow().receive(buf);
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(SimpleChannel channel, Class<M> type, int id) {
            this.channel = channel;
            this.type = type;
            this.id = id;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        /**
         * The consumer is stored as given, with no queueing onto the main thread and no
         * setPacketHandled call as Forge makes.
         */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            channel.messages.add(this);
        }

        private void receive(FriendlyByteBuf buf) {
            M message = decoder.apply(buf);
            NetworkEvent.Context context = new NetworkEvent.Context();
            consumer.accept(message, () -> context);
        }
    }
}
