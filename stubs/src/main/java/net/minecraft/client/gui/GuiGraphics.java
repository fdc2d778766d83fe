// Stand-in of Minecraft 1.20.1's GuiGraphics (SRG names): draws fills, gradients, text, items and
// tooltips into an image of the GUI-scaled window, honouring the pose and the scissor stack, and
// records every string and item it draws.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;

/**
 * Draws into a BufferedImage at two image pixels per GUI pixel and keeps a list of the strings and
 * items drawn, neither of which the real GuiGraphics has; only the pose's 2D scale, shear and
 * translation are used and z is ignored, so draw order alone decides what lies on top.
 */
public class GuiGraphics {
    /** Image pixels per GUI pixel. */
    public static final int PIXELS = 2;

    /** One string or item drawn, at its GUI position after the pose. */
    public record Drawn(String text, int x, int y) {}

    private final int width;
    private final int height;
    private final BufferedImage image;
    private final Graphics2D g2;
    private final PoseStack pose = new PoseStack();
    private final Deque<Rectangle> scissors = new ArrayDeque<>();
    private final List<Drawn> drawn = new ArrayList<>();
    private static java.awt.Font awtFont;
    private static boolean noFonts;

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
        this.image = new BufferedImage(width * PIXELS, height * PIXELS, BufferedImage.TYPE_INT_ARGB);
        this.g2 = image.createGraphics();
        g2.setComposite(AlphaComposite.SrcOver);
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        g2.setColor(Color.BLACK);
        g2.fillRect(0, 0, image.getWidth(), image.getHeight());
    }

    public BufferedImage image() {
        return image;
    }

    public List<Drawn> drawn() {
        return drawn;
    }

    /** pose */
    public PoseStack m_280168_() {
        return pose;
    }

    /** enableScissor: a GUI rectangle, intersected with the one already active. */
    public void m_280588_(int x1, int y1, int x2, int y2) {
        Rectangle r = new Rectangle(x1, y1, Math.max(0, x2 - x1), Math.max(0, y2 - y1));
        scissors.push(scissors.isEmpty() ? r : scissors.peek().intersection(r));
    }

    /** disableScissor */
    public void m_280618_() {
        // Popping an empty stack makes ArrayDeque throw NoSuchElementException, where the real
        // GuiGraphics throws IllegalStateException.
        scissors.pop();
    }

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        if (prepare()) {
            g2.setColor(colour(argb));
            g2.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
        }
    }

    /** fillGradient */
    public void m_280024_(int x1, int y1, int x2, int y2, int top, int bottom) {
        if (prepare()) {
            g2.setPaint(new GradientPaint(0, y1, colour(top), 0, Math.max(y1 + 1, y2), colour(bottom)));
            g2.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
        }
    }

    /** renderOutline */
    public void m_280637_(int x, int y, int w, int h, int argb) {
        m_280509_(x, y, x + w, y + 1, argb);
        m_280509_(x, y + h - 1, x + w, y + h, argb);
        m_280509_(x, y + 1, x + 1, y + h - 1, argb);
        m_280509_(x + w - 1, y + 1, x + w, y + h - 1, argb);
    }

    /** drawString */
    public int m_280056_(Font font, String text, int x, int y, int argb, boolean shadow) {
        // Minecraft's Font draws a colour without alpha as opaque.
        int colour = (argb & 0xFC000000) == 0 ? argb | 0xFF000000 : argb;
        if (shadow) text(text, x + 1, y + 1, (colour & 0xFCFCFC) >> 2 | colour & 0xFF000000, false);
        text(text, x, y, colour, true);
        return x + font.m_92895_(text) + (shadow ? 1 : 0);
    }

    /** drawString */
    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int argb, boolean shadow) {
        return m_280056_(font, text.text(), x, y, argb, shadow);
    }

    /** drawString */
    public int m_280614_(Font font, Component text, int x, int y, int argb, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, argb, shadow);
    }

    /** renderItem: a square in the item's colour with the item's initial. */
    public void m_280480_(ItemStack stack, int x, int y) {
        // Draws a dark square tinted from the item id's hash with the id path's first letter, not
        // the item's model.
        if (stack.m_41619_()) return;
        String id = stack.m_41720_().toString();
        int hue = 0xFF000000 | (id.hashCode() & 0x7F7F7F) + 0x303030;
        m_280509_(x + 1, y + 1, x + 15, y + 15, 0xFF202020);
        m_280509_(x + 2, y + 2, x + 14, y + 14, hue);
        String path = stack.m_41720_().id().m_135815_();
        text(path.isEmpty() ? "?" : path.substring(0, 1).toUpperCase(), x + 5, y + 4, 0xFFFFFFFF, false);
        record("[item " + id + "]", x, y, 16, 16);
    }

    /** renderTooltip for an item */
    public void m_280153_(Font font, ItemStack stack, int x, int y) {
        m_280557_(font, stack.m_41786_(), x, y);
    }

    /** renderTooltip */
    public void m_280557_(Font font, Component text, int x, int y) {
        m_280245_(font, List.of(text.m_7532_()), x, y);
    }

    /** renderTooltip: a dark box beside the mouse, kept inside the window. */
    public void m_280245_(Font font, List<? extends FormattedCharSequence> lines, int x, int y) {
        if (lines.isEmpty()) return;
        int w = lines.stream().mapToInt(font::m_92724_).max().orElse(0);
        int h = lines.size() == 1 ? 8 : 10 + (lines.size() - 1) * 10;
        int tx = x + 12 + w + 4 > width ? Math.max(4, x - 16 - w) : x + 12;
        int ty = Math.max(4, Math.min(y - 12, height - h - 4));
        Deque<Rectangle> kept = new ArrayDeque<>(scissors);
        scissors.clear();
        // The box is a flat fill and a flat outline, where the real tooltip draws a gradient
        // background and a gradient border.
        m_280509_(tx - 3, ty - 4, tx + w + 3, ty + h + 4, 0xF0100010);
        m_280637_(tx - 3, ty - 3, w + 6, h + 6, 0x505000FF);
        for (int i = 0; i < lines.size(); i++) {
            m_280649_(font, lines.get(i), tx, ty + (i == 0 ? 0 : 2 + i * 10), 0xFFFFFFFF, true);
        }
        scissors.addAll(kept);
    }

    private void text(String text, int x, int y, int argb, boolean record) {
        if (record) record(text, x, y, text.length() * Font.CHAR_WIDTH, 8);
        if (text.isEmpty() || !prepare()) return;
        g2.setColor(colour(argb));
        // Glyphs come from the JVM's monospaced AWT font at 9 points, or plain blocks when it
        // fails, not from Minecraft's bitmap font, so the pixels differ from the game's.
        if (!noFonts) {
            try {
                if (awtFont == null) awtFont = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9);
                g2.setFont(awtFont);
                for (int i = 0; i < text.length(); i++) {
                    g2.drawString(String.valueOf(text.charAt(i)), x + i * Font.CHAR_WIDTH, y + 7);
                }
                return;
            } catch (Error | RuntimeException e) {
                // No font is installed on this machine: draw each character as a block.
                noFonts = true;
            }
        }
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) != ' ') g2.fillRect(x + i * Font.CHAR_WIDTH, y + 1, Font.CHAR_WIDTH - 1, 6);
        }
    }

    private void record(String text, int x, int y, int w, int h) {
        Matrix4f m = pose.m_85850_().m_252922_();
        Point2D.Float at = new Point2D.Float(x * m.m00() + m.m30(), y * m.m11() + m.m31());
        Rectangle box = new Rectangle(Math.round(at.x), Math.round(at.y),
                Math.max(1, Math.round(w * m.m00())), Math.max(1, Math.round(h * m.m11())));
        Rectangle visible = box.intersection(new Rectangle(0, 0, width, height));
        if (!scissors.isEmpty()) visible = visible.intersection(scissors.peek());
        if (!visible.isEmpty() && !text.isEmpty()) drawn.add(new Drawn(text, box.x, box.y));
    }

    /** Sets the clip and the transform for the next drawing; false when nothing can show. */
    private boolean prepare() {
        g2.setTransform(new AffineTransform());
        Rectangle clip = scissors.isEmpty() ? new Rectangle(0, 0, width, height) : scissors.peek();
        if (clip.isEmpty()) return false;
        g2.setClip(clip.x * PIXELS, clip.y * PIXELS, clip.width * PIXELS, clip.height * PIXELS);
        Matrix4f m = pose.m_85850_().m_252922_();
        AffineTransform t = AffineTransform.getScaleInstance(PIXELS, PIXELS);
        t.concatenate(new AffineTransform(m.m00(), m.m01(), m.m10(), m.m11(), m.m30(), m.m31()));
        g2.setTransform(t);
        return true;
    }

    private static Color colour(int argb) {
        float[] tint = RenderSystem.getShaderColor();
        int a = Math.round((argb >>> 24) * tint[3]);
        int r = Math.round((argb >> 16 & 0xFF) * tint[0]);
        int g = Math.round((argb >> 8 & 0xFF) * tint[1]);
        int b = Math.round((argb & 0xFF) * tint[2]);
        return new Color(r, g, b, a);
    }
}
