// Stand-in for Forge's EntityRenderersEvent: keeps the block entity renderers registered.
package net.minecraftforge.client.event;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.Event;

/**
 * Providers only go into this static map here; Forge hands them to the game's block entity
 * renderer registry.
 */
public class EntityRenderersEvent extends Event {
    public static class RegisterRenderers extends EntityRenderersEvent {
        public static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> PROVIDERS = new HashMap<>();

        public <T extends BlockEntity> void registerBlockEntityRenderer(BlockEntityType<? extends T> type,
                                                                        BlockEntityRendererProvider<T> provider) {
            PROVIDERS.put(type, provider);
        }
    }
}
