// Stand-in for Minecraft's AbstractContainerScreen.
package net.minecraft.client.gui.screens.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected int f_97726_ = 176;
    protected int f_97727_ = 166;
    protected int f_97728_ = 8;
    protected int f_97729_ = 6;
    protected int f_97730_ = 8;
    protected int f_97731_ = 72;
    protected final T f_97732_;
    protected final Component f_169604_;
    protected Slot f_97734_;
    protected int f_97735_;
    protected int f_97736_;

    protected AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.f_97732_ = menu;
        this.f_169604_ = playerInventory.getDisplayName();
    }

    public T getMenu() {
        return f_97732_;
    }

    public int getGuiLeft() {
        return f_97735_;
    }

    public int getGuiTop() {
        return f_97736_;
    }

    @Override
    protected void init() {
        f_97735_ = (width - f_97726_) / 2;
        f_97736_ = (height - f_97727_) / 2;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Draws no slot highlight or carried item, both of which Minecraft's screen renders here.
        m_7286_(graphics, partialTick, mouseX, mouseY);
        f_97734_ = null;
        for (Slot slot : f_97732_.f_38839_) {
            int x = f_97735_ + slot.x;
            int y = f_97736_ + slot.y;
            if (slot.m_6657_()) graphics.renderItem(slot.m_7993_(), x, y);
            if (mouseX >= x - 1 && mouseX < x + 17 && mouseY >= y - 1 && mouseY < y + 17) f_97734_ = slot;
        }
        graphics.pose().m_85836_();
        graphics.pose().m_85837_(f_97735_, f_97736_, 0);
        m_280003_(graphics, mouseX, mouseY);
        graphics.pose().m_85849_();
    }

    protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(f_96547_, f_96539_, f_97728_, f_97729_, 0x404040, false);
        graphics.m_280614_(f_96547_, f_169604_, f_97730_, f_97731_, 0x404040, false);
    }

    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) {
        if (f_97732_.m_142621_().m_41619_() && f_97734_ != null && f_97734_.m_6657_()) {
            ItemStack stack = f_97734_.m_7993_();
            List<Component> lines = new ArrayList<>();
            lines.add(stack.getHoverName());
            // Only the hover name plus appendHoverText with a null level; Minecraft builds the
            // list with getTooltipLines, which adds further lines such as enchantments.
            stack.m_41720_().m_7373_(stack, null, lines, TooltipFlag.NORMAL);
            graphics.m_280666_(f_96547_, lines, mouseX, mouseY);
        }
    }
}
