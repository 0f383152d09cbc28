// Stand-in for Minecraft's Bootstrap: registers the vanilla content of the stand-in world.
package net.minecraft.server;

import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class Bootstrap {
    private Bootstrap() {}

    public static void bootStrap() {
        for (Class<?> holder : List.of(Blocks.class, EntityType.class, Items.class, BlockEntityType.class)) {
            try {
                Class.forName(holder.getName(), true, holder.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
