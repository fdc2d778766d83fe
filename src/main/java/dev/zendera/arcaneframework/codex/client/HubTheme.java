package dev.zendera.arcaneframework.codex.client;

/** The Hub's colour track, chosen independently of any book's palette. */
public enum HubTheme {
    NIGHT, PARCHMENT, VERDANT, EMBER, FROST,
    /**
     * IVORY, GRAPHITE and AMETHYST are the full-palette tracks, and forAddons keeps only these.
     */
    IVORY,
    GRAPHITE,
    AMETHYST;

    /** Whether this track carries a full palette of its own rather than only a skin. */
    public boolean fullPalette() { return this == IVORY || this == GRAPHITE || this == AMETHYST; }
}
