package dev.zendera.arcaneframework.codex.client.ui;

import dev.zendera.arcaneframework.codex.client.CodexClientConfig;
import dev.zendera.arcaneframework.codex.client.CodexTheme;
import dev.zendera.arcaneframework.codex.client.Rect;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;

/**
 * Owns the decorative particle simulation for one screen lifetime and exposes the
 * animation parameters consumed by the Codex widgets.
 */
public final class CodexFx {
    /**
     * Caps one tick's time step, so a stall does not move particles in one large jump.
     */
    private static final int MAX_DT_MS = 100;
    private static final int[] POP_LIFT = {1, 6, 4, 3};
    private static final int POP_STEP_MS = 65;

    private final Particles particles = new Particles(System.nanoTime());
    private final CodexTheme theme;

    private CodexClientConfig.Fx fx = CodexClientConfig.fx();
    /**
     * Starts at construction, so the first tick's step covers the time since then, capped at
     * MAX_DT_MS.
     */
    private long lastTick = Util.m_137550_();
    private Rect area = new Rect(0, 0, 1, 1);

    public CodexFx(CodexTheme theme) {
        this.theme = theme;
    }

    /** Advances the particle simulation. */
    public void tick(Rect motionArea) {
        // Config is re-read every tick, so setting changes apply without reopening the screen.
        fx = CodexClientConfig.fx();
        area = motionArea;
        long now = Util.m_137550_();
        // Clamped to 0..100 ms; a clock going backwards gives 0.
        int dt = (int) Math.max(0, Math.min(MAX_DT_MS, now - lastTick));
        lastTick = now;
        // The mote target is updated even when particles are off; only the update is skipped.
        particles.setMoteTarget(fx.quality().motes(), area);
        if (fx.particles()) particles.update(dt, area);
    }

    public CodexClientConfig.Fx settings() {
        return fx;
    }

    /** Panel opacity; lower when particles are drawn behind it. */
    public int panelAlpha() {
        return fx.particles() ? 214 : 242;
    }

    public int wellAlpha() {
        return fx.particles() ? 144 : 192;
    }

    public void burst(int x, int y) {
        if (fx.bursts()) particles.burst(x, y);
    }

    /** Draws the particles behind the content when particles are enabled. */
    public void drawBackground(GuiGraphics g) {
        if (!fx.particles()) return;
        long now = Util.m_137550_();
        for (int i = 0; i < particles.capacity(); i++) {
            if (!particles.isAlive(i)) continue;
            int px = Math.round(particles.x(i));
            int py = Math.round(particles.y(i));
            // For a burst, alpha falls from 0xE0 to 0 as burstProgress goes from 0 to 1, and size
            // drops from 2 px to 1 px at 0.5.
            if (particles.kind(i) == Particles.BURST) {
                float p = particles.burstProgress(i);
                int alpha = (int) (0xE0 * (1f - p));
                int size = p < 0.5f ? 2 : 1;
                g.m_280509_(px, py, px + size, py + size, CodexFrame.withAlpha(theme.title(), alpha));
            } else {
                // The per-particle phase offsets the pulse so particles do not pulse in step.
                // Alpha is 0x30 plus up to 0x70 scaled by the pulse.
                float pulse = StepAnim.pulse(now + particles.phase(i), 1800, 3);
                int alpha = 0x30 + (int) (0x70 * pulse);
                int base = particles.kind(i) == Particles.TEAL ? theme.link() : theme.title();
                // Every third phase value draws a 2 px square instead of 1 px.
                g.m_280509_(px, py, px + 1 + (particles.phase(i) % 3 == 0 ? 1 : 0),
                        py + 1 + (particles.phase(i) % 3 == 0 ? 1 : 0), CodexFrame.withAlpha(base, alpha));
            }
        }
    }

    /** Selected-card lift curve: 1, 6, 4 then 3 px, or a flat 3 px when disabled. */
    public static int popLift(long sinceMs, boolean enabled) {
        // A negative time or a disabled animation gives the resting 3 px.
        if (!enabled || sinceMs < 0) return POP_LIFT[POP_LIFT.length - 1];
        // Each step lasts 65 ms: for example, 140 ms gives index 2 (4 px), and from 195 ms on it
        // stays at 3 px.
        return POP_LIFT[(int) Math.min(POP_LIFT.length - 1, sinceMs / POP_STEP_MS)];
    }

    /** The repeating card glint: sweep progress 0..1 over the first 55% of the loop, otherwise -1. */
    public static float glint(long timeMs, boolean enabled) {
        if (!enabled) return -1f;
        float position = StepAnim.loop(timeMs, 2600, 26) / 26f;
        float activeFraction = 0.55f;
        // For example, position 0.275 gives 0.5. Past 0.55 the result is -1, which CodexCover.draw
        // treats as no sweep.
        float sweep = position / activeFraction;
        return sweep > 1f ? -1f : sweep;
    }

    /** The selected-card glow pulse. */
    public static float glow(long timeMs, boolean enabled) {
        return enabled ? StepAnim.pulse(timeMs, 2200, 4) : 0f;
    }

    /** Book-open zoom scale from 0.82 to 1.0 over 220 ms. */
    public static float openScale(long sinceMs, boolean enabled) {
        if (!enabled) return 1f;
        return 0.82f + 0.18f * StepAnim.step(sinceMs, 220, 5) / 5f;
    }
}
