/*
 * Draws the spawner's container screen and turns a click on its collect button into a menu button
 * press. The background pass paints the frame, slot cells, meters and button in absolute screen
 * coordinates. The label pass paints the status, title, inventory label and button text relative
 * to the panel's top-left corner. Every live value (progress, cycle length, energy, capacity,
 * stored XP, status) is read from the menu's getters on each frame. The panel, slot and button
 * positions all come from NorroLixMenu constants, so the drawn cells line up with the real slots
 * only while both use the same layout.
 */
package norrolix.client;

import norrolix.block.NorroLixBlockEntity;
import norrolix.menu.NorroLixMenu;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.player.Inventory;

/**
 * Single-panel screen: dark body, a neon frame with corner plates, item cells,
 * progress and energy meters, and a button to collect stored XP.
 */
public class NorroLixScreen extends AbstractContainerScreen<NorroLixMenu> {

    // Palette — dark body with a cyan/teal neon frame.
    private static final int BG = 0xFF0A1820;             // panel body
    private static final int BG_INNER = 0xFF0E222C;       // inner recess
    private static final int NEON = 0xFF2FE0D6;           // cyan ring
    private static final int NEON_DIM = 0xFF137A78;       // faint teal rule
    private static final int CELL_OUTER = 0xFF061015;     // cell border
    private static final int CELL_INNER = 0xFF1A3542;
    private static final int TEXT = 0xFFDFF9F7;
    private static final int TEXT_MUTED = 0xFF7FA9AE;
    private static final int ENERGY = 0xFFE0466E;         // FE bar
    private static final int ENERGY_DIM = 0xFF4A1726;
    private static final int XP = 0xFF9BE15D;             // XP green

    public NorroLixScreen(NorroLixMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // The panel size is taken from the menu so the frame encloses its slots; the four label
        // positions that follow are offsets from the panel's top-left corner.
        this.f_97726_ = NorroLixMenu.WIDTH;
        this.f_97727_ = NorroLixMenu.HEIGHT;
        this.f_97728_ = 12;
        this.f_97729_ = 11;
        this.f_97730_ = 40;
        this.f_97731_ = 149;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The dimmed world backdrop goes first, then the superclass draws the panel, slots and
        // labels, then any item tooltip, so each layer paints over the one before it.
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        m_280072_(graphics, mouseX, mouseY);
        // Region hints are skipped while a hovered slot holds an item or the cursor carries a
        // stack, so they never overlap an item tooltip; the mouse position is also passed relative
        // to the panel for the region tests.
        if ((this.f_97734_ == null || !this.f_97734_.m_6657_()) && this.f_97732_.m_142621_().m_41619_()) {
            renderHints(graphics, mouseX - this.f_97735_, mouseY - this.f_97736_, mouseX, mouseY);
        }
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int x = this.f_97735_;
        int y = this.f_97736_;

        // Dark panel body with a layered neon frame.
        graphics.m_280509_(x, y, x + this.f_97726_, y + this.f_97727_, NEON_DIM);   // double border
        // Each fill overdraws the one before it, leaving a 1 px dim outline, a 2 px dark band, a 1
        // px neon ring and then the inner recess.
        graphics.m_280509_(x + 1, y + 1, x + this.f_97726_ - 1, y + this.f_97727_ - 1, BG);
        graphics.m_280509_(x + 3, y + 3, x + this.f_97726_ - 3, y + this.f_97727_ - 3, NEON);
        graphics.m_280509_(x + 4, y + 4, x + this.f_97726_ - 4, y + this.f_97727_ - 4, BG_INNER);

        // Inset plates at the corners.
        for (int[] c : new int[][]{{2, 2}, {this.f_97726_ - 8, 2}, {2, this.f_97727_ - 8}, {this.f_97726_ - 8, this.f_97727_ - 8}}) {
            // Each plate is 6×6 px, set 2 px in from the panel edge so it covers the neon ring;
            // the 2×2 dark centre at offset 2 leaves a 2 px neon rim.
            graphics.m_280509_(x + c[0], y + c[1], x + c[0] + 6, y + c[1] + 6, NEON);
            graphics.m_280509_(x + c[0] + 2, y + c[1] + 2, x + c[0] + 4, y + c[1] + 4, BG);
        }

        // Faint neon rules under the title and above the player inventory.
        graphics.m_280509_(x + 10, y + 25, x + this.f_97726_ - 10, y + 26, NEON_DIM);
        graphics.m_280509_(x + 10, y + NorroLixMenu.PLAYER_GRID_Y - 15, x + this.f_97726_ - 10, y + NorroLixMenu.PLAYER_GRID_Y - 14, NEON_DIM);

        // Item cells.
        cellGrid(graphics, x + NorroLixMenu.SOULS_X, y + NorroLixMenu.SOULS_Y, NorroLixBlockEntity.SOUL_SLOTS, 1);     // souls
        cellGrid(graphics, x + NorroLixMenu.OUTPUT_X, y + NorroLixMenu.OUTPUT_Y, NorroLixMenu.OUTPUT_COLUMNS, 3);      // output
        cellGrid(graphics, x + NorroLixMenu.UPGRADES_X, y + NorroLixMenu.UPGRADES_Y, 3, 3);     // upgrades
        cellGrid(graphics, x + NorroLixMenu.PLAYER_GRID_X, y + NorroLixMenu.PLAYER_GRID_Y, 9, 3);     // player inventory
        cellGrid(graphics, x + NorroLixMenu.PLAYER_GRID_X, y + NorroLixMenu.HOTBAR_GRID_Y, 9, 1);     // hotbar

        // Progress + energy meters, with the collect button beside them.
        drawProgressBar(graphics, x + 21, y + NorroLixMenu.BARS_Y);
        drawEnergyBar(graphics, x + 21, y + NorroLixMenu.BARS_Y + 14);

        drawButton(graphics, x + NorroLixMenu.BUTTON_X, y + NorroLixMenu.BARS_Y - 2, mouseX, mouseY);
    }

    private void drawProgressBar(GuiGraphics graphics, int x, int y) {
        graphics.m_280509_(x, y, x + NorroLixMenu.BAR_W, y + 8, CELL_OUTER);

        // Chunky segments that fill left to right.
        int segments = 8;
        // Segments are 13 px apart (106 / 8), covering 104 px from x + 1. With progress at 30 % of
        // the cycle, done × 8 = 2.4, so segments 0 and 1 are full, segment 2 gets round(11 × 0.4)
        // = 4 px of neon and the rest show only the dim track.
        int segW = 106 / segments;
        double done = (double) this.f_97732_.getProgress() / this.f_97732_.getCycleTicks();
        for (int i = 0; i < segments; i++) {
            int sx = x + 1 + i * segW;
            double fill = Math.max(0, Math.min(1, done * segments - i));
            graphics.m_280509_(sx + 1, y + 2, sx + segW - 1, y + 6, NEON_DIM);
            if (fill > 0) {
                graphics.m_280509_(sx + 1, y + 2, sx + 1 + (int) Math.round((segW - 2) * fill), y + 6, NEON);
            }
        }
    }

    private void drawEnergyBar(GuiGraphics graphics, int x, int y) {
        graphics.m_280509_(x, y, x + NorroLixMenu.BAR_W, y + 8, CELL_OUTER);
        graphics.m_280509_(x + 1, y + 1, x + NorroLixMenu.BAR_W - 1, y + 7, ENERGY_DIM);
        // The ratio is capped at 1 so extra energy cannot overrun the bar; for example 250 of
        // 1,000 FE gives (int) 26.5 = 26 px of gradient running from the light pink at the top to
        // ENERGY at the bottom.
        int filled = (int) (106 * Math.min(1.0, (double) this.f_97732_.getEnergy() / this.f_97732_.getCapacity()));
        if (filled > 0) {
            graphics.m_280024_(x + 1, y + 1, x + 1 + filled, y + 7, 0xFFFF7A9A, ENERGY);
        }
    }

    private void drawButton(GuiGraphics graphics, int x, int y, int mouseX, int mouseY) {
        boolean hover = inside(mouseX - this.f_97735_, mouseY - this.f_97736_, NorroLixMenu.BUTTON_X,
                NorroLixMenu.BARS_Y - 2, NorroLixMenu.BUTTON_W, NorroLixMenu.BUTTON_H);
        // The button only lights up when it is both hovered and there is XP to collect; otherwise
        // it stays in the dim colours.
        boolean enabled = this.f_97732_.getStoredXp() > 0;
        graphics.m_280509_(x, y, x + NorroLixMenu.BUTTON_W, y + NorroLixMenu.BUTTON_H, enabled && hover ? NEON : NEON_DIM);
        graphics.m_280509_(x + 1, y + 1, x + NorroLixMenu.BUTTON_W - 1, y + NorroLixMenu.BUTTON_H - 1, hover && enabled ? 0xFF16404A : 0xFF10303A);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        // Status indicator right-aligned on the title line.
        int status = Math.max(0, Math.min(STATUS_KEYS.length - 1, this.f_97732_.getStatus()));
        // The status index is clamped into the table range, so an out-of-range value such as 7
        // shows as output_full and -1 shows as no_souls; STATUS_KEYS and STATUS_COLORS are indexed
        // in parallel.
        MutableComponent statusText = Component.m_237115_("gui.automaticspawner.status." + STATUS_KEYS[status]);
        // The status text ends 12 px from the panel's right edge, and a 5 px coloured square sits
        // 4 to 9 px to its left.
        int statusX = this.f_97726_ - 12 - this.f_96547_.m_92852_(statusText);
        graphics.m_280509_(statusX - 9, this.f_97729_ + 1, statusX - 4, this.f_97729_ + 6, STATUS_COLORS[status]);
        graphics.m_280614_(this.f_96547_, statusText, statusX, this.f_97729_, STATUS_COLORS[status], false);
        // Title fitted into the space left of the status line; truncated with an
        // ellipsis if too wide.
        drawFitted(graphics, this.f_96539_, this.f_97728_, this.f_97729_, statusX - 14 - this.f_97728_, TEXT);

        // Player inventory label.
        graphics.m_280614_(this.f_96547_, this.f_169604_, this.f_97730_, this.f_97731_, TEXT_MUTED, false);

        // Collect button content.
        int bx = NorroLixMenu.BUTTON_X;
        int by = NorroLixMenu.BARS_Y - 2;
        // Only the caption turns muted when there is no XP; the amount below it always uses the XP
        // green.
        MutableComponent caption = Component.m_237115_("gui.automaticspawner.collect_xp");
        MutableComponent amount = Component.m_237113_(formatNumber(this.f_97732_.getStoredXp()) + " XP");
        // Caption and amount are each centred in the button, on lines 9 px apart.
        graphics.m_280614_(this.f_96547_, caption, bx + (NorroLixMenu.BUTTON_W - this.f_96547_.m_92852_(caption)) / 2, by + 3,
                this.f_97732_.getStoredXp() > 0 ? TEXT : TEXT_MUTED, false);
        graphics.m_280614_(this.f_96547_, amount, bx + (NorroLixMenu.BUTTON_W - this.f_96547_.m_92852_(amount)) / 2, by + 12, XP, false);
    }

    /** Tooltips for the screen's regions, shown when no item is hovered and nothing is carried. */
    private void renderHints(GuiGraphics graphics, int mx, int my, int mouseX, int mouseY) {
        int barsY = NorroLixMenu.BARS_Y;
        List<Component> lines = new ArrayList<>();
        // The regions are tested in order and only the first match adds lines, so at most one hint
        // shows at a time.
        if (inside(mx, my, 21, barsY, NorroLixMenu.BAR_W, 8)) {
            // This is the time left in the current cycle; for example, a 200-tick cycle at
            // progress 50 reads 7.5 of 10.0 seconds.
            double seconds = (this.f_97732_.getCycleTicks() - this.f_97732_.getProgress()) / 20.0;
            lines.add(Component.m_237110_("gui.automaticspawner.progress",
                    String.format("%.1f", seconds), String.format("%.1f", this.f_97732_.getCycleTicks() / 20.0)));
        } else if (inside(mx, my, 21, barsY + 14, NorroLixMenu.BAR_W, 8)) {
            lines.add(Component.m_237110_("gui.automaticspawner.energy", formatNumber(this.f_97732_.getEnergy()), formatNumber(this.f_97732_.getCapacity())));
            lines.add(Component.m_237110_("gui.automaticspawner.energy_per_cycle", formatNumber(this.f_97732_.getEnergyPerCycle()))
                    .m_130938_(s -> s.m_178520_(TEXT_MUTED)));
        } else if (inside(mx, my, NorroLixMenu.BUTTON_X, barsY - 2, NorroLixMenu.BUTTON_W, NorroLixMenu.BUTTON_H)) {
            lines.add(Component.m_237115_("gui.automaticspawner.collect_xp.hint"));
        } else if (inside(mx, my, NorroLixMenu.SOULS_X, NorroLixMenu.SOULS_Y, 198, 18)) {
            lines.add(Component.m_237115_("gui.automaticspawner.souls.hint"));
        } else if (inside(mx, my, NorroLixMenu.UPGRADES_X, NorroLixMenu.UPGRADES_Y, 54, 54)) {
            lines.add(Component.m_237115_("gui.automaticspawner.upgrades.hint"));
        } else if (inside(mx, my, NorroLixMenu.OUTPUT_X, NorroLixMenu.OUTPUT_Y, 126, 54)) {
            lines.add(Component.m_237115_("gui.automaticspawner.output.hint"));
        }
        if (!lines.isEmpty()) graphics.m_280666_(this.f_96547_, lines, mouseX, mouseY);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // The click is only taken for the left button over the collect button while stored XP is
        // positive and a client game mode exists. The mouse coordinates are truncated to int and
        // made relative to the panel, the same test drawButton uses for hover.
        if (button == 0 && inside((int) mouseX - this.f_97735_, (int) mouseY - this.f_97736_, NorroLixMenu.BUTTON_X,
                NorroLixMenu.BARS_Y - 2, NorroLixMenu.BUTTON_W, NorroLixMenu.BUTTON_H)
                && this.f_97732_.getStoredXp() > 0 && this.f_96541_ != null && this.f_96541_.f_91072_ != null) {
            // The button id is sent with this menu's container id.
            this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, NorroLixMenu.BUTTON_COLLECT_XP);
            // Returning true marks the click as handled, so the superclass never treats it as a
            // slot click.
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    // ---------------------------------------------------------------------------------

    private static final int[] STATUS_COLORS = {TEXT_MUTED, 0xFF4ADE80, 0xFFF5B342, 0xFFF25C5C};
    /**
     * The order must match the status values the menu reports: 0 no_souls, 1 working, 2 no_energy,
     * 3 output_full.
     */
    private static final String[] STATUS_KEYS = {"no_souls", "working", "no_energy", "output_full"};

    /** Draws text left-aligned at x, truncated with an ellipsis if wider than maxWidth. */
    private void drawFitted(GuiGraphics graphics, Component text, int x, int y, int maxWidth, int color) {
        int natural = this.f_96547_.m_92852_(text);
        if (natural <= maxWidth) {
            graphics.m_280614_(this.f_96547_, text, x, y, color, false);
            return;
        }
        // The ellipsis width is taken out of the budget first, so the cut text plus "…" still fits
        // within maxWidth.
        String cut = this.f_96547_.m_92834_(text.getString(), maxWidth - this.f_96547_.m_92895_("…"));
        graphics.m_280056_(this.f_96547_, cut + "…", x, y, color, false);
    }

    /** 18-px item cells: a 1-px border around a filled interior. */
    private static void cellGrid(GuiGraphics graphics, int x, int y, int columns, int rows) {
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < columns; col++) {
                // Cells sit on an 18 px pitch, so neighbouring borders touch with no gap between
                // cells.
                int cx = x + col * 18;
                int cy = y + row * 18;
                graphics.m_280509_(cx, cy, cx + 18, cy + 18, CELL_OUTER);
                graphics.m_280509_(cx + 1, cy + 1, cx + 17, cy + 17, CELL_INNER);
            }
        }
    }

    private static boolean inside(int x, int y, int left, int top, int w, int h) {
        // The right and bottom edges are excluded, so a region of width w covers left through left
        // + w - 1.
        return x >= left && x < left + w && y >= top && y < top + h;
    }

    /** Counts fit the two-line XP button: 12,345 → 12.3K, 1,234,567 → 1.2M. */
    static String formatNumber(long value) {
        // Values below 10,000 print in full (9,999 stays "9999"), 10,000 becomes "10.0K", and
        // negative values also fall through to the plain form.
        if (value >= 1_000_000) return String.format("%.1fM", value / 1_000_000.0);
        if (value >= 10_000) return String.format("%.1fK", value / 1_000.0);
        return Long.toString(value);
    }
}
