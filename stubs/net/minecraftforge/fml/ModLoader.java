// Stand-in for Forge's mod loader and the stand-in's launcher: loads the mod as Forge does.
package net.minecraftforge.fml;

import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.runtime.EmiReloadManager;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private static final Pattern MOD_ID = Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"([^\"]+)\"");
    private static boolean loaded;

    private ModLoader() {}

    public static void postEvent(Event event) {
        FMLJavaModLoadingContext.get().getModEventBus().post(event);
    }

    public static synchronized void load() {
        if (loaded) return;
        loaded = true;
        // Reading a field of each vanilla holder registers its entries, in this order.
        List.of(Blocks.AIR, EntityType.ITEM, Items.AIR, BlockEntityType.CHEST);
        URL toml = ModLoader.class.getClassLoader().getResource("META-INF/mods.toml");
        if (toml == null) throw new IllegalStateException("No META-INF/mods.toml on the classpath");
        try {
            Matcher ids = MOD_ID.matcher(new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8));
            Set<String> declared = ids.results().map(m -> m.group(1)).collect(Collectors.toSet());
            // Reads classes only from a directory on the classpath, while Forge scans mod jars.
            List<Class<?>> classes = scan(Path.of(toml.toURI()).getParent().getParent());
            construct(classes, declared);
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot read the mod", e);
        }

        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        for (Registry<?> registry : BuiltInRegistries.ALL) {
            modBus.post(new RegisterEvent(registry.key()));
        }
        // Configs are marked loaded without reading any file, so each value starts at its default,
        // unlike Forge, which loads them from config files.
        ModLoadingContext.get().getConfigs().forEach(config -> config.spec().setLoaded());

        FMLClientSetupEvent clientSetup = new FMLClientSetupEvent();
        modBus.post(clientSetup);
        clientSetup.runWork();
        Minecraft minecraft = Minecraft.m_91087_();
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        modBus.post(new ModelEvent.RegisterAdditional(minecraft.m_91304_()));
        modBus.post(new RegisterColorHandlersEvent.Item(minecraft.getItemColors()));
    }

    private static List<Class<?>> scan(Path root) throws IOException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, ModLoader.class.getClassLoader()));
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return classes;
    }

    @SuppressWarnings("unchecked")
    private static void construct(List<Class<?>> classes, Set<String> declared) {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod == null) continue;
            if (!declared.contains(mod.value())) {
                throw new IllegalStateException("@Mod(\"" + mod.value() + "\") is not declared in mods.toml");
            }
            ModList.get().mods.add(mod.value());
            ModLoadingContext.get().activeModId = mod.value();
            try {
                type.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot construct mod " + mod.value(), e);
            }
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && List.of(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
            if (type.isAnnotationPresent(EmiEntrypoint.class)) {
                EmiReloadManager.PLUGINS.add((Class<? extends EmiPlugin>) type);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static void main(String[] args) {
        load();
        for (Registry<?> registry : BuiltInRegistries.ALL) {
            for (Object entry : registry) {
                var id = ((Registry<Object>) registry).m_7981_(entry);
                if (!id.m_135827_().equals("minecraft")) {
                    System.out.println(registry.key().location().m_135815_() + ": " + id);
                }
            }
        }
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            System.out.println("tab " + tab.getDisplayName().getString() + ":");
            for (ItemStack stack : tab.buildContents()) System.out.println("  " + stack.getHoverName().getString());
        }
    }
}
