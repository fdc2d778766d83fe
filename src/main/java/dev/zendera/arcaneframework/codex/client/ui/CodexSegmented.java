/*
 * Row of equal-width cells, one per label. A click selects the cell under the mouse and reports
 * its index to the callback only when the index changes. The selected index is the only mutable
 * state. Render and click both use indexAt, so the cell that is hit is the cell that is drawn.
 * select sets the index without calling the callback.
 */
package dev.zendera.arcaneframework.codex.client.ui;

import dev.zendera.arcaneframework.codex.client.CodexTheme;
import dev.zendera.arcaneframework.codex.client.Rect;

import java.util.List;
import java.util.function.IntConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

/** Segmented control: equal cells, the selected one drawn in the primary button colours. */
public final class CodexSegmented extends AbstractWidget {
    private final List<Component> labels;
    private final CodexTheme theme;
    private int selected;
    private final IntConsumer onChange;

    public CodexSegmented(Rect r, List<Component> labels, int selected, CodexTheme theme, IntConsumer onChange) {
        super(r.x(), r.y(), r.w(), r.h(), CommonComponents.f_237098_);
        this.labels = List.copyOf(labels);
        // A start index above the range becomes the last cell, and a negative one becomes -1,
        // which highlights nothing.
        this.selected = Math.max(-1, Math.min(selected, labels.size() - 1));
        this.theme = theme;
        this.onChange = onChange;
    }

    public int selected() {
        return selected;
    }

    public void select(int index) {
        selected = Math.max(0, Math.min(index, labels.size() - 1));
    }

    /** Cell index under {@code mouseX} for a segment row of {@code count} cells spanning {@code width}. */
    public static int indexAt(double mouseX, int left, int width, int count) {
        if (count <= 0 || width <= 0) return 0;
        // The offset is scaled into cells and truncated. For example, left 10, width 90, count 3
        // and mouseX 55 give 45*3/90 = 1.5, so cell 1. The clamp sends the right edge and outside
        // points to the end cells.
        int cell = (int) ((mouseX - left) * count / width);
        return Math.max(0, Math.min(cell, count - 1));
    }

    @Override
    public void m_5716_(double mx, double my) {
        int index = indexAt(mx, m_252754_(), m_5711_(), labels.size());
        if (index != selected) {
            selected = index;
            onChange.accept(index);
        }
    }

    @Override
    protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        Font f = Minecraft.m_91087_().f_91062_;
        int n = labels.size();
        g.m_280509_(m_252754_(), m_252907_(), m_252754_() + m_5711_(), m_252907_() + m_93694_(), 0xFF000000);
        for (int i = 0; i < n; i++) {
            // Integer cell edges that together tile [x, x+w) exactly.
            int x0 = m_252754_() + m_5711_() * i / n;
            // Each edge comes from the full width, so 100 px over 3 cells gives 0, 33, 66 and 100,
            // and the cells neither gap nor overlap.
            int x1 = m_252754_() + m_5711_() * (i + 1) / n;
            boolean on = i == selected;
            boolean hover = m_274382_() && indexAt(mouseX, m_252754_(), m_5711_(), n) == i;
            int top = on ? theme.btnTop() : theme.ghostTop();
            int bot = on ? theme.btnBottom() : theme.ghostBottom();
            // Starting 1 px in leaves the black backing as a divider before each cell. Only the
            // last cell is also inset on the right, which closes the border.
            g.m_280024_(x0 + 1, m_252907_() + 1, x1 - (i == n - 1 ? 1 : 0), m_252907_() + m_93694_() - 1, top, bot);
            if (on) g.m_280509_(x0 + 1, m_252907_() + 1, x1, m_252907_() + 2, 0x66FFFFFF); // selected top highlight
            else if (hover) g.m_280509_(x0 + 1, m_252907_() + 1, x1, m_252907_() + m_93694_() - 1, 0x1EFFFFFF);
            String text = f.m_92834_(labels.get(i).getString(), Math.max(1, x1 - x0 - 4));
            g.m_280056_(f, text, x0 + (x1 - x0 - f.m_92895_(text)) / 2, m_252907_() + (m_93694_() - f.f_92710_) / 2 + 1,
                    on ? theme.ink() : theme.text(), false);
        }
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) {
        m_168802_(output);
    }
}
