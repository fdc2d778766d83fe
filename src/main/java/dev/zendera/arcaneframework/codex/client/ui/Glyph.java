/*
 * Defines pixel icons as rows of text in which each '#' becomes a solid square of the chosen
 * colour. draw walks every row and column and makes one call per marked cell, placing it at scale
 * times its grid position from the given corner. drawCentered only works out the corner that
 * centres the scaled grid in a box, then delegates to draw.
 */
package dev.zendera.arcaneframework.codex.client.ui;

import net.minecraft.client.gui.GuiGraphics;

/** Small pixel icons drawn with fills: '#' marks a filled cell, scaled up by whole pixels. */
public enum Glyph {
    BOOKS(
            ".##.##....",
            ".##.##.##.",
            ".##.##.##.",
            ".##.##.##.",
            ".##.##.##.",
            ".##.##.##.",
            ".##.##.##.",
            ".##.##.##.",
            "##########"),
    GEAR(
            "....#....",
            ".#.###.#.",
            "..#####..",
            ".###.###.",
            "####.####",
            ".###.###.",
            "..#####..",
            ".#.###.#.",
            "....#...."),
    BOOK_OPEN(
            ".####...####.",
            "#....#.#....#",
            "#.##.#.#.##.#",
            "#....#.#....#",
            "#.##.#.#.##.#",
            "#....#.#....#",
            "#####.#.#####",
            "......#......"),
    SPARK(
            "..#..",
            "..#..",
            "#####",
            "..#..",
            "..#..");

    private final String[] rows;

    Glyph(String... rows) {
        this.rows = rows;
    }

    /** Width in cells, before scaling. */
    public int width() {
        // The width comes from the first row only. draw reads each row's own length, so rows of
        // uneven length still draw, but centring always uses the width of row 0.
        return rows[0].length();
    }

    /** Height in cells, before scaling. */
    public int height() {
        return rows.length;
    }

    /** Draws the glyph with its top-left corner at (x, y), each cell {@code scale} px square. */
    public void draw(GuiGraphics g, int x, int y, int scale, int colour) {
        for (int row = 0; row < rows.length; row++) {
            for (int col = 0; col < rows[row].length(); col++) {
                // Any character other than '#' leaves its cell empty.
                if (rows[row].charAt(col) == '#') {
                    int px = x + col * scale;
                    int py = y + row * scale;
                    // For example, the cell at row 2, col 3, drawn at scale 2 from (10, 20), spans
                    // x 16 to 18 and y 24 to 26.
                    g.m_280509_(px, py, px + scale, py + scale, colour);
                }
            }
        }
    }

    /** Draws the glyph centred in the given box. */
    public void drawCentered(GuiGraphics g, int x, int y, int w, int h, int scale, int colour) {
        // Integer division rounds the offset toward zero. GEAR is 9 cells wide, so at scale 2 in a
        // 20-wide box it starts (20 - 18) / 2 = 1 px in. A glyph wider than its box gets a
        // negative offset and overhangs both sides.
        draw(g, x + (w - width() * scale) / 2, y + (h - height() * scale) / 2, scale, colour);
    }
}
