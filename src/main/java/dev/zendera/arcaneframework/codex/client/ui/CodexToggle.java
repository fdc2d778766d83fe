package dev.zendera.arcaneframework.codex.client.ui;

import dev.zendera.arcaneframework.codex.client.CodexTheme;
import dev.zendera.arcaneframework.codex.client.Rect;

import java.util.function.Consumer;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.CommonComponents;

/** The Codex on/off switch: a recessed track with a knob sliding across — the boolean
 * counterpart of {@link CodexSlider}. Like the slider it is an {@link AbstractWidget}, so focus,
 * hover and narration come for free. */
public final class CodexToggle extends AbstractWidget {
    public static final int WIDTH = 30;
    public static final int HEIGHT = 14;
    /** The knob's full-travel slide time. */
    private static final long SLIDE_MS = 100;

    private final CodexTheme theme;
    private final Consumer<Boolean> onChange;
    private boolean value;
    /** Millisecond timestamp of the last flip; starts far in the past so the knob rests. */
    private long changedAt = Long.MIN_VALUE / 2;

    public CodexToggle(int x, int y, boolean value, CodexTheme theme, Consumer<Boolean> onChange) {
        super(x, y, WIDTH, HEIGHT, CommonComponents.f_237098_);
        this.value = value;
        this.theme = theme;
        this.onChange = onChange;
    }

    public boolean value() { return value; }
    /** External update, without firing the callback. */
    public void set(boolean value) { this.value = value; }

    /** Knob x-offset inside the track, sliding over {@link #SLIDE_MS} in {@link StepAnim} steps:
     * towards the right when on, back to the left when off. */
    public static int knobX(boolean on, long sinceMs, int trackW, int knobW) {
        // This leaves a 2 px margin at each end. At the default 30 x 14 size, knobW is 8 and
        // travel is 18, so the offsets step through 2, 8, 14 and 20.
        int travel = trackW - knobW - 4;
        int step = StepAnim.step(sinceMs, SLIDE_MS, 3);
        int pos = on ? travel * step / 3 : travel - travel * step / 3;
        return 2 + pos;
    }

    @Override
    public void m_5716_(double mouseX, double mouseY) {
        // The value is flipped before the callback, so onChange sees the new state.
        value = !value;
        // Only a click restarts the slide. set() leaves changedAt untouched, so an external change
        // snaps the knob straight to its end.
        changedAt = Util.m_137550_();
        onChange.accept(value);
    }

    @Override
    protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float delta) {
        Rect r = new Rect(m_252754_(), m_252907_(), m_5711_(), m_93694_());
        g.m_280509_(r.x(), r.y(), r.right(), r.bottom(), 0xFF000000);
        // Track: teal when on, dark when off, with a shadow along the top.
        g.m_280509_(r.x() + 1, r.y() + 1, r.right() - 1, r.bottom() - 1,
                value ? theme.tealDark() : 0xFF2A2F4C);
        g.m_280509_(r.x() + 1, r.y() + 1, r.right() - 1, r.y() + 3, 0x66000000);

        // Square knob with a light top edge.
        int knobW = m_93694_() - 6;
        // Height minus 6 matches the 3 px top and bottom insets, so the knob is square.
        int kx = r.x() + knobX(value, Util.m_137550_() - changedAt, m_5711_(), knobW);
        g.m_280509_(kx, r.y() + 3, kx + knobW, r.bottom() - 3,
                value ? theme.title() : 0xFF7A82A6);
        g.m_280509_(kx, r.y() + 3, kx + knobW, r.y() + 4, 0x4DFFFFFF);
        // The hover outline sits one pixel outside the widget's bounds.
        if (m_274382_()) g.m_280637_(r.x() - 1, r.y() - 1, r.w() + 2, r.h() + 2, theme.link());
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) {
        m_168802_(output);
    }
}
