package dev.zendera.arcaneframework.codex.client.ui;

import dev.zendera.arcaneframework.codex.client.CodexTheme;
import dev.zendera.arcaneframework.codex.client.Rect;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntConsumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** Codex navigation rail: vertical tabs sticking out of the book's edge, the selected tab wider
 * and lit. Glyph-only — the tooltip names the destination. */
public final class CodexTabs {
    // Tabs are 20px wide, 23px when selected, 24 tall, 4px apart, first tab 14px down the frame.
    /** Width of an unselected tab. */
    public static final int TAB_W = 20;
    /** Height of every tab. */
    public static final int TAB_H = 24;
    /** Vertical space between tabs. */
    public static final int GAP = 4;
    /** Horizontal room a screen leaves beside the frame for the tab rail. */
    public static final int RESERVE = TAB_W + 4;

    /** One tab: what it shows and the tooltip naming its destination. */
    public record Tab(Glyph glyph, Component tooltip) {}

    /** Which frame edge the tab rail hangs off. */
    public enum Side { LEFT, RIGHT }

    private final List<Tab> tabs;
    private final IntConsumer onSelect;
    private int selected;
    /** Which frame edge the rail hangs off. */
    private Side side = Side.RIGHT;
    /** Screen rects from the last {@link #layout(Rect)}, index-aligned with {@code tabs}; used for
     * rendering and hit-testing. */
    private List<Rect> rects = List.of();

    public CodexTabs(List<Tab> tabs, int selected, IntConsumer onSelect) {
        // This copy keeps the tab indices fixed against the caller's list, so they stay aligned
        // with rects.
        this.tabs = List.copyOf(tabs);
        // This index is not checked against tabs.size(); one outside it leaves every tab unlit.
        this.selected = selected;
        this.onSelect = onSelect;
    }

    /**
     * Neither the rects nor onSelect change here. The wider selected tab moves only on the next
     * layout(Rect).
     */
    public void select(int index) { selected = index; }

    /** The screen rects of {@code count} tabs hanging off the frame's right edge. */
    public static List<Rect> layout(Rect frame, int count, int selected) {
        return layout(frame, count, selected, Side.RIGHT);
    }

    /** As {@link #layout(Rect, int, int)}, hanging the rail off either frame edge: tabs always
     * stick out of the frame, so the selected tab's extra width pokes three pixels further. */
    public static List<Rect> layout(Rect frame, int count, int selected, Side side) {
        List<Rect> out = new ArrayList<>();
        int y = frame.y() + 14;
        for (int i = 0; i < count; i++) {
            int w = i == selected ? TAB_W + 3 : TAB_W;
            // Each tab is anchored one pixel into the frame and grows outward. On the left, with
            // frame.x() at 100, an idle tab spans 81..101 and the selected tab spans 78..101.
            int x = side == Side.RIGHT ? frame.right() - 1 : frame.x() + 1 - w;
            out.add(new Rect(x, y, w, TAB_H));
            // Tabs repeat every 28 px, so tab i starts at frame.y() + 14 + 28i.
            y += TAB_H + GAP;
        }
        return out;
    }

    public CodexTabs side(Side side) {
        this.side = side;
        return this;
    }

    /** Lay out against {@code frame} and remember the rects for hit-testing/tooltips. */
    public void layout(Rect frame) {
        // Rendering and hit-testing read only rects. Until this runs, nothing draws and every
        // click misses; it must run again after select, side or a frame move.
        rects = layout(frame, tabs.size(), selected, side);
    }

    /** Channel-wise linear mix, alpha pinned opaque (colors here are opaque ARGB). */
    private static int mix(int from, int to, double k) {
        int out = 0xFF000000;
        // Shifts 16, 8 and 0 cover red, green and blue; the alpha byte is skipped.
        for (int shift = 16; shift >= 0; shift -= 8) {
            int a = (from >> shift) & 0xFF;
            int b = (to >> shift) & 0xFF;
            // The clamp matters for k above 1: a channel going from 32 to 64 at k 1.5 gives 80,
            // and larger spans would pass 255.
            out |= Math.max(0, Math.min(255, (int) Math.round(a + (b - a) * k))) << shift;
        }
        return out;
    }

    /** Top color of an unselected tab's gradient, between bg2 and bg1. */
    public static int idleTop(CodexTheme t) { return mix(t.bg2(), t.bg1(), 0.60); }

    /** Bottom color of an unselected tab's gradient, extrapolated past bg1. */
    public static int idleBottom(CodexTheme t) { return mix(t.bg2(), t.bg1(), 1.50); }

    public void render(GuiGraphics g, CodexTheme t, int mouseX, int mouseY) {
        for (int i = 0; i < rects.size(); i++) {
            Rect r = rects.get(i);
            boolean on = i == selected;
            boolean hover = r.contains(mouseX, mouseY);
            // The gradient starts at r.x(), so the black shows only along the top, right and
            // bottom, not the left column.
            g.m_280509_(r.x(), r.y(), r.right(), r.bottom(), 0xFF000000);
            g.m_280024_(r.x(), r.y() + 1, r.right() - 1, r.bottom() - 1,
                    on ? t.bg1() : idleTop(t), on ? t.bg2() : idleBottom(t));
            if (on) {
                int edge = side == Side.RIGHT ? r.x() - 1 : r.x();
                g.m_280637_(edge, r.y(), r.w(), r.h(), t.frame());
            }
            tabs.get(i).glyph().drawCentered(g, r.x(), r.y(), r.w(), r.h(), 1,
                    on || hover ? t.title() : t.muted());
        }
    }

    /** The destination tooltip for the tab under the cursor, or null off every tab. */
    public Component hoveredTooltip(double mouseX, double mouseY) {
        // The 4 px gaps keep rects from overlapping, so at most one tab matches.
        for (int i = 0; i < rects.size(); i++) {
            if (rects.get(i).contains(mouseX, mouseY)) return tabs.get(i).tooltip();
        }
        return null;
    }

    /** A left click on a tab switches to it ({@link #onSelect} fires if it wasn't selected).
     * Returns whether a tab was hit, so screens route the consumed click nowhere else. */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button != 0) return false;
        for (int i = 0; i < rects.size(); i++) {
            if (rects.get(i).contains(mouseX, mouseY)) {
                if (i != selected) {
                    // The lit tab changes at once, but its widened rect waits for the next
                    // layout(Rect).
                    selected = i;
                    onSelect.accept(i);
                }
                return true;
            }
        }
        return false;
    }
}
