package dev.zendera.arcaneframework.codex.client.ui;

/**
 * Stepped-animation timing: motion (a lift, a blend, a fade) quantised into a few discrete
 * steps and held between them, so it advances in notches instead of moving every frame.
 */
public final class StepAnim {
    private StepAnim() {}

    /** Stepped progress 0..{@code steps} of a one-shot animation: elapsed time within
     * {@code (0, durationMs)} snaps down to discrete steps; non-positive elapsed is 0, and
     * finished pins to {@code steps}. A zero (or negative) duration is an instant change, not a
     * division by zero. */
    public static int step(long elapsedMs, long durationMs, int steps) {
        // Elapsed time is checked first, so a zero duration still returns 0 before the animation
        // starts.
        if (elapsedMs <= 0L || durationMs <= 0L) return elapsedMs <= 0L ? 0 : steps;
        if (elapsedMs >= durationMs) return steps;
        // The long multiply avoids overflow. For example, step(50, 100, 3) gives 150 / 100 = 1.
        return (int) (elapsedMs * steps / durationMs);
    }

    /** Looping hard-stepped phase 0..steps-1 over {@code periodMs} — integer math, no sin table. */
    public static int loop(long timeMs, long periodMs, int steps) {
        // floorMod keeps negative times within 0..steps-1. A zero period throws
        // ArithmeticException.
        return (int) (Math.floorMod(timeMs, periodMs) * steps / periodMs);
    }

    /** Looping stepped pulse over {@code periodMs}: a stepped triangle {@code 0 → 1 → 0}. */
    public static float pulse(long timeMs, long periodMs, int steps) {
        int s = loop(timeMs, periodMs, steps * 2);
        // With steps 3, s runs 0 through 5, giving 0, 0.33, 0.67, 1, 0.67 and 0.33.
        return (float) (s <= steps ? s : steps * 2 - s) / steps;
    }
}
