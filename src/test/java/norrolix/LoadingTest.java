package norrolix;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import norrolix.item.MobSoulItem;
import norrolix.item.UpgradeItem;
import norrolix.item.UpgradeType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LoadingTest {
    @BeforeAll
    static void boot() {
        ModLoader.load();
    }

    private static ResourceLocation id(String path) {
        return new ResourceLocation(NorroLix.MOD_ID, path);
    }

    @Test
    void loadingRegistersEverything() {
        assertSame(ModRegistry.CHAOS_SPAWNER.get(), BuiltInRegistries.BLOCK.m_7745_(id("chaos_spawner")));
        assertSame(ModRegistry.CHAOS_SPAWNER.get(), ((BlockItem) BuiltInRegistries.f_257033_.m_7745_(id("chaos_spawner"))).getBlock());
        assertSame(ModRegistry.CHAOS_SPAWNER_BE.get(), BuiltInRegistries.BLOCK_ENTITY_TYPE.m_7745_(id("chaos_spawner")));
        assertInstanceOf(MobSoulItem.class, BuiltInRegistries.f_257033_.m_7745_(id("mob_soul")));
        for (UpgradeType type : UpgradeType.values()) {
            assertSame(type, ((UpgradeItem) BuiltInRegistries.f_257033_.m_7745_(id(type.id))).type);
        }
        assertSame(ModRegistry.CHAOS_SPAWNER_MENU.get(), BuiltInRegistries.MENU.m_7745_(id("chaos_spawner")));
        assertSame(ModRegistry.TAB.get(), BuiltInRegistries.CREATIVE_MODE_TAB.m_7745_(id("main")));
        ModConfig config = ModLoadingContext.get().getConfigs().get(0);
        assertEquals(ModConfig.Type.SERVER, config.type());
        assertSame(Config.SPEC, config.spec());
        assertEquals(200, Config.CYCLE_TICKS.get());
    }

    @Test
    void creativeTabHoldsSpawnerUpgradesAndOneSoulPerMob() {
        assertEquals("Automatic Spawner", ModRegistry.TAB.get().getDisplayName().getString());
        List<ItemStack> contents = ModRegistry.TAB.get().buildContents();
        int spawner = contents.indexOf(contents.stream()
                .filter(s -> s.m_41720_() == ModRegistry.CHAOS_SPAWNER_ITEM.get()).findFirst().orElseThrow());
        for (UpgradeType type : UpgradeType.values()) {
            assertSame(ModRegistry.UPGRADES.get(type).get(), contents.get(spawner + 1 + type.ordinal()).m_41720_());
        }
        List<EntityType<?>> souls = contents.stream().map(MobSoulItem::getEntityType).filter(t -> t != null).toList();
        List<EntityType<?>> mobs = new ArrayList<>();
        BuiltInRegistries.f_256780_.forEach(t -> {
            if (t.m_20674_() != MobCategory.MISC) mobs.add(t);
        });
        assertEquals(mobs, souls);
        assertEquals(1 + UpgradeType.values().length + mobs.size(), contents.size());
        assertEquals("Zombie Soul", MobSoulItem.create(EntityType.ZOMBIE, 1).getHoverName().getString());
    }
}
