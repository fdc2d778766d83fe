/*
 * Bundles the state a page component needs while it draws or takes a click, with one helper that
 * tests the mouse against a box.
 */
package dev.zendera.arcaneframework.codex.client;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * What a page component needs while it draws or takes a click: the font, the mouse position (-1
 * when the mouse is outside the page viewport), the book navigation, the reader's colours, and
 * where to hand an item or text tooltip for the screen to draw on top.
 */
public record RenderContext(Font font, int mouseX, int mouseY, BookNavigator navigator, CodexTheme theme,
                            Consumer<ItemStack> itemTooltip, Consumer<Component> textTooltip) {

    /** Whether the mouse is inside the given box. */
    public boolean hovers(int x, int y, int w, int h) {
        // This is half-open like Rect.contains: a box at x 10 with w 5 covers mouse x 10 to 14.
        // The -1 position used outside the viewport never hovers a box that starts at 0 or later.
        return mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;
    }
}
