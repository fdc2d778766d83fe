package dev.zendera.arcaneframework.codex.client.ui;

import dev.zendera.arcaneframework.codex.client.CodexTheme;
import dev.zendera.arcaneframework.codex.client.Rect;

import java.util.function.DoubleConsumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.CommonComponents;

/** A small draggable slider for the Codex settings pages. A {@link AbstractWidget} so the screen's
 * click routing and focus handling come for free: pressing the track jumps the thumb, and a drag
 * keeps tracking the mouse, clamped to the track's ends. */
public final class CodexSlider extends AbstractWidget {
    /** The thumb is a chunky stepped block, not a smooth knob. */
    private static final int KNOB_W = 6;

    private final double min;
    private final double max;
    private final double step;
    private final CodexTheme theme;
    private final DoubleConsumer onChange;
    private double value;

    /** @param step snap interval; {@code <= 0} leaves the value continuous. */
    public CodexSlider(Rect r, double min, double max, double step,
                       double value, CodexTheme theme, DoubleConsumer onChange) {
        super(r.x(), r.y(), r.w(), r.h(), CommonComponents.f_237098_);
        this.min = min;
        this.max = max;
        this.step = step;
        this.theme = theme;
        this.onChange = onChange;
        // The starting value is clamped but never snapped to step.
        this.value = clamp(value, min, max);
    }

    public double value() { return value; }
    /** External update, without firing the callback. */
    public void set(double v) { value = clamp(v, min, max); }

    static double clamp(double v, double lo, double hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    /** The slider value for a horizontal track position — the thumb centres on the cursor.
     * Pure so the snapping and clamping work without a live screen. */
    public static double valueAt(double mouseX, int trackLeft, int trackW,
                                 double min, double max, double step) {
        // The thumb's centre travels from 3 px inside the left end to 3 px inside the right end.
        // For example, trackW 106 gives a span of 100, and a cursor 53 px in gives f = 0.5. The
        // floor of 1 keeps a track narrower than the thumb from dividing by zero or by a negative
        // span.
        double span = Math.max(1, trackW - KNOB_W);
        double f = clamp((mouseX - trackLeft - KNOB_W / 2.0) / span, 0, 1);
        double raw = min + f * (max - min);
        // Steps count from min, not from zero: min 1 and step 2 give 1, 3, 5, and so on.
        if (step > 0) raw = min + Math.round((raw - min) / step) * step;
        // Rounding can overshoot when the range is not a multiple of step. With 0..10 and step 4,
        // a full drag rounds to 12 and is pulled back to 10.
        return clamp(raw, min, max);
    }

    /** Where the thumb sits for {@code value}, as an offset from the track's left edge. */
    public static int knobX(double value, int trackW, double min, double max) {
        // With an empty range, f would be NaN, so the thumb rests at the left end instead.
        double f = max == min ? 0 : (value - min) / (max - min);
        // This uses the same span as valueAt, so a thumb drawn here maps back to the same value
        // under the cursor.
        return (int) Math.round(clamp(f, 0, 1) * (trackW - KNOB_W));
    }

    private void apply(double mouseX) {
        double v = valueAt(mouseX, m_252754_(), m_5711_(), min, max, step);
        // Dragging within one step leaves the value unchanged, so the callback fires only on a
        // real change.
        if (v != value) {
            value = v;
            onChange.accept(v);
        }
    }

    @Override
    public void m_5716_(double mouseX, double mouseY) {
        apply(mouseX);
    }

    @Override
    protected void m_7212_(double mouseX, double mouseY, double dragX, double dragY) {
        apply(mouseX);
    }

    @Override
    protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float delta) {
        // This centres the 6 px track vertically; ky below centres the 10 px thumb the same way.
        int ty = m_252907_() + m_93694_() / 2 - 3;
        // The track: a black outline around a near-black groove.
        g.m_280509_(m_252754_(), ty, m_252754_() + m_5711_(), ty + 6, 0xFF000000);
        g.m_280509_(m_252754_() + 1, ty + 1, m_252754_() + m_5711_() - 1, ty + 5, 0xFF050710);

        int kx = m_252754_() + knobX(value, m_5711_(), min, max);
        // Filled part of the groove leading up to the thumb's centre.
        g.m_280509_(m_252754_() + 1, ty + 1, kx + KNOB_W / 2, ty + 5, theme.frame());
        // The stepped thumb: a solid block in a black outline, white while hovered or focused.
        int ky = m_252907_() + m_93694_() / 2 - 5;
        g.m_280509_(kx, ky, kx + KNOB_W, ky + 10, 0xFF000000);
        g.m_280509_(kx + 1, ky + 1, kx + KNOB_W - 1, ky + 9,
                m_274382_() || m_93696_() ? 0xFFFFFFFF : theme.title());
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) {
        m_168802_(output);
    }
}
