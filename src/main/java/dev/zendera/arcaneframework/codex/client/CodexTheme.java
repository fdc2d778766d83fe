/*
 * Holds the reader's colours as positional ARGB ints and picks one of two fixed sets by palette.
 * Both constants pass their values in record-component order, so adding or reordering a component
 * means editing both lists in step.
 */
package dev.zendera.arcaneframework.codex.client;

import dev.zendera.arcaneframework.codex.CodexPalette;

/** The reader's colour set (ARGB), chosen by the book's {@link CodexPalette}. */
public record CodexTheme(
        int frame,
        int frameInner,
        int pageBg,
        int spineShadow,
        int title,
        int text,
        int muted,
        int rule,
        int link,
        int linkHover,
        int rowSelected,
        int rowHover,
        int calloutBg,
        int calloutBar,
        int barTrack,
        int barFill,
        int slotBg,
        int slotOut,
        int slotBorder,
        int scrollTrack,
        int scrollThumb,
        int ribbon,
        int error,
        int ink,
        int well,
        int bg1,
        int bg2,
        int goldDark,
        int tealDark,
        int wine,
        int wineLight,
        int dim,
        int btnTop,
        int btnBottom,
        int ghostTop,
        int ghostBottom) {

    /**
     * The dark set. It shares frame, frameInner, scrollThumb, ribbon and the thirteen values from
     * ink to ghostBottom with PARCHMENT.
     */
    public static final CodexTheme DARK = new CodexTheme(
            0xFFC99A3A, 0xFF8A6420,
            0xFF171B2E, 0x66000000,
            0xFFFFE080, 0xFFE9E4D6, 0xFF9AA0B8, 0xFF1E8C8C,
            0xFF54DCD0, 0xFFFFFFFF,
            0xFF2A3050, 0xFF222842,
            0xFF232A47, 0xFF1E8C8C,
            0xFF0A0C14, 0xFFC99A3A,
            0xFF2C3354, 0xFF3B4472, 0xFF000000,
            0x40FFFFFF, 0xFF8A6420,
            0xFF7A2E3E, 0xFFFF7A7A,
            0xFF080A14, 0xFF0A0D1B, 0xFF1F2547, 0xFF12162E,
            0xFF7A5818, 0xFF1E8C8C, 0xFF7A2E3E, 0xFFB24A60,
            0xFF5D6585, 0xFFF0C860, 0xFFA47A22, 0xFF323A63, 0xFF1F2545);

    /**
     * The light set. Its scrollTrack is black at alpha 0x40 where DARK's is white, so the track
     * darkens the page instead of lightening it.
     */
    public static final CodexTheme PARCHMENT = new CodexTheme(
            0xFFC99A3A, 0xFF8A6420,
            0xFFE8DCC4, 0x55000000,
            0xFF3A2410, 0xFF2A2030, 0xFF6A5A40, 0xFF8A6420,
            0xFF6A3D00, 0xFF2A1400,
            0xFFD8C89E, 0xFFDFD0AE,
            0xFFD8C89E, 0xFF8A6420,
            0xFF3A2C1C, 0xFFC99A3A,
            0xFF8B7B5A, 0xFFA89868, 0xFF3A2C1C,
            0x40000000, 0xFF8A6420,
            0xFF7A2E3E, 0xFFA02828,
            0xFF080A14, 0xFF0A0D1B, 0xFF1F2547, 0xFF12162E,
            0xFF7A5818, 0xFF1E8C8C, 0xFF7A2E3E, 0xFFB24A60,
            0xFF5D6585, 0xFFF0C860, 0xFFA47A22, 0xFF323A63, 0xFF1F2545);

    public static CodexTheme of(CodexPalette palette) {
        // Any palette other than PARCHMENT, null included, gets DARK.
        return palette == CodexPalette.PARCHMENT ? PARCHMENT : DARK;
    }
}
