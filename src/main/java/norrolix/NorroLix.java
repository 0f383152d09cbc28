/*
 * Mod entry point. The constructor attaches every deferred register and the network channel,
 * registers Config.SPEC as a server config, and listens for creative tab content events on the mod
 * bus. fillCreativeTab reacts only to the mod's own tab, adding the spawner item followed by every
 * upgrade in enum order.
 */
package norrolix;

import norrolix.item.UpgradeType;
import norrolix.network.ModNetwork;

import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

// Entry point. Wires the deferred registers, network channel, config spec, and the creative tab contents.
@Mod(NorroLix.MOD_ID)
public class NorroLix {
    public static final String MOD_ID = "automaticspawner";

    public NorroLix() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModRegistry.register(modBus);
        ModNetwork.register();
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, Config.SPEC);
        modBus.addListener(NorroLix::fillCreativeTab);
    }

    private static void fillCreativeTab(BuildCreativeModeTabContentsEvent event) {
        // Compares keys by reference; the event for every other tab passes through untouched.
        if (event.getTabKey() != ModRegistry.TAB.getKey()) return;
        event.accept(ModRegistry.CHAOS_SPAWNER_ITEM);
        for (UpgradeType type : UpgradeType.values()) {
            event.accept(ModRegistry.UPGRADES.get(type));
        }
    }
}
