// Stand-in for Minecraft's ItemStack: item, count and tag; copies are deep.
package net.minecraft.world.item;

import java.util.Objects;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean m_41619_() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public Item m_41720_() {
        return m_41619_() ? Items.AIR : item;
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public void m_41764_(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        count += amount;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public ItemStack split(int amount) {
        int n = Math.min(amount, m_41613_());
        ItemStack taken = m_255036_(n);
        shrink(n);
        return taken;
    }

    public int getMaxStackSize() {
        return m_41720_().getMaxStackSize();
    }

    public boolean isStackable() {
        return getMaxStackSize() > 1;
    }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.copy();
        return copy;
    }

    public ItemStack m_255036_(int count) {
        if (m_41619_()) return f_41583_;
        ItemStack copy = m_41777_();
        copy.m_41764_(count);
        return copy;
    }

    public CompoundTag m_41783_() {
        return tag;
    }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public void setTag(CompoundTag tag) {
        this.tag = tag;
    }

    /**
     * Stores enchantments in a compound keyed by enchantment id, not Minecraft's list of id and
     * level entries, so real stack tags don't read back here.
     */
    public void m_41663_(Enchantment enchantment, int level) {
        CompoundTag enchantments = m_41784_().m_128469_("Enchantments");
        enchantments.m_128405_(enchantment.id.toString(), level);
        tag.m_128365_("Enchantments", enchantments);
    }

    public int getEnchantmentLevel(Enchantment enchantment) {
        return tag == null ? 0 : tag.m_128469_("Enchantments").m_128451_(enchantment.id.toString());
    }

    /**
     * Ignores a custom display name in the tag, which Minecraft shows first.
     */
    public Component getHoverName() {
        return m_41720_().m_7626_(this);
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_();
    }

    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) {
        return isSameItem(a, b) && Objects.equals(a.tag, b.tag);
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a.m_41613_() == b.m_41613_() && (a.m_41619_() || isSameItemSameTags(a, b));
    }

    public CompoundTag save(CompoundTag out) {
        out.m_128359_("id", BuiltInRegistries.f_257033_.m_7981_(m_41720_()).toString());
        // Count is written as an int here, where Minecraft writes a byte.
        out.m_128405_("Count", m_41613_());
        if (tag != null) out.m_128365_("tag", tag.copy());
        return out;
    }

    public static ItemStack of(CompoundTag in) {
        ItemStack stack = new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(in.m_128461_("id"))), in.m_128451_("Count"));
        if (in.contains("tag")) stack.setTag(in.m_128469_("tag").copy());
        return stack;
    }
}
