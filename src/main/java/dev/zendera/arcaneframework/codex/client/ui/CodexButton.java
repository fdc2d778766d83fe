/*
 * Draws a themed clickable button that runs its action on click and sinks by 1 to 2 px for a
 * moment afterwards. The click records the press time, and each render works out the sink from the
 * time since then, so the animation needs no tick. Inactive buttons skip the sink and the hover
 * tint and use fixed grey colours.
 */
package dev.zendera.arcaneframework.codex.client.ui;

import dev.zendera.arcaneframework.codex.client.CodexTheme;
import dev.zendera.arcaneframework.codex.client.Rect;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

/**
 * Codex-styled button, {@code PRIMARY} or {@code GHOST}, that sinks briefly
 * when pressed.
 */
public final class CodexButton extends AbstractWidget {
    private static final long PRESS_MS = 140L;

    public enum Kind {
        PRIMARY, GHOST
    }

    private final Kind kind;
    private final Runnable action;
    private final CodexTheme theme;
    private boolean animated = true;
    /**
     * Starts far in the past so that now minus this value stays positive without overflow, and
     * sink gives 0 before any click.
     */
    private long pressedAt = Long.MIN_VALUE / 2;

    public CodexButton(Rect r, Component label, Kind kind, CodexTheme theme, Runnable action) {
        super(r.x(), r.y(), r.w(), r.h(), label);
        this.kind = kind;
        this.theme = theme;
        this.action = action;
    }

    /** Enables or disables the press sink animation. */
    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    /** Press sink offset in pixels for a time-since-press. */
    public static int sink(long sinceMs, boolean enabled) {
        if (!enabled) return 0;
        // With PRESS_MS at 140, 0 to 69 ms gives 2 px, 70 to 139 ms gives 1 px, and a negative
        // time or 140 ms and over gives 0.
        return sinceMs >= 0 && sinceMs < PRESS_MS ? (sinceMs < PRESS_MS / 2 ? 2 : 1) : 0;
    }

    @Override
    public void m_5716_(double mx, double my) {
        // Start the press sink before navigation can replace the screen.
        pressedAt = Util.m_137550_();
        action.run();
    }

    @Override
    protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int sink = f_93623_ ? sink(Util.m_137550_() - pressedAt, animated) : 0;
        // The body leaves the bottom 3 px for the shadow and grows by 1 px while sunk. For height
        // 20 and sink 2, the body spans y+2 to y+20 and covers the shadow.
        int x = m_252754_(), y = m_252907_() + sink, w = m_5711_(), h = m_93694_() - 3 + (sink > 0 ? 1 : 0);
        boolean primary = kind == Kind.PRIMARY;
        int top = primary ? theme.btnTop() : theme.ghostTop();
        int bot = primary ? theme.btnBottom() : theme.ghostBottom();
        if (!f_93623_) {
            top = 0xFF3A3F55;
            bot = 0xFF262A3C;
        }
        // Drop shadow (unsunk).
        g.m_280509_(x, m_252907_() + m_93694_() - 3, x + m_5711_(), m_252907_() + m_93694_(), 0xFF000000);
        CodexFrame.raised(g, new Rect(x, y, w, h), top, bot);
        if (m_274382_() && f_93623_) {
            g.m_280509_(x + 1, y + 1, x + w - 1, y + h - 1, 0x1EFFFFFF);
        }
        Font f = Minecraft.m_91087_().f_91062_;
        int color = !f_93623_ ? theme.dim() : primary ? theme.ink() : theme.text();
        // The label is trimmed to the body width minus 6 px, kept at 1 px or more.
        String text = f.m_92834_(m_6035_().getString(), Math.max(1, w - 6));
        g.m_280056_(f, text, x + (w - f.m_92895_(text)) / 2, y + (h - f.f_92710_) / 2 + 1, color, false);
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) {
        m_168802_(output);
    }
}
