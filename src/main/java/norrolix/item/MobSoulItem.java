/*
 * Defines a single soul item whose target mob is kept as a string under one tag key on the stack.
 * create writes an entity type's registry id there. getEntityType reads it back and returns a type
 * only if the stack is this item, has a tag, the string parses to an id and that id is registered;
 * any other case yields null. The display name and isValidSoul both go through getEntityType, so a
 * stack with a missing or unknown id shows the plain item name and counts as invalid.
 */
package norrolix.item;

import norrolix.ModRegistry;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * A captured mob soul. The entity identity is stored in the item's NBT, so one
 * item id covers every mob.
 */
public class MobSoulItem extends Item {
    /**
     * create and getEntityType share this key; changing it leaves existing stacks unreadable as
     * souls.
     */
    private static final String TAG_ENTITY = "entity";

    public MobSoulItem() {
        super(new Item.Properties().m_41497_(Rarity.UNCOMMON));
    }

    public static ItemStack create(EntityType<?> type, int count) {
        ItemStack stack = new ItemStack(ModRegistry.MOB_SOUL.get(), count);
        // The entity type's registry id is stored in its string form under TAG_ENTITY.
        stack.m_41784_().m_128359_(TAG_ENTITY,
                BuiltInRegistries.f_256780_.m_7981_(type).toString());
        return stack;
    }

    @Nullable
    public static EntityType<?> getEntityType(ItemStack stack) {
        if (stack.m_41720_() instanceof MobSoulItem && stack.m_41783_() != null) {
            // A malformed string can parse to null. That case and an id with no registered type
            // both fall through to the final null.
            ResourceLocation id = ResourceLocation.m_135820_(stack.m_41783_().m_128461_(TAG_ENTITY));
            if (id != null && BuiltInRegistries.f_256780_.m_7804_(id)) {
                return BuiltInRegistries.f_256780_.m_7745_(id);
            }
        }
        return null;
    }

    /** True only if the NBT references a known entity type. */
    public static boolean isValidSoul(ItemStack stack) {
        return getEntityType(stack) != null;
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        EntityType<?> type = getEntityType(stack);
        if (type == null) {
            return super.m_7626_(stack);
        }
        // Named souls use a translation key with the mob's own name as its argument.
        return Component.m_237110_("item.automaticspawner.mob_soul.named", type.m_20676_());
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return true;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("item.automaticspawner.mob_soul.desc").m_130940_(ChatFormatting.GRAY));
    }
}
