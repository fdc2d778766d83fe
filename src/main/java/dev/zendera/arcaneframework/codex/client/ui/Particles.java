package dev.zendera.arcaneframework.codex.client.ui;

import dev.zendera.arcaneframework.codex.client.Rect;

import java.util.Random;

/** The Codex book particle field: gold and teal motes drifting upwards, and radial "burst"
 * puffs at given points. Pure data — fixed-capacity parallel arrays (no per-frame allocation),
 * advanced by {@link #update} and drawn by whoever owns the screen. Slots below
 * {@link #MAX_MOTES} hold ambient motes; the rest hold burst particles. */
public final class Particles {
    /** Most ambient motes at once. */
    public static final int MAX_MOTES = 34;
    /** Particles per burst. */
    public static final int BURST_SIZE = 12;
    /**
     * 36 slots hold exactly three full 12-particle bursts.
     */
    public static final int MAX_BURSTS = 36;
    /**
     * This must equal MAX_MOTES + MAX_BURSTS (34 + 36): slots 0..33 are motes, 34..69 are bursts.
     */
    public static final int CAPACITY = 70;

    /** Particle kinds. */
    public static final byte GOLD = 0, TEAL = 1, BURST = 2;

    /** Lifetime of a burst particle. */
    private static final int BURST_LIFE_MS = 520;

    private final float[] x = new float[CAPACITY], y = new float[CAPACITY];
    private final float[] vx = new float[CAPACITY], vy = new float[CAPACITY];
    private final int[] age = new int[CAPACITY], phase = new int[CAPACITY];
    private final byte[] kind = new byte[CAPACITY];
    private final boolean[] alive = new boolean[CAPACITY];
    private final Random random;

    public Particles(long seed) {
        this.random = new Random(seed);
    }

    public int capacity() { return CAPACITY; }

    public boolean isAlive(int i) { return alive[i]; }

    public float x(int i) { return x[i]; }

    public float y(int i) { return y[i]; }

    /** {@link #GOLD}, {@link #TEAL} or {@link #BURST}. */
    public byte kind(int i) { return kind[i]; }

    /** Milliseconds alive — pairs with {@link #phase} for a per-mote shimmer. */
    public int age(int i) { return age[i]; }

    public int phase(int i) { return phase[i]; }

    /** 0 → 1 over the burst lifetime. */
    public float burstProgress(int i) {
        // This keeps progress within 0..1 even if the age has run past the burst lifetime.
        return Math.min(1f, age[i] / (float) BURST_LIFE_MS);
    }

    /**
     * This counts both motes and bursts.
     */
    public int alive() {
        int n = 0;
        for (boolean a : alive) if (a) n++;
        return n;
    }

    /** The live ambient (non-burst) particle count. */
    public int motes() {
        int n = 0;
        for (int i = 0; i < CAPACITY; i++) {
            if (alive[i] && kind[i] != BURST) n++;
        }
        return n;
    }

    /** Drive the live ambient count to {@code target} (clamped to {@link #MAX_MOTES}; burst
     * particles are never touched). Removed motes simply stop being alive; added motes appear at
     * a random spot inside {@code area}. */
    public void setMoteTarget(int target, Rect area) {
        int want = Math.max(0, Math.min(target, MAX_MOTES));
        int have = motes();
        // The loop stops as soon as the count matches. Removal drops the lowest-index motes first.
        for (int i = 0; i < CAPACITY && have != want; i++) {
            if (have > want && alive[i] && kind[i] != BURST) {
                alive[i] = false;
                have--;
            } else if (have < want && !alive[i] && i < MAX_MOTES) {
                spawnMote(i, area, true);
                have++;
            }
        }
    }

    /** (Re)spawns one mote, about one in three teal, rising at 0.006–0.02 px/ms; either anywhere
     * inside {@code area} or just below its bottom edge. */
    private void spawnMote(int i, Rect area, boolean anywhere) {
        alive[i] = true;
        kind[i] = random.nextInt(3) == 0 ? TEAL : GOLD;
        // A zero or negative area width still spreads motes across one pixel.
        x[i] = area.x() + random.nextFloat() * Math.max(1, area.w());
        // A respawned mote starts 2 px under the area and rises into view.
        y[i] = anywhere ? area.y() + random.nextFloat() * Math.max(1, area.h()) : area.bottom() + 2f;
        vx[i] = (random.nextFloat() - 0.5f) * 0.006f;
        // A negative value means upward. Over one second, a mote climbs 6 to 20 px.
        vy[i] = -(0.006f + random.nextFloat() * 0.014f);
        age[i] = 0;
        phase[i] = random.nextInt(2000);
    }

    /** Spawns a {@link #BURST_SIZE}-particle radial puff at the given point, using free burst
     * slots (overwriting the oldest if all are in use). */
    public void burst(float cx, float cy) {
        for (int n = 0; n < BURST_SIZE; n++) {
            // Each particle searches for its own slot. A fresh one has age 0, so when every slot
            // is busy, the next search takes the next oldest.
            int slot = freeBurstSlot();
            // Spokes are 30 degrees apart, each nudged by up to 0.4 rad.
            double angle = 2 * Math.PI * n / BURST_SIZE + random.nextDouble() * 0.4;
            float speed = 0.03f + random.nextFloat() * 0.05f;
            alive[slot] = true;
            kind[slot] = BURST;
            x[slot] = cx;
            y[slot] = cy;
            vx[slot] = (float) Math.cos(angle) * speed;
            vy[slot] = (float) Math.sin(angle) * speed;
            age[slot] = 0;
            phase[slot] = 0;
        }
    }

    private int freeBurstSlot() {
        // The strict comparison below means ties keep the lowest index.
        int oldest = MAX_MOTES;
        for (int i = MAX_MOTES; i < CAPACITY; i++) {
            if (!alive[i]) return i;
            if (age[i] > age[oldest]) oldest = i;
        }
        return oldest;
    }

    /** Advances every live particle; ambient motes respawn below the area once they leave it over
     * the top or past the sides, bursts damp their drift and die at the end of their life. */
    public void update(int dtMs, Rect area) {
        for (int i = 0; i < CAPACITY; i++) {
            if (!alive[i]) continue;
            age[i] += dtMs;
            x[i] += vx[i] * dtMs;
            y[i] += vy[i] * dtMs;
            if (kind[i] == BURST) {
                // Damping is applied per update, not per millisecond. At 16 ms frames, a burst's
                // 520 ms lifetime takes about 32 updates, leaving roughly 0.38 of its starting
                // speed.
                vx[i] *= 0.97f;
                vy[i] *= 0.97f;
                if (age[i] >= BURST_LIFE_MS) alive[i] = false;
            } else if (y[i] < area.y() - 2 || x[i] < area.x() - 4 || x[i] > area.right() + 4) {
                spawnMote(i, area, false);
            }
        }
    }
}
