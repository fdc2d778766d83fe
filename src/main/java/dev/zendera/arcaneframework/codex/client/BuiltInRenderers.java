/*
 * Each static factory does its layout once, when called: it wraps and measures text with the given
 * font, resolves item ids to stacks, and works out a fixed height, then captures the results in an
 * anonymous PreparedComponent. That component's height() returns the precomputed value, and
 * render() draws at whatever origin the caller passes, taking every colour from the RenderContext
 * theme. A change of width or font therefore needs a fresh call to the factory. Hover tests
 * through ctx.hovers drive tooltips and the link highlight, and the link component is the one that
 * consumes clicks.
 */
package dev.zendera.arcaneframework.codex.client;

import dev.zendera.arcaneframework.codex.content.Callout;
import dev.zendera.arcaneframework.codex.content.ItemIcon;
import dev.zendera.arcaneframework.codex.content.PageLink;
import dev.zendera.arcaneframework.codex.content.Recipe;
import dev.zendera.arcaneframework.codex.content.Separator;
import dev.zendera.arcaneframework.codex.content.StatBar;
import dev.zendera.arcaneframework.codex.content.TextBlock;

import java.util.List;
import java.util.Objects;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

/**
 * Client-side renderers for the built-in page component types, each turning
 * a content record into a {@link PreparedComponent} laid out for a given width.
 *
 * <p>Item ids are resolved through Minecraft's built-in item registry and fall
 * back to an empty stack, so an unknown id draws an empty tile rather than
 * crashing. Links only navigate when the navigator knows the target.
 */
final class BuiltInRenderers {
    /**
     * The item tile is 16 pixels square. The caption column starts ICON_SIZE + ICON_GAP to its
     * right.
     */
    private static final int ICON_SIZE = 16;
    private static final int ICON_GAP = 4;
    /**
     * A recipe slot is 20 pixels square. The stack is drawn at +2, which centres a 16-pixel item
     * inside it. StatBar also uses half a slot as its minimum row height.
     */
    private static final int SLOT = 20;

    private BuiltInRenderers() {}

    /** Resolves a bare registry id to a stack, falling back to empty instead
     * of throwing on an unknown id. */
    private static ItemStack stackOf(ResourceLocation id) {
        return BuiltInRegistries.f_257033_.m_6612_(id)
                .map(ItemStack::new)
                .orElse(ItemStack.f_41583_);
    }

    // --- TextBlock: word-wrapped text -------------------------------------

    static PreparedComponent text(TextBlock block, int width, Font font) {
        // The text is wrapped once here at the given width. render only replays the captured
        // lines.
        List<FormattedCharSequence> lines = font.m_92923_(block.text(), width);
        int lineHeight = font.f_92710_;
        return new PreparedComponent() {
            // With a line height of 9, three wrapped lines give a height of 27.
            @Override public int height() { return lines.size() * lineHeight; }

            @Override public void render(GuiGraphics g, RenderContext ctx, int x, int y) {
                for (int i = 0; i < lines.size(); i++)
                    g.m_280649_(font, lines.get(i), x, y + i * lineHeight, ctx.theme().text(), false);
            }
        };
    }

    // --- Separator: a dashed rule ----------------------------------------

    static PreparedComponent separator(Separator separator, int width, Font font) {
        return new PreparedComponent() {
            // The height is fixed at 7 pixels, and the 1-pixel rule sits at row 3, so there are 3
            // pixels of space above it and below it.
            @Override public int height() { return 7; }

            @Override public void render(GuiGraphics g, RenderContext ctx, int x, int y) {
                // Each dash is 4 pixels long and a new one starts every 6 pixels. Math.min clips
                // the last dash to the width, so a width of 98 ends with a dash from 96 to 98.
                for (int dx = 0; dx < width; dx += 6)
                    g.m_280509_(x + dx, y + 3, x + Math.min(width, dx + 4), y + 4,
                            ctx.theme().rule());
            }
        };
    }

    // --- PageLink: wrapped text, highlighted and underlined on hover -------

    static PreparedComponent link(PageLink link, int width, Font font) {
        List<FormattedCharSequence> lines = font.m_92923_(link.label(), width);
        int lineHeight = font.f_92710_;
        int height = lines.size() * lineHeight;
        return new PreparedComponent() {
            @Override public int height() { return height; }

            @Override public void render(GuiGraphics g, RenderContext ctx, int x, int y) {
                // Hover is tested against the whole width-by-height box, not only the glyphs. A
                // click in the blank space after a short line still counts.
                boolean hover = ctx.hovers(x, y, width, height);
                int colour = hover ? ctx.theme().linkHover() : ctx.theme().link();
                for (int i = 0; i < lines.size(); i++) {
                    int ly = y + i * lineHeight;
                    g.m_280649_(font, lines.get(i), x, ly, colour, false);
                    if (hover) // underline only the glyphs actually drawn on this line
                        g.m_280509_(x, ly + lineHeight - 1,
                                x + font.m_92724_(lines.get(i)), ly + lineHeight, colour);
                }
            }

            @Override public boolean mouseClicked(RenderContext ctx, int x, int y,
                                                  double mx, double my, int button) {
                // Only button 0 triggers navigation, and hasPage must accept the target first.
                // Otherwise false is returned and the click is left for other handlers.
                if (button == 0 && ctx.hovers(x, y, width, height)
                        && ctx.navigator().hasPage(link.target())) {
                    ctx.navigator().navigate(link.target());
                    return true;
                }
                return false;
            }
        };
    }

    // --- ItemIcon: stack tile plus wrapped caption -----------------------

    static PreparedComponent item(ItemIcon icon, int width, Font font) {
        ItemStack stack = stackOf(icon.item());
        // The caption gets the width left after the tile and the gap: width 100 gives 80. The
        // floor of 1 keeps the wrap width positive on very narrow pages.
        int textWidth = Math.max(1, width - ICON_SIZE - ICON_GAP);
        List<FormattedCharSequence> lines = icon.caption() == null
                ? List.of() : font.m_92923_(icon.caption(), textWidth);
        int lineHeight = font.f_92710_;
        // The height is never below 16, so the tile fits even with no caption or a one-line
        // caption.
        int height = Math.max(ICON_SIZE, lines.size() * lineHeight);
        return new PreparedComponent() {
            @Override public int height() { return height; }

            @Override public void render(GuiGraphics g, RenderContext ctx, int x, int y) {
                // The first branch draws a muted 16-pixel placeholder and offers no tooltip. The
                // second draws the stack and sends it to the item tooltip only while the tile
                // itself is hovered.
                if (stack.m_41619_())
                    g.m_280637_(x, y, ICON_SIZE, ICON_SIZE, ctx.theme().muted());
                else {
                    g.m_280480_(stack, x, y);
                    if (ctx.hovers(x, y, ICON_SIZE, ICON_SIZE))
                        ctx.itemTooltip().accept(stack);
                }
                // Caption vertically centred on the tile.
                int textY = y + (height - lines.size() * lineHeight) / 2;
                // With height 16 and one 9-pixel line, textY is y + 3.
                for (int i = 0; i < lines.size(); i++)
                    g.m_280649_(font, lines.get(i), x + ICON_SIZE + ICON_GAP,
                            textY + i * lineHeight, ctx.theme().text(), false);
            }
        };
    }

    // --- Callout: a colour-barred wrapped note ----------------------------

    static PreparedComponent callout(Callout callout, int width, Font font) {
        // The wrap width leaves 10 pixels: text starts 7 pixels in, past the 2-pixel bar, and 3
        // pixels are spare on the right.
        List<FormattedCharSequence> lines = font.m_92923_(callout.text(), Math.max(1, width - 10));
        int lineHeight = font.f_92710_;
        // The extra 8 pixels give 4 pixels of padding above and below the text, which matches the
        // y + 4 start in render.
        int height = lines.size() * lineHeight + 8;
        return new PreparedComponent() {
            @Override public int height() { return height; }

            @Override public void render(GuiGraphics g, RenderContext ctx, int x, int y) {
                g.m_280509_(x, y, x + width, y + height, ctx.theme().calloutBg());
                g.m_280509_(x, y, x + 2, y + height, ctx.theme().calloutBar());
                for (int i = 0; i < lines.size(); i++)
                    g.m_280649_(font, lines.get(i), x + 7, y + 4 + i * lineHeight,
                            ctx.theme().text(), false);
            }
        };
    }

    // --- StatBar: a labelled value with a proportional fill ----------------

    static PreparedComponent stat(StatBar bar, int width, Font font) {
        // The value is measured without wrapping because it is drawn right-aligned at x + width -
        // valueW.
        int valueW = font.m_92852_(bar.value());
        // The label column is capped at a third of the width. Only the first wrapped line of the
        // label is kept, so a longer label is cut to that line.
        int labelW = Math.max(1, Math.min(width / 3, font.m_92852_(bar.label())));
        FormattedCharSequence label = font.m_92923_(bar.label(), labelW)
                .stream().findFirst().orElse(FormattedCharSequence.f_13691_);
        FormattedCharSequence value = bar.value().m_7532_();
        int trackX = labelW + 6;
        // The track takes what is left after the label, a 6-pixel gap, the value and another 6
        // pixels, with a minimum of 4. For example, width 150, label 40 and value 20 give trackX
        // 46 and trackW 78.
        int trackW = Math.max(4, width - trackX - valueW - 6);
        // The row is the taller of one text line and 10 pixels, plus 2.
        int height = Math.max(font.f_92710_, SLOT / 2) + 2;
        return new PreparedComponent() {
            @Override public int height() { return height; }

            @Override public void render(GuiGraphics g, RenderContext ctx, int x, int y) {
                int textY = y + (height - font.f_92710_) / 2;
                g.m_280649_(font, label, x, textY, ctx.theme().text(), false);
                // The track is 8 pixels tall and centred vertically. Its 1-pixel border is drawn
                // first, and the inner fills are inset by 1 pixel.
                int ty = y + (height - 8) / 2;
                g.m_280509_(x + trackX, ty, x + trackX + trackW, ty + 8, ctx.theme().slotBorder());
                g.m_280509_(x + trackX + 1, ty + 1, x + trackX + trackW - 1, ty + 7,
                        ctx.theme().barTrack());
                // The fill scales the inner width, trackW - 2. Fraction 0.5 on a track of 78 fills
                // 38 pixels.
                int fill = Math.round((trackW - 2) * bar.fraction());
                if (fill > 0)
                    g.m_280509_(x + trackX + 1, ty + 1, x + trackX + 1 + fill, ty + 7,
                            ctx.theme().barFill());
                g.m_280649_(font, value, x + width - valueW, textY, ctx.theme().muted(), false);
                if (bar.tooltip() != null && ctx.hovers(x, y, width, height))
                    ctx.textTooltip().accept(bar.tooltip());
            }
        };
    }

    // --- Recipe: input slots joined by signs, wrapping to the width -------

    static PreparedComponent recipe(Recipe recipe, int width, Font font) {
        List<ItemStack> inputs = recipe.inputs().stream().map(BuiltInRenderers::stackOf).toList();
        ItemStack output = stackOf(recipe.output());
        // One input advances by its slot, the width of a "+" and 6 pixels, which matches render's
        // cx + 3 placement and its sign-width-plus-6 advance.
        int step = SLOT + font.m_92895_("+") + 6;
        // A slot's width and 8 more pixels are held back for the output. With width 150 and a
        // 6-pixel "+", step is 32 and perRow is (150 - 28) / 32 = 3.
        int perRow = Math.max(1, (width - SLOT - 8) / step);
        // This is ceiling division: 7 inputs at 3 per row give 3 rows.
        int rows = (inputs.size() + perRow - 1) / perRow;
        int height = rows * (SLOT + 2);
        return new PreparedComponent() {
            @Override public int height() { return height; }

            /** 1px slot tile with the stack centred and a hover tooltip. */
            private void drawSlot(GuiGraphics g, RenderContext ctx, ItemStack stack,
                                  boolean out, int x, int y) {
                // The border colour fills the whole slot, then the inner area, inset by 1 pixel,
                // is painted with the output or input background.
                g.m_280509_(x, y, x + SLOT, y + SLOT, ctx.theme().slotBorder());
                g.m_280509_(x + 1, y + 1, x + SLOT - 1, y + SLOT - 1,
                        out ? ctx.theme().slotOut() : ctx.theme().slotBg());
                if (!stack.m_41619_()) {
                    g.m_280480_(stack, x + 2, y + 2);
                    if (ctx.hovers(x, y, SLOT, SLOT)) ctx.itemTooltip().accept(stack);
                }
            }

            @Override public void render(GuiGraphics g, RenderContext ctx, int x, int y) {
                int cx = x, cy = y;
                for (int i = 0; i < inputs.size(); i++) {
                    // Every perRow inputs, the cursor returns to x and drops one slot height plus
                    // 2 pixels.
                    if (i > 0 && i % perRow == 0) { // wrap to the next row
                        cx = x;
                        cy += SLOT + 2;
                    }
                    drawSlot(g, ctx, inputs.get(i), false, cx, cy);
                    cx += SLOT;
                    boolean last = i == inputs.size() - 1;
                    // A row that ends on a full count gets no trailing "+". The last input always
                    // gets "=", so the output follows on the same row.
                    if (last || (i + 1) % perRow != 0) { // sign unless ending a row
                        String sign = last ? "=" : "+";
                        g.m_280056_(font, sign, cx + 3, cy + (SLOT - font.f_92710_) / 2,
                                ctx.theme().muted(), false);
                        cx += font.m_92895_(sign) + 6;
                    }
                }
                // The output slot is drawn wherever the cursor stopped, just after the "=" on the
                // last row.
                drawSlot(g, ctx, output, true, cx, cy);
            }
        };
    }
}
