package dev.zendera.arcaneframework.codex.client.ui;

import net.minecraft.client.gui.GuiGraphics;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Scissor helper: enables a clip rectangle given in GUI coordinates, transformed
 * by the current pose matrix.
 */
public final class Clip {
    private Clip() {
    }

    /** Clip subsequently drawn content to the given GUI rectangle. */
    public static void enable(GuiGraphics g, int x1, int y1, int x2, int y2) {
        Matrix4f m = g.m_280168_().m_85850_().m_252922_();
        Vector3f a = m.transformPosition(x1, y1, 0, new Vector3f());
        Vector3f b = m.transformPosition(x2, y2, 0, new Vector3f());
        // Floor the top-left and ceil the bottom-right so a fractional transformed edge widens the
        // clip by a pixel rather than cutting one off.
        g.m_280588_((int) Math.floor(a.x), (int) Math.floor(a.y), (int) Math.ceil(b.x), (int) Math.ceil(b.y));
    }

}
