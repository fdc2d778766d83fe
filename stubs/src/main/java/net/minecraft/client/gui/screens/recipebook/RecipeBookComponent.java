// Stand-in of Minecraft 1.20.1's RecipeBookComponent: the survival inventory's recipe book, opened
// and closed by the inventory's button, drawn as a plain panel left of the moved inventory.
package net.minecraft.client.gui.screens.recipebook;

import net.minecraft.client.gui.GuiGraphics;

public class RecipeBookComponent {
    private boolean visible;

    /** isVisible */
    public boolean m_100385_() {
        return visible;
    }

    public void toggleVisibility() {
        visible = !visible;
    }

    /** The inventory's left edge: moved right while the book is open. */
    public int updateScreenPosition(int width, int imageWidth) {
        // There is no narrow-window check; vanilla keeps the window centred when the screen is too
        // narrow for the open book.
        return visible ? 177 + (width - imageWidth - 200) / 2 : (width - imageWidth) / 2;
    }

    /** The open book: a 147 x 166 panel, 86 pixels left of the window's centre. */
    public void render(GuiGraphics g, int width, int height) {
        if (!visible) return;
        int x = (width - 147) / 2 - 86;
        int y = (height - 166) / 2;
        g.m_280509_(x, y, x + 147, y + 166, 0xFFC6C6C6);
        g.m_280637_(x, y, 147, 166, 0xFF555555);
    }
}
