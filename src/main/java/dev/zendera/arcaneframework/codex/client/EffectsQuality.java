package dev.zendera.arcaneframework.codex.client;

/** How much the purely cosmetic effects cost. */
public enum EffectsQuality {
    /**
     * OFF also disables the page-turn wipe in CodexScreen.
     */
    OFF(0),
    LOW(12),
    FULL(34);

    private final int motes;

    EffectsQuality(int motes) {
        this.motes = motes;
    }

    public int motes() {
        return motes;
    }
}
