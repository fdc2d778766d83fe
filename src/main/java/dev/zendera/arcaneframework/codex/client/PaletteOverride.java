package dev.zendera.arcaneframework.codex.client;

import dev.zendera.arcaneframework.codex.CodexPalette;

/**
 * Palette override of the reader.
 */
public enum PaletteOverride {
    /**
     * The palette defined by the book.
     */
    BOOK,
    /**
     * Dark.
     */
    DARK,
    /**
     * Parchment.
     */
    PARCHMENT;

    /**
     * DARK and PARCHMENT ignore bookDefault. BOOK returns it unchanged, so a null default stays
     * null.
     */
    public CodexPalette resolve(CodexPalette bookDefault) {
        return switch (this) {
            case DARK -> CodexPalette.DARK;
            case PARCHMENT -> CodexPalette.PARCHMENT;
            case BOOK -> bookDefault;
        };
    }
}
