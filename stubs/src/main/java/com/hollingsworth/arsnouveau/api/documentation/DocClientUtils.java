// Stand-in of Ars Nouveau's documentation client: opens the worn notebook's screen.
package com.hollingsworth.arsnouveau.api.documentation;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class DocClientUtils {
    private DocClientUtils() {
    }

    public static void openBook() {
        Minecraft.m_91087_().m_91152_(new NotebookScreen());
    }

    /** The notebook's cover page. */
    public static final class NotebookScreen extends Screen {
        NotebookScreen() {
            super(Component.m_237115_("item.ars_nouveau.worn_notebook"));
        }

        @Override
        public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
            m_280273_(g);
            g.m_280614_(f_96547_, m_96636_(), 20, 20, 0xFFFFFFFF, true);
        }

        @Override
        public boolean m_7043_() {
            return false;
        }
    }
}
