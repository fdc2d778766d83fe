// Stand-in of GuideMe's GuidesCommon: opens a guide at its start page for the player.
package guideme;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.player.Player;

public final class GuidesCommon {
    private GuidesCommon() {
    }

    public static void openGuide(Player player, ResourceLocation id) {
        Guide guide = Guides.getById(id);
        if (guide != null) Minecraft.m_91087_().m_91152_(new GuideScreen(guide));
    }

    /** The guide's start page as plain text. */
    public static final class GuideScreen extends Screen {
        private final Guide guide;

        GuideScreen(Guide guide) {
            super(Component.m_237113_(guide.title()));
            this.guide = guide;
        }

        @Override
        public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
            m_280273_(g);
            int y = 20;
            // Prints the raw index.md text line by line, with its markdown marks, where GuideMe
            // lays the page out as formatted content.
            for (String paragraph : guide.startPage().split("\n")) {
                for (FormattedCharSequence line : f_96547_.m_92923_(Component.m_237113_(paragraph), f_96543_ - 40)) {
                    g.m_280649_(f_96547_, line, 20, y, 0xFFE0E0E0, false);
                    y += 10;
                }
            }
        }

        @Override
        public boolean m_7043_() {
            return false;
        }
    }
}
