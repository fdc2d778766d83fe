package dev.zendera.arcaneframework.codex.client.ui;

import dev.zendera.arcaneframework.codex.client.CodexTheme;

import net.minecraft.client.gui.GuiGraphics;

/** Slot rendering, shared so every page draws its recessed slots the same way. */
public final class CodexSlots {
    private CodexSlots() {}

    /** One recessed slot: a rim, an outer fill, then the slot background inset one more pixel
     * from the top-left, leaving the outer fill as a bevel along the top and left. */
    public static void slot(GuiGraphics g, int x, int y, int size, CodexTheme t) {
        g.m_280509_(x, y, x + size, y + size, t.slotBorder());
        g.m_280509_(x + 1, y + 1, x + size - 1, y + size - 1, t.slotOut());
        // With size 18, the background spans 15 x 15 px, and the one-pixel outer fill shows only
        // along the top and left.
        g.m_280509_(x + 2, y + 2, x + size - 1, y + size - 1, t.slotBg());
    }

    /** A {@code cols × rows} field of slots with a uniform {@code gap}; {@code (x, y)} is the
     * top-left of the first slot. */
    public static void grid(GuiGraphics g, int x, int y, int cols, int rows,
                            int size, int gap, CodexTheme t) {
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                // Slots sit size + gap apart. With size 18 and gap 2, they start at x, x + 20 and
                // x + 40. Zero or negative cols or rows draw nothing.
                slot(g, x + c * (size + gap), y + r * (size + gap), size, t);
            }
        }
    }
}
