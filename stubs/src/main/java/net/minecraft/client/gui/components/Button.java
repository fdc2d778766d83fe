// Stand-in of Minecraft 1.20.1's Button: a labelled box that runs its action when clicked.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    private final Runnable onPress;

    /**
     * Takes a Runnable, where the real Button takes an OnPress that receives the button and is
     * usually made through Button.builder.
     */
    public Button(int x, int y, int width, int height, Component message, Runnable onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    @Override
    public void m_5716_(double mouseX, double mouseY) {
        onPress.run();
    }

    @Override
    protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        Font font = Minecraft.m_91087_().f_91062_;
        int x = m_252754_();
        int y = m_252907_();
        g.m_280509_(x, y, x + f_93618_, y + f_93619_, m_274382_() ? 0xFFA0A0A0 : 0xFF6F6F6F);
        g.m_280637_(x, y, f_93618_, f_93619_, 0xFF000000);
        String text = m_6035_().getString();
        g.m_280056_(font, text, x + (f_93618_ - font.m_92895_(text)) / 2, y + (f_93619_ - 8) / 2, 0xFFFFFFFF, true);
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) {
        m_168802_(output);
    }
}
