// Stand-in of Patchouli's book screen: the open book's name, subtitle and landing text.
package vazkii.patchouli.client.book.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

import vazkii.patchouli.common.book.Book;

public class GuiBook extends Screen {
    public final Book book;

    public GuiBook(Book book) {
        super(Component.m_237115_(book.name));
        this.book = book;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Draws only a flat panel holding the name, the subtitle and the wrapped landing text.
        // Patchouli's screen draws the book's textured pages and entries.
        m_280273_(g);
        g.m_280509_(60, 20, f_96543_ - 60, f_96544_ - 20, 0xFFE8DCC4);
        g.m_280614_(f_96547_, m_96636_(), 70, 30, 0xFF3A2410, false);
        g.m_280614_(f_96547_, Component.m_237115_(book.subtitle), 70, 42, 0xFF6A5A40, false);
        int y = 60;
        for (FormattedCharSequence line : f_96547_.m_92923_(Component.m_237115_(book.landingText), f_96543_ - 140)) {
            g.m_280649_(f_96547_, line, 70, y, 0xFF2A2030, false);
            y += 10;
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
