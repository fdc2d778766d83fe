// Stand-in of Minecraft 1.20.1's ConfirmLinkScreen: asks whether to open a web address and hands
// the answer (its Yes and No buttons; Escape is No) to its callback.
package net.minecraft.client.gui.screens;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public class ConfirmLinkScreen extends Screen {
    private final BooleanConsumer callback;
    private final String url;

    public ConfirmLinkScreen(BooleanConsumer callback, String url, boolean trusted) {
        super(Component.m_237115_(trusted ? "chat.link.confirmTrusted" : "chat.link.confirm"));
        this.callback = callback;
        this.url = url;
    }

    @Override
    protected void m_7856_() {
        // Only Yes and No are offered; the real screen also has a button that copies the address
        // to the clipboard, and warns about the link when trusted is false.
        m_142416_(new Button(f_96543_ / 2 - 105, f_96544_ / 2 + 20, 100, 20,
                Component.m_237115_("gui.yes"), () -> callback.accept(true)));
        m_142416_(new Button(f_96543_ / 2 + 5, f_96544_ / 2 + 20, 100, 20,
                Component.m_237115_("gui.no"), () -> callback.accept(false)));
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_280273_(g);
        String title = m_96636_().getString();
        g.m_280056_(f_96547_, title, (f_96543_ - f_96547_.m_92895_(title)) / 2, f_96544_ / 2 - 30, 0xFFFFFFFF, true);
        g.m_280056_(f_96547_, url, (f_96543_ - f_96547_.m_92895_(url)) / 2, f_96544_ / 2 - 10, 0xFFFFFF55, true);
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        if (key == GLFW.GLFW_KEY_ESCAPE) {
            callback.accept(false);
            return true;
        }
        return super.m_7933_(key, scanCode, modifiers);
    }
}
