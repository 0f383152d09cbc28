/*
 * Backs one card item per UpgradeType and keeps that type in a public field. The tooltip adds two
 * lines: a grey description whose translation key is built from the type id, and a dark grey line
 * filled with the type's maxCount, e.g. 4 for QUANTITY.
 */
package norrolix.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * One upgrade card of a given {@link UpgradeType}; its tooltip shows the
 * card's maximum count ({@link UpgradeType#maxCount}).
 */
public class UpgradeItem extends Item {
    public final UpgradeType type;

    public UpgradeItem(UpgradeType type) {
        super(new Item.Properties().m_41487_(16));
        this.type = type;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // For LOOTING this key is item.automaticspawner.looting_upgrade.desc.
        tooltip.add(Component.m_237115_("item.automaticspawner." + type.id + ".desc")
                .m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237110_("tooltip.automaticspawner.upgrade_max", type.maxCount)
                .m_130940_(ChatFormatting.DARK_GRAY));
    }
}
