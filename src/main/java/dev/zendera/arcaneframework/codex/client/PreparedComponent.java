package dev.zendera.arcaneframework.codex.client;

import net.minecraft.client.gui.GuiGraphics;

/**
 * Client-side component prepared for rendering on a page.
 */
public interface PreparedComponent {

    int height();

    /**
     * Paints the component at the given x/y coordinates.
     */
    void render(GuiGraphics graphics, RenderContext ctx, int x, int y);

    /**
     * Handles a click at screen coordinates. The default implementation handles nothing.
     */
    default boolean mouseClicked(RenderContext ctx, int x, int y, double mouseX, double mouseY, int button) {
        // Components without interaction inherit this and ignore clicks.
        return false;
    }
}
