// Stand-in for Minecraft's MinecraftServer: one overworld, the players, the loot tables.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.loot.LootDataManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.OnDatapackSyncEvent;

public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this);
    private final PlayerList playerList = new PlayerList(this);
    private LootDataManager lootData = new LootDataManager();

    public ServerLevel m_129783_() {
        return overworld;
    }

    public LootDataManager m_278653_() {
        return lootData;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public void reloadResources() {
        // Swaps in a fresh loot manager at once, instead of reloading datapacks asynchronously.
        lootData = new LootDataManager();
        MinecraftForge.EVENT_BUS.post(new OnDatapackSyncEvent(playerList, null));
    }
}
