// Stand-in of Minecraft 1.20.1's Window: the GUI-scaled size of the game window.
package com.mojang.blaze3d.platform;

/**
 * Size is fixed at construction here; Minecraft derives it from the framebuffer and GUI scale.
 */
public final class Window {
    private final int width;
    private final int height;

    public Window(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** getGuiScaledWidth */
    public int m_85445_() {
        return width;
    }

    /** getGuiScaledHeight */
    public int m_85446_() {
        return height;
    }
}
