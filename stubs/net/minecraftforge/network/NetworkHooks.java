// Stand-in for Forge's NetworkHooks: opens the server menu and its client copy and screen.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public final class NetworkHooks {
    private NetworkHooks() {}

    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        int containerId = player.nextContainerCounter();
        AbstractContainerMenu menu = provider.m_7208_(containerId, player.getInventory(), player);
        // Any open menu is replaced without closing it and no open event fires, and the client
        // menu is built here in place of Forge's packet.
        player.containerMenu = menu;

        FriendlyByteBuf extraData = new FriendlyByteBuf(Unpooled.buffer());
        extraData.writeBlockPos(pos);
        Inventory clientInventory = new Inventory(player);
        AbstractContainerMenu clientMenu = menu.getType().create(containerId, clientInventory, extraData);
        menu.setRemote(clientMenu);
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.f_91072_ = new MultiPlayerGameMode(player);
        minecraft.setScreen(MenuScreens.create(menu.getType(), clientMenu, clientInventory, provider.m_5446_()));
        menu.broadcastChanges();
    }
}
