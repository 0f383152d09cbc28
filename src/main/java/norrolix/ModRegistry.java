/*
 * Declares deferred registers for blocks, items, block entity types, menu types and creative tabs.
 * It fills them with the spawner block and its item, the soul item, one upgrade item per
 * UpgradeType, the spawner block entity type, its menu type and the mod's tab. Each entry is a
 * supplier, so a .get() inside a lambda is resolved only when that registry fires. register must
 * be called once with the mod event bus during mod construction, or none of these entries are
 * created.
 */
package norrolix;

import norrolix.block.NorroLixBlock;
import norrolix.block.NorroLixBlockEntity;
import norrolix.item.MobSoulItem;
import norrolix.item.UpgradeItem;
import norrolix.item.UpgradeType;
import norrolix.menu.NorroLixMenu;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * All deferred registration.
 */
public final class ModRegistry {
    private static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, NorroLix.MOD_ID);
    private static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, NorroLix.MOD_ID);
    private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, NorroLix.MOD_ID);
    private static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, NorroLix.MOD_ID);
    private static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, NorroLix.MOD_ID);

    public static final RegistryObject<NorroLixBlock> CHAOS_SPAWNER =
            BLOCKS.register("chaos_spawner", NorroLixBlock::new);
    /**
     * The lambda delays CHAOS_SPAWNER.get() until item registration, which Forge runs after block
     * registration, so the block already exists by then.
     */
    public static final RegistryObject<BlockItem> CHAOS_SPAWNER_ITEM =
            ITEMS.register("chaos_spawner", () -> new BlockItem(CHAOS_SPAWNER.get(), new Item.Properties()));
    public static final RegistryObject<MobSoulItem> MOB_SOUL =
            ITEMS.register("mob_soul", MobSoulItem::new);

    /**
     * Holds one entry per UpgradeType; NorroLix.fillCreativeTab reads it in enum order.
     */
    public static final Map<UpgradeType, RegistryObject<UpgradeItem>> UPGRADES = new EnumMap<>(UpgradeType.class);
    static {
        for (UpgradeType type : UpgradeType.values()) {
            // type is captured fresh on each iteration, so each supplier builds its own upgrade.
            // type.id must differ from every other item name, including chaos_spawner and
            // mob_soul, because duplicate names are rejected.
            UPGRADES.put(type, ITEMS.register(type.id, () -> new UpgradeItem(type)));
        }
    }

    /**
     * The only valid block for this type is CHAOS_SPAWNER, and NorroLixBlock compares against this
     * same type when it picks its ticker.
     */
    public static final RegistryObject<BlockEntityType<NorroLixBlockEntity>> CHAOS_SPAWNER_BE =
            BLOCK_ENTITIES.register("chaos_spawner",
                    () -> BlockEntityType.Builder.m_155273_(NorroLixBlockEntity::new, CHAOS_SPAWNER.get()).m_58966_(null));

    /**
     * fromNetwork reads the extra data that NetworkHooks.openScreen writes in NorroLixBlock,
     * which carries the block position.
     */
    public static final RegistryObject<MenuType<NorroLixMenu>> CHAOS_SPAWNER_MENU =
            MENUS.register("chaos_spawner",
                    () -> IForgeMenuType.create(NorroLixMenu::fromNetwork));

    /**
     * Besides the soul stacks generated below, the spawner and upgrade items reach this tab
     * through NorroLix.fillCreativeTab, which matches on this tab's key.
     */
    public static final RegistryObject<CreativeModeTab> TAB = TABS.register("main", () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("itemGroup." + NorroLix.MOD_ID))
            .m_257737_(() -> CHAOS_SPAWNER_ITEM.get().m_7968_())
            // One soul for every entity type outside the MISC category
            .m_257501_((params, output) -> {
                // Walks the whole entity type registry each time the contents are built, so types
                // added by other mods are included. Each non-MISC type yields a one-item soul
                // stack, whether or not it is on the soul blacklist.
                for (EntityType<?> type : BuiltInRegistries.f_256780_) {
                    if (type.m_20674_() != MobCategory.MISC) {
                        output.m_246342_(MobSoulItem.create(type, 1));
                    }
                }
            })
            .m_257652_());

    private ModRegistry() {}

    /**
     * Attaching each register to the mod bus is what makes its entries get created. NorroLix calls
     * this once, from its constructor.
     */
    static void register(IEventBus modBus) {
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        BLOCK_ENTITIES.register(modBus);
        MENUS.register(modBus);
        TABS.register(modBus);
    }
}
