// Stand-in for Minecraft's MultiPlayerGameMode: sends clicks to the server player's menu.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class MultiPlayerGameMode {
    private final ServerPlayer serverPlayer;

    public MultiPlayerGameMode(ServerPlayer serverPlayer) {
        this.serverPlayer = serverPlayer;
    }

    public void m_105208_(int containerId, int buttonId) {
        AbstractContainerMenu menu = serverPlayer.containerMenu;
        // Calls the server menu directly; Minecraft sends a packet instead.
        if (menu != null && menu.f_38840_ == containerId && menu.m_6366_(serverPlayer, buttonId)) {
            menu.broadcastChanges();
        }
    }
}
