package dev.zendera.arcaneframework.codex.client;

import dev.zendera.arcaneframework.bookintegration.BookKey;

/** One muted cover tone per book key, picked from a fixed set by the key's hash. */
public final class HubCover {

    private static final int[] COLOURS = {
            0xFF2C1B3D, 0xFF143A3D, 0xFF17306A, 0xFF5A2234, 0xFF1B3A30,
    };

    private HubCover() {}

    public static int colour(BookKey key) {
        // floorMod keeps the index in 0..4 when hashCode is negative. String.hashCode is fixed for
        // a given string, so a key keeps its tone between runs.
        return COLOURS[Math.floorMod(key.toString().hashCode(), COLOURS.length)];
    }

    /** A flat grey at 55% of the colour's average channel. */
    public static int dimmed(int colour) {
        // The division by 3 comes before the scaling. Example: 0xFF2C1B3D averages 44, which gives
        // 24, so 0xFF181818. Alpha is always forced opaque.
        int v = ((colour >> 16 & 0xFF) + (colour >> 8 & 0xFF) + (colour & 0xFF)) / 3 * 55 / 100;
        return 0xFF000000 | v << 16 | v << 8 | v;
    }

    /** Each channel raised by a quarter plus 8, capped at 255. */
    public static int lighter(int colour) {
        int r = Math.min(255, (colour >> 16 & 0xFF) * 125 / 100 + 8);
        int g = Math.min(255, (colour >> 8 & 0xFF) * 125 / 100 + 8);
        int b = Math.min(255, (colour & 0xFF) * 125 / 100 + 8);
        return 0xFF000000 | r << 16 | g << 8 | b;
    }

    public static int darker(int colour) {
        int r = (colour >> 16 & 0xFF) * 62 / 100;
        int g = (colour >> 8 & 0xFF) * 62 / 100;
        int b = (colour & 0xFF) * 62 / 100;
        return 0xFF000000 | r << 16 | g << 8 | b;
    }
}
