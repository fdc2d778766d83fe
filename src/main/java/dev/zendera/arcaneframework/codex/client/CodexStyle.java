package dev.zendera.arcaneframework.codex.client;

/** Layouts of the Codex hub. */
public enum CodexStyle {
    /** A plain grid with a detail panel for the selection. */
    E7_H7(false),
    /** Shelves grouped by source. */
    E7_H8(true);

    private final boolean groupedHub;

    CodexStyle(boolean groupedHub) {
        this.groupedHub = groupedHub;
    }

    /** Whether the hub groups its books into shelves by source instead of one plain grid. */
    public boolean groupedHub() {
        return groupedHub;
    }

    /** The following style in declaration order, wrapping around after the last. */
    public CodexStyle next() {
        CodexStyle[] all = values();
        // Cycles in declaration order, so reordering the constants changes the cycle.
        return all[(ordinal() + 1) % all.length];
    }
}
