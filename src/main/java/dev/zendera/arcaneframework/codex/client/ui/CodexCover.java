package dev.zendera.arcaneframework.codex.client.ui;

import dev.zendera.arcaneframework.codex.client.CodexTheme;
import dev.zendera.arcaneframework.codex.client.HubCover;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;

/**
 * Draws a book cover: page block, gradient fill, spine, a title panel with an
 * item icon or letter, an optional glint sweep and a selection outline.
 */
public final class CodexCover {
    private CodexCover() {
    }

    /**
     * @param cover     ARGB cover colour
     * @param icon      item icon (empty for a letter-only fallback glyph)
     * @param letter    glyph shown on the cover when there is no icon
     * @param available false -> draw the cover dimmed, without sheen or glint
     * @param selected  true -> draw the selection outline
     * @param t         active theme
     */
    public static void draw(GuiGraphics g, Font f, int x, int y, int w, int h,
            int cover, ItemStack icon, String letter, boolean available, boolean selected, float glint, float glow,
            CodexTheme t) {
        int topC = available ? cover : HubCover.dimmed(cover);
        // An unavailable cover darkens the already dimmed top colour, so both gradient ends are
        // dimmed.
        int botC = available ? HubCover.darker(cover) : HubCover.darker(topC);

        // Page block + hard cover side buildup.
        g.m_280509_(x + 1, y + h, x + w + 2, y + h + 3, 0x8C000000);
        g.m_280509_(x + w, y + 2, x + w + 3, y + h - 1, 0xFFE8DCC4);
        g.m_280509_(x + w + 3, y + 2, x + w + 4, y + h - 1, 0xFF000000);
        g.m_280509_(x, y, x + w, y + h, 0xFF000000);
        g.m_280024_(x + 1, y + 1, x + w - 1, y + h - 1, topC, botC);

        // Spine + inner edge.
        int spine = Math.max(3, w * 15 / 100);
        // The spine is 15% of the width and at least 3 px; for example, w = 40 gives 6.
        g.m_280509_(x + 1, y + 1, x + 1 + spine, y + h - 1, 0x59000000);
        g.m_280509_(x + 1 + spine, y + 1, x + 2 + spine, y + h - 1, 0x59000000);

        // Sheen.
        if (available) {
            g.m_280024_(x + 1, y + 1, x + w - 1, y + 1 + h * 45 / 100, 0x30FFFFFF, 0x00FFFFFF);
        }

        // Title panel + icon centred right of the spine.
        int fx = x + spine + 4, fy = y + 4, fw = Math.max(2, w - spine - 8), fh = Math.max(2, h - 8);
        // The panel is inset 4 px past the spine and from the top and bottom. Its size is kept at
        // least 2 px, so a narrow cover still gets an outline.
        g.m_280637_(fx, fy, fw, fh, available ? t.frame() : t.dim());
        // This is the centre of the area right of the spine; for example, x = 0, w = 40 and spine
        // 6 give 8 + 16 = 24.
        int cx = x + spine + 2 + (w - spine - 2) / 2;
        int cy = y + h / 2;
        if (icon.m_41619_()) {
            String shown = letter.isEmpty() ? "?" : letter;
            g.m_280056_(f, shown, cx - f.m_92895_(shown) / 2, cy - f.f_92710_ / 2,
                    available ? t.title() : t.dim(), false);
        } else {
            // The icon scale grows with cover width from 30 px up and is never below 1.
            // Translating by 8 * s centres the 16 px item on (cx, cy).
            float s = Math.max(1f, w / 30f);
            g.m_280168_().m_85836_();
            g.m_280168_().m_252880_(cx - 8 * s, cy - 8 * s, 0);
            g.m_280168_().m_85841_(s, s, 1);
            g.m_280480_(icon, 0, 0);
            g.m_280168_().m_85849_();
        }

        // Sweep glint, clipped to the cover.
        if (available && glint >= 0f && glint <= 1f) {
            // Glint values outside 0..1 mean no sweep. The 8 px band runs from x - 5 at glint 0 to
            // x + w + 5 at glint 1, so it enters and leaves fully off the cover.
            int gx = x + 1 + (int) (glint * (w + 10)) - 6;
            // Clipping to the cover interior keeps the band off the black border and the page
            // block.
            Clip.enable(g, x + 1, y + 1, x + w - 1, y + h - 1);
            g.m_280509_(gx, y + 1, gx + 5, y + h - 1, 0x4DFFFFFF);
            g.m_280509_(gx + 5, y + 1, gx + 8, y + h - 1, 0x22FFFFFF);
            g.m_280618_();
        }

        if (selected) {
            // soft outer halo
            if (glow > 0f) {
                // Halo alpha rises with glow: 0x20 to 0x60 for the outer ring and 0x40 to 0x90 for
                // the inner one, as glow goes from 0 to 1.
                g.m_280637_(x - 4, y - 4, w + 8, h + 8, CodexFrame.withAlpha(t.title(), 0x20 + (int) (0x40 * glow)));
                g.m_280637_(x - 3, y - 3, w + 6, h + 6, CodexFrame.withAlpha(t.title(), 0x40 + (int) (0x50 * glow)));
            }
            g.m_280637_(x - 2, y - 2, w + 4, h + 4, t.title());
        }
    }
}
