package norrolix.client;

import norrolix.ModRegistry;
import norrolix.item.MobSoulItem;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Client-only and on the mod bus; none of these handlers run on a dedicated server.
 */
@Mod.EventBusSubscriber(modid = "automaticspawner", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientSetup {

    private ClientSetup() {}

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Client setup handlers can run off the main thread; enqueueWork performs the screen
        // registration on it.
        event.enqueueWork(() -> MenuScreens.m_96206_(ModRegistry.CHAOS_SPAWNER_MENU.get(),
                (menu, playerInventory, title) -> new NorroLixScreen(menu, playerInventory, title)));
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(ModRegistry.CHAOS_SPAWNER_BE.get(), NorroLixRenderer::new);
    }

    @SubscribeEvent
    public static void onRegisterModels(ModelEvent.RegisterAdditional event) {
        // No block state references the core model, so it must be registered here to be baked for
        // NorroLixRenderer to fetch.
        event.register(NorroLixRenderer.CORE_MODEL);
    }

    @SubscribeEvent
    public static void onItemColors(RegisterColorHandlersEvent.Item event) {
        // Mob Soul tinting: layer 0 is untinted; layers 1+ take the mob's own
        // spawn-egg palette.
        event.register((stack, layer) -> {
            // Opaque white leaves layer 0's texture colours unchanged.
            if (layer == 0) return 0xFFFFFFFF;
            EntityType<?> type = MobSoulItem.getEntityType(stack);
            SpawnEggItem egg = type == null ? null : SpawnEggItem.m_43213_(type);
            // This branch also covers stacks with no resolvable entity type.
            if (egg == null) {
                // Fallback colours when the mob has no spawn egg.
                return layer == 1 ? 0xFF6FE8E0 : 0xFFE8FFFE;
            }
            // Layer 1 takes the egg's colour 0 and layer 2 its colour 1; full alpha is added
            // because the egg colour is plain RGB.
            return 0xFF000000 | egg.m_43211_(layer - 1);
        }, ModRegistry.MOB_SOUL.get());
    }
}
