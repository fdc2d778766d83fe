package dev.zendera.arcaneframework.codex.client.ui;

import dev.zendera.arcaneframework.codex.client.CodexTheme;
import dev.zendera.arcaneframework.codex.client.Rect;

import net.minecraft.client.gui.GuiGraphics;

/**
 * Stateless drawing helpers for the Codex window chrome and controls, all in GUI coordinates with
 * ARGB colours.
 */
public final class CodexFrame {
    /**
     * Content starts 6 px in, just inside the 1 px rim that window() draws at 5 px.
     */
    public static final int BORDER = 6;

    private CodexFrame() {
    }

    /** The interior content area of a framed window, i.e. the outer rect inset by {@link #BORDER}. */
    public static Rect content(Rect outer) {
        // Width and height stay at least 1, so an outer rect narrower than 12 px still yields a
        // non-empty rect.
        return new Rect(outer.x() + BORDER, outer.y() + BORDER,
                Math.max(1, outer.w() - BORDER * 2), Math.max(1, outer.h() - BORDER * 2));
    }

    /**
     * Replaces the alpha byte and uses only the low 8 bits of alpha, so 256 wraps to 0. For
     * example, withAlpha(0xFF112233, 0x40) = 0x40112233.
     */
    public static int withAlpha(int argb, int alpha) {
        return (alpha & 0xFF) << 24 | (argb & 0xFFFFFF);
    }

    /**
     * The outer window: drop shadow, black border, frame, gradient body, inner rim
     * and four corner studs.
     */
    public static void window(GuiGraphics g, Rect r, CodexTheme t, int panelAlpha) {
        int x = r.x(), y = r.y(), right = r.right(), bottom = r.bottom();
        // The shadow is offset 4 px right and 5 px down and drawn first, so the opaque border
        // covers all of it except the offset edges.
        g.m_280509_(x + 4, y + 5, right + 4, bottom + 5, 0x66000000);
        g.m_280509_(x, y, right, bottom, 0xFF000000);
        // Later layers paint over earlier ones: the frame colour shows as a 3 px band between the
        // outer and inner 1 px black rings.
        g.m_280509_(x + 1, y + 1, right - 1, bottom - 1, t.frame());
        g.m_280509_(x + 4, y + 4, right - 4, bottom - 4, 0xFF000000);
        g.m_280024_(x + 5, y + 5, right - 5, bottom - 5, withAlpha(t.bg1(), panelAlpha), withAlpha(t.bg2(), panelAlpha));
        // Faint top-left rim at 40/255.
        g.m_280509_(x + 5, y + 5, right - 5, y + 6, withAlpha(t.title(), 40));
        g.m_280509_(x + 5, y + 5, x + 6, bottom - 5, withAlpha(t.title(), 40));
        // Studs are 7 px squares hanging 3 px past each corner; the right and bottom use -4 so
        // they also hang 3 px past those edges.
        stud(g, x - 3, y - 3, t);
        stud(g, right - 4, y - 3, t);
        stud(g, x - 3, bottom - 4, t);
        stud(g, right - 4, bottom - 4, t);
    }

    private static void stud(GuiGraphics g, int x, int y, CodexTheme t) {
        g.m_280509_(x, y, x + 7, y + 7, 0xFF000000);
        g.m_280509_(x + 1, y + 1, x + 6, y + 6, t.title());
        // The lower-right 3x3 of the stud is painted over in the darker colour to give a bevel.
        g.m_280509_(x + 3, y + 3, x + 6, y + 6, t.goldDark());
    }

    /** Recessed well: fill, dark border, top/left shade and bottom/right highlight. */
    public static void inset(GuiGraphics g, Rect r, CodexTheme t, int alpha) {
        g.m_280509_(r.x(), r.y(), r.right(), r.bottom(), withAlpha(t.well(), alpha));
        g.m_280637_(r.x(), r.y(), r.w(), r.h(), 0xFF000000);
        g.m_280509_(r.x() + 1, r.y() + 1, r.right() - 1, r.y() + 3, 0xB0000000);
        g.m_280509_(r.x() + 1, r.y() + 1, r.x() + 3, r.bottom() - 1, 0xB0000000);
        g.m_280509_(r.x() + 1, r.bottom() - 2, r.right() - 1, r.bottom() - 1, 0x12FFFFFF);
        g.m_280509_(r.right() - 2, r.y() + 1, r.right() - 1, r.bottom() - 1, 0x12FFFFFF);
    }

    /** Raised control: black outline, gradient body, 1 px top highlight. */
    public static void raised(GuiGraphics g, Rect r, int top, int bottom) {
        g.m_280509_(r.x(), r.y(), r.right(), r.bottom(), 0xFF000000);
        g.m_280024_(r.x() + 1, r.y() + 1, r.right() - 1, r.bottom() - 1, top, bottom);
        g.m_280509_(r.x() + 1, r.y() + 1, r.right() - 1, r.y() + 2, 0x2EFFFFFF);
    }

    /** Window header: title-colour-to-clear gradient band with a dark bottom rim. */
    public static void header(GuiGraphics g, Rect r, CodexTheme t) {
        // Fades from alpha 41 at the top to fully clear at the bottom.
        g.m_280024_(r.x(), r.y(), r.right(), r.bottom(), withAlpha(t.title(), 41), withAlpha(t.title(), 0));
        g.m_280509_(r.x(), r.bottom() - 2, r.right(), r.bottom() - 1, 0xFF000000);
        g.m_280509_(r.x(), r.bottom() - 1, r.right(), r.bottom(), withAlpha(t.frame(), 140));
    }

    /** Window footer: faint fill with a 1 px dark top edge. */
    public static void footer(GuiGraphics g, Rect r, CodexTheme t) {
        g.m_280509_(r.x(), r.y(), r.right(), r.bottom(), 0x40000000);
        g.m_280509_(r.x(), r.y(), r.right(), r.y() + 1, 0xFF000000);
        // This line sits 1 px above r, outside the footer rect.
        g.m_280509_(r.x(), r.y() - 1, r.right(), r.y(), withAlpha(t.frame(), 89));
    }

    /**
     * A 6 px plank with a 1 px top light, a 2 px bottom shade and a 3 px dark
     * strip beneath it.
     */
    public static void plank(GuiGraphics g, int x, int y, int w) {
        g.m_280509_(x, y, x + w, y + 6, 0xFF5B3B22);
        g.m_280509_(x, y, x + w, y + 1, 0x33FFFFFF);   // 1 px top light
        g.m_280509_(x, y + 4, x + w, y + 6, 0x40000000); // 2 px bottom shade
        // Dark strip directly under the plank.
        g.m_280509_(x, y + 6, x + w, y + 9, 0xFF24150B);
    }

    /** Dotted dividing line: 2px dots every 4 px. */
    public static void dots(GuiGraphics g, int x, int y, int w, int colour) {
        // Only whole dots are drawn; for example, w = 9 draws dots at 0 and 4 but not at 8.
        for (int dx = 0; dx + 2 <= w; dx += 4) {
            g.m_280509_(x + dx, y, x + dx + 2, y + 1, colour);
        }
    }
}
