// Stand-in for Minecraft's ServerLevel: a level of a server, whose players' open menus are synced each tick.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DamageSources damageSources = new DamageSources();

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    public DamageSources m_269111_() {
        return damageSources;
    }

    public BlockPos m_220360_() {
        // A fixed spawn point; the game reads it from the level data.
        return new BlockPos(0, 64, 0);
    }

    @Override
    public void tick() {
        super.tick();
        for (ServerPlayer player : server.getPlayerList().m_11314_()) {
            if (player.containerMenu != null) player.containerMenu.broadcastChanges();
        }
    }
}
