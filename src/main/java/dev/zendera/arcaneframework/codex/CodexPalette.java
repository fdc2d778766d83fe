package dev.zendera.arcaneframework.codex;

/**
 * A native book's color palette in the Codex screen.
 */
public enum CodexPalette {
    /** The default palette. */
    DARK,
    /** A parchment-toned palette. */
    PARCHMENT
}
