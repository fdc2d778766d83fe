package dev.zendera.arcaneframework.codex.client;

/** Visual styles of the Codex reader. */
public enum CodexStyle {
    /** Categories laid out as paged book pages. */
    E7_H7(false),
    /** Categories grouped into one hub. */
    E7_H8(true);

    private final boolean groupedHub;

    CodexStyle(boolean groupedHub) {
        this.groupedHub = groupedHub;
    }

    /** Whether categories render as one grouped hub instead of paged book pages. */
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
