package dev.zendera.arcaneframework.codex.client.ui;

import dev.zendera.arcaneframework.codex.client.CodexTheme;
import dev.zendera.arcaneframework.codex.client.HubCover;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;

/**
 * A square item tile: drop shadow, gradient backing with a bevel, and an item
 * icon drawn at a whole-number scale (or a letter fallback).
 */
public final class CodexIconTile {

    private CodexIconTile() {}

    /**
     * The integer item scale for a {@code size}-px tile:
     * {@code max(1, (size - 4) / 16)}.
     */
    public static int itemScale(int size) {
        // Leaves 2 px of padding per side before fitting whole 16 px items: size 36 gives 2, and
        // anything below 36 gives 1.
        return Math.max(1, (size - 4) / 16);
    }

    /**
     * @param backing ARGB backing colour
     * @param icon    item icon, or empty for the letter-only fallback
     */
    public static void draw(GuiGraphics g, Font f, int x, int y, int size,
            int backing, ItemStack icon, String letter, boolean hover, CodexTheme t) {
        int edge = x + size;
        int floor = y + size;
        // Drop shadow (bottom and right, 50%).
        g.m_280509_(x + 1, floor, edge + 1, floor + 2, 0x80000000);
        g.m_280509_(edge, y + 1, edge + 1, floor, 0x80000000);
        // Hard 1 px ink ring.
        g.m_280509_(x, y, edge, floor, 0xFF000000);
        // Backing gradient, lighter on hover.
        int top = hover ? HubCover.lighter(backing) : backing;
        // The bottom colour stays the darkened base on hover, so only the top lightens.
        g.m_280024_(x + 1, y + 1, edge - 1, floor - 1, top, HubCover.darker(backing));
        // Top sheen fading to clear.
        g.m_280024_(x + 1, y + 1, edge - 1, y + 1 + size / 2, 0x28FFFFFF, 0x00FFFFFF);
        // bevel: light top/left, shadow bottom/right.
        g.m_280509_(x + 1, y + 1, edge - 1, y + 2, 0x55FFFFFF);
        g.m_280509_(x + 1, y + 1, x + 2, floor - 1, 0x33FFFFFF);
        g.m_280509_(x + 1, floor - 2, edge - 1, floor - 1, 0x55000000);
        g.m_280509_(edge - 2, y + 1, edge - 1, floor - 1, 0x33000000);
        // Drawn 1 px outside the tile, so it frames the ink ring instead of covering it.
        if (hover) g.m_280637_(x - 1, y - 1, size + 2, size + 2, t.title()); // hover outline

        int cx = x + size / 2;
        int cy = y + size / 2;
        if (icon.m_41619_()) {
            String shown = letter.isEmpty() ? "?" : letter;
            // The letter sits 1 px below the font-height centre.
            g.m_280056_(f, shown, cx - f.m_92895_(shown) / 2, cy - f.f_92710_ / 2 + 1, t.title(), true);
        } else {
            // A whole-number scale gives every item pixel the same size on screen. The translate
            // centres the 16 * s px icon on the tile.
            int s = itemScale(size);
            g.m_280168_().m_85836_();
            g.m_280168_().m_252880_(cx - 8 * s, cy - 8 * s, 0);
            g.m_280168_().m_85841_(s, s, 1);
            g.m_280480_(icon, 0, 0);
            g.m_280168_().m_85849_();
        }
    }
}
