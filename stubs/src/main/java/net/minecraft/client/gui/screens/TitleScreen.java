// Stand-in of Minecraft 1.20.1's title screen: shown while no world is joined.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
    public TitleScreen() {
        super(Component.m_237113_("Minecraft 1.20.1 (stand-in)"));
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Draws only the background and the centred title, unlike vanilla's panorama, logo and
        // menu buttons.
        m_280273_(g);
        String title = m_96636_().getString();
        g.m_280056_(f_96547_, title, (f_96543_ - f_96547_.m_92895_(title)) / 2, 40, 0xFFFFFFFF, true);
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_6913_() {
        return false;
    }
}
