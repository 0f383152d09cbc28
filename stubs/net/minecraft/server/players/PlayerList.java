// Stand-in for Minecraft's PlayerList.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.OnDatapackSyncEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer m_7873_() {
        return server;
    }

    public List<ServerPlayer> m_11314_() {
        return players;
    }

    /**
     * Only records the player and posts the sync event, unlike Minecraft's full login.
     */
    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        MinecraftForge.EVENT_BUS.post(new OnDatapackSyncEvent(this, player));
    }
}
