/*
 * Sends the data-driven soul drop table from server to clients over one versioned channel. After a
 * full reload the table is cleared and rebuilt, then sent to every online player. When a single
 * player joins, only that player gets it. The client stores the decoded map through
 * ClientSoulDrops.
 */
package norrolix.network;

import norrolix.client.ClientSoulDrops;
import norrolix.loot.SoulDropTable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The main network channel and the synchronisation of data-driven soul drops to clients on
 * join and on reload.
 */
@Mod.EventBusSubscriber(modid = "automaticspawner")
public final class ModNetwork {
    private static final String VERSION = "1";
    /**
     * A connection is accepted only when both sides report version "1".
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("automaticspawner", "main"),
            () -> VERSION,
            version -> VERSION.equals(version),
            version -> VERSION.equals(version));

    private ModNetwork() {
    }

    public static void register() {
        // Must run before any send; message id 0 travels only from server to client, and the
        // handler runs on the main thread.
        CHANNEL.messageBuilder(SoulDropsPacket.class, 0, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(SoulDropsPacket::encode)
                .decoder(SoulDropsPacket::decode)
                .consumerMainThread(SoulDropsPacket::handle)
                .add();
    }

    /** Sends the soul drop table to the affected players. */
    @SubscribeEvent
    public static void onDatapackSync(OnDatapackSyncEvent event) {
        if (event.getPlayer() == null)
            SoulDropTable.invalidate(); // full reload: rebuild the table
        // One packet is built and reused for every recipient.
        SoulDropsPacket packet = new SoulDropsPacket(SoulDropTable.get(event.getPlayerList().m_7873_()));
        if (event.getPlayer() != null) {
            CHANNEL.send(PacketDistributor.PLAYER.with(event::getPlayer), packet);
        } else {
            // A null player means a full reload, so every online player gets the fresh table.
            for (ServerPlayer player : event.getPlayerList().m_11314_())
                CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
        }
    }

    /**
     * The whole drop table in one packet: entity id -> drops.
     */
    public record SoulDropsPacket(Map<ResourceLocation, List<SoulDropTable.Drop>> drops) {
        /**
         * Writes the mob count, then for each mob its id, its drop count and each drop's stack,
         * chance and average count; decode must read in exactly this order.
         */
        void encode(FriendlyByteBuf buf) {
            buf.m_130130_(drops.size());
            drops.forEach((id, list) -> {
                buf.m_130085_(id);
                buf.m_130130_(list.size());
                for (SoulDropTable.Drop drop : list) {
                    buf.m_130055_(drop.stack());
                    buf.writeFloat(drop.chance());
                    buf.writeFloat(drop.averageCount());
                }
            });
        }

        static SoulDropsPacket decode(FriendlyByteBuf buf) {
            int mobs = buf.m_130242_();
            // LinkedHashMap keeps the mobs in the order they were sent.
            Map<ResourceLocation, List<SoulDropTable.Drop>> drops = new LinkedHashMap<>();
            for (int i = 0; i < mobs; i++) {
                ResourceLocation id = buf.m_130281_();
                int count = buf.m_130242_();
                List<SoulDropTable.Drop> list = new ArrayList<>(count);
                for (int j = 0; j < count; j++) {
                    list.add(new SoulDropTable.Drop(buf.m_130267_(), buf.readFloat(), buf.readFloat()));
                }
                drops.put(id, list);
            }
            return new SoulDropsPacket(drops);
        }

        void handle(Supplier<NetworkEvent.Context> context) {
            // Replaces the client's table with the decoded map.
            ClientSoulDrops.set(drops);
            context.get().setPacketHandled(true);
        }
    }
}
