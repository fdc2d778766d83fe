// Stand-in of Minecraft 1.20.1's AbstractContainerScreen with Forge's bounds getters: a centred
// inventory window of slots.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public abstract class AbstractContainerScreen<T> extends Screen {
    /** imageWidth, imageHeight */
    protected int f_97726_;
    protected int f_97727_;
    /** leftPos, topPos */
    protected int f_97735_;
    protected int f_97736_;

    protected AbstractContainerScreen(Component title, int imageWidth, int imageHeight) {
        super(title);
        this.f_97726_ = imageWidth;
        this.f_97727_ = imageHeight;
    }

    @Override
    protected void m_7856_() {
        f_97735_ = (f_96543_ - f_97726_) / 2;
        f_97736_ = (f_96544_ - f_97727_) / 2;
    }

    public int getGuiLeft() {
        return f_97735_;
    }

    public int getGuiTop() {
        return f_97736_;
    }

    public int getXSize() {
        return f_97726_;
    }

    public int getYSize() {
        return f_97727_;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_280273_(g);
        g.m_280509_(f_97735_, f_97736_, f_97735_ + f_97726_, f_97736_ + f_97727_, 0xFFC6C6C6);
        g.m_280637_(f_97735_, f_97736_, f_97726_, f_97727_, 0xFF555555);
        // Always draws four rows of nine slots, the player inventory, whatever the screen; vanilla
        // draws the slots of the screen's menu over its texture.
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 9; col++) {
                int x = f_97735_ + 7 + col * 18;
                int y = f_97736_ + f_97727_ - 83 + row * 18 + (row == 3 ? 4 : 0);
                g.m_280509_(x, y, x + 18, y + 18, 0xFF373737);
                g.m_280509_(x + 1, y + 1, x + 17, y + 17, 0xFF8B8B8B);
            }
        }
        g.m_280614_(f_96547_, m_96636_(), f_97735_ + 8, f_97736_ + 6, 0xFF404040, false);
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    /** A click inside the window lands on it. */
    @Override
    public boolean m_6375_(double x, double y, int button) {
        return super.m_6375_(x, y, button)
                || x >= f_97735_ && y >= f_97736_ && x < f_97735_ + f_97726_ && y < f_97736_ + f_97727_;
    }
}
