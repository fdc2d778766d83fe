package dev.zendera.arcaneframework.codex.client;

import dev.zendera.arcaneframework.codex.CodexPalette;

/** Turns the Hub theme settings into the {@link CodexTheme} a panel draws with.
 *
 *  <p>Factory shapes:
 *  <ul>
 *    <li>{@link #current}: the configured theme and contrast, as used for addon views.</li>
 *    <li>{@link #forAddons(HubTheme, boolean) forAddons}: only full-palette tracks keep their
 *    own colours; every other track falls back to {@link HubTheme#NIGHT}.</li>
 *    <li>{@link #of(HubTheme, boolean)}: an explicit track at an explicit contrast.</li>
 *    <li>{@link #reader(CodexPalette)}: colours for the book reader, taken from the book's
 *    palette unless a full-palette track is set and the override defers to the book.</li>
 *  </ul> */
public final class GuiThemes {

    private GuiThemes() {}

    /** The theme for addon views, from the configured track and contrast. */
    public static CodexTheme current() {
        // Unlike HubThemes.current, this replaces a skin track with NIGHT; only full-palette
        // tracks get through.
        return forAddons(CodexClientConfig.hubTheme(), CodexClientConfig.highContrast());
    }

    /** The addon-view theme: a full-palette track is used as is, any other track
     *  falls back to {@link HubTheme#NIGHT}. */
    public static CodexTheme forAddons(HubTheme theme, boolean highContrast) {
        return of(theme.fullPalette() ? theme : HubTheme.NIGHT, highContrast);
    }

    /** A colour toned for the theme's well.
     *
     *  <p>On a light well each RGB channel is scaled to 45% and alpha is kept.
     *  Returns {@code argb} unchanged on a dark well. */
    public static int tone(CodexTheme t, int argb) {
        // Channels are truncated, not rounded, and never exceed 114 (255 * 0.45), so none can
        // spill into the next channel. Example: a channel of 200 becomes 90.
        if (!isLight(t)) return argb;
        int r = (argb >> 16) & 0xFF, g = (argb >> 8) & 0xFF, b = argb & 0xFF;
        double k = 0.45;
        return (argb & 0xFF000000)
                | ((int) (r * k) << 16) | ((int) (g * k) << 8) | (int) (b * k);
    }

    /** The theme for an explicit Hub track, with no book behind it. */
    public static CodexTheme of(HubTheme theme, boolean highContrast) {
        return HubThemes.of(theme, highContrast);
    }

    /** The theme for the book reader. When the override defers to the book and the track
     *  has a full palette, the track's theme is used; otherwise the override resolves the
     *  palette against the book's default. */
    public static CodexTheme reader(HubTheme theme, boolean highContrast, PaletteOverride override,
                                    CodexPalette bookDefault) {
        // highContrast only reaches this track branch; the resolved book palette goes to
        // CodexTheme.of without it.
        if (override == PaletteOverride.BOOK && theme.fullPalette())
            return of(theme, highContrast);
        return CodexTheme.of(override.resolve(bookDefault));
    }

    /** {@link #reader(HubTheme, boolean, PaletteOverride, CodexPalette)} with the configured settings. */
    public static CodexTheme reader(CodexPalette bookDefault) {
        return reader(CodexClientConfig.hubTheme(), CodexClientConfig.highContrast(),
                CodexClientConfig.palette(), bookDefault);
    }

    /** Whether the theme's well reads as light (perceived luminance above 140). */
    public static boolean isLight(CodexTheme t) {
        int w = t.well();
        // The sum is divided as an int before it becomes a double, so lum is always whole.
        // Example: a well of 0xEFE4C2 gives 227413 / 1000 = 227.
        double lum = (((w >> 16) & 0xFF) * 299 + ((w >> 8) & 0xFF) * 587 + (w & 0xFF) * 114) / 1000;
        return lum > 140;
    }

    /** A positive state that reads on it (progress, {@code a/b} ratios). */
    public static int good(CodexTheme t) {
        // The light-well shade is the darker one. good, bad and tone all share isLight's cut-off
        // of 140.
        return isLight(t) ? 0xFF17641F : 0xFF86E08C;
    }

    /** A negative / blocking state that reads on it. */
    public static int bad(CodexTheme t) {
        return isLight(t) ? 0xFFB02828 : 0xFFE06C6C;
    }
}
