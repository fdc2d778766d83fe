package dev.zendera.arcaneframework.codex.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The Hub's own colours, kept separate from the palettes a single book
 *  ships. See {@link HubTheme} for the tracks.
 *
 *  <p>The skins set the frame, text and control roles and take the rest from
 *  {@link CodexTheme#DARK}; the full-palette tracks set every role. */
public final class HubThemes {

    private HubThemes() {}

    /**
     * Arguments are positional, in skin's parameter order. Every role is a plain int, so a swapped
     * pair still compiles and only shows on screen. The unlabelled value after link is linkHover.
     * This well is light: (239*299 + 228*587 + 194*114) / 1000 = 227, above GuiThemes.isLight's
     * 140. So tone, good and bad take their light-well branch here.
     */
    private static final CodexTheme PARCHMENT = skin(
            0xFF8A5A1A,   // frame
            0xFF4A2E0A,   // frame inner

            0xFF3A2410,   // title

            0xFF2A1D0E,   // text
            0xFF5A4528,   // muted

            0xFF1F6C6A,   // link
            0xFF0E4A48,

            0xFFC9B578,   // row selected
            0xFFD2C08A,   // row hover

            0xFFFFF6DC,   // ink
            0xFFEFE4C2,   // well
            0xFFE9DBB2,   // bg1
            0xFFD8C690,   // bg2

            0xFF4A2E0A,   // goldDark
            0xFF1E5C5C,   // tealDark
            0xFF6E5A38,   // dim

            0xFFA8741A,   // btnTop
            0xFF7A4E10,   // btnBottom
            0xFFCDB97F,   // ghostTop
            0xFFB9A468);  // ghostBottom

    /**
     * Uses the same positional order as PARCHMENT. The well is dark, so GuiThemes.isLight is false
     * and tone leaves colours unchanged.
     */
    private static final CodexTheme VERDANT = skin(
            0xFF8FBF5A,   // frame
            0xFF3F6A24,   // frame inner

            0xFFD6F59A,   // title

            0xFFE6F0DC,   // text
            0xFF9AB59A,   // muted

            0xFFE0C060,   // link
            0xFFFFF0B0,

            0xFF2A4A38,   // row selected
            0xFF22402F,   // row hover

            0xFF0C1A0C,   // ink
            0xFF08130D,   // well
            0xFF1D3A2A,   // bg1
            0xFF11261B,   // bg2

            0xFF3F6A24,   // goldDark
            0xFF8A7022,   // tealDark
            0xFF789A7E,   // dim

            0xFFA8D870,   // btnTop
            0xFF5F9A34,   // btnBottom
            0xFF2A4A38,   // ghostTop
            0xFF183024);  // ghostBottom

    /**
     * Positional like the other skins; the unlabelled value after link is linkHover.
     */
    private static final CodexTheme EMBER = skin(
            0xFFD9742A,   // frame
            0xFF7A3612,   // frame inner

            0xFFFFC27A,   // title

            0xFFF2E2D2,   // text
            0xFFB89A88,   // muted

            0xFFFF6A4A,   // link
            0xFFFFB0A0,

            0xFF4A2A24,   // row selected
            0xFF3A2220,   // row hover

            0xFF240A04,   // ink
            0xFF120807,   // well
            0xFF3A1F1C,   // bg1
            0xFF241210,   // bg2

            0xFF7A3612,   // goldDark
            0xFFA8321E,   // tealDark
            0xFF9A7C6C,   // dim

            0xFFFFB060,   // btnTop
            0xFFC8601C,   // btnBottom
            0xFF4A2A24,   // ghostTop
            0xFF2E1814);  // ghostBottom

    /** A skin: the given frame, text and control roles; every other role comes from
     *  {@link CodexTheme#DARK}. */
    private static CodexTheme skin(int frame, int frameInner, int title, int text, int muted,
                                   int link, int linkHover,
                                   int rowSelected, int rowHover, int ink, int well,
                                   int bg1, int bg2, int goldDark, int tealDark, int dim,
                                   int btnTop, int btnBottom, int ghostTop, int ghostBottom) {
        // Every role that is not a parameter comes from DARK, so a change to DARK moves those
        // roles in every skin as well.
        CodexTheme d = CodexTheme.DARK;
        return new CodexTheme(frame, frameInner, d.pageBg(), d.spineShadow(),
                title, text, muted, d.rule(), link, linkHover,
                rowSelected, rowHover, d.calloutBg(), d.calloutBar(),
                d.barTrack(), d.barFill(),
                d.slotBg(), d.slotOut(), d.slotBorder(),
                d.scrollTrack(), d.scrollThumb(), d.ribbon(), d.error(),
                ink, well, bg1, bg2, goldDark, tealDark,
                d.wine(), d.wineLight(), dim,
                btnTop, btnBottom, ghostTop, ghostBottom);
    }

    /** A <em>full</em> palette: every role given here except {@code wine} and
     *  {@code wineLight}, which come from {@link CodexTheme#DARK}. */
    private static CodexTheme full(int frame, int frameInner, int pageBg, int spineShadow,
                                   int title, int text, int muted, int rule,
                                   int link, int linkHover, int rowSelected, int rowHover,
                                   int calloutBg, int calloutBar, int barTrack, int barFill,
                                   int slotBg, int slotOut, int slotBorder,
                                   int scrollTrack, int scrollThumb, int ribbon, int error,
                                   int ink, int well, int bg1, int bg2,
                                   int goldDark, int tealDark, int dim,
                                   int btnTop, int btnBottom, int ghostTop, int ghostBottom) {
        // wine and wineLight always come from DARK here, so a full palette cannot set them.
        CodexTheme d = CodexTheme.DARK;
        return new CodexTheme(frame, frameInner, pageBg, spineShadow,
                title, text, muted, rule, link, linkHover,
                rowSelected, rowHover, calloutBg, calloutBar,
                barTrack, barFill,
                slotBg, slotOut, slotBorder,
                scrollTrack, scrollThumb, ribbon, error,
                ink, well, bg1, bg2, goldDark, tealDark,
                d.wine(), d.wineLight(), dim, btnTop, btnBottom, ghostTop, ghostBottom);
    }

    /** The configured track at the configured contrast. */
    public static CodexTheme current() {
        return of(CodexClientConfig.hubTheme(), CodexClientConfig.highContrast());
    }

    /** A track's theme without the contrast bump. */
    public static CodexTheme of(HubTheme theme) {
        return of(theme, false);
    }

    /** A track's theme at a given contrast. High-contrast variants are built once per track and cached. */
    public static CodexTheme of(HubTheme theme, boolean highContrast) {
        // The switch has no default, so adding a HubTheme constant without a case here fails to
        // compile. base depends on the track alone, which is why the contrast cache can key by
        // track.
        CodexTheme base = switch (theme) {
            case NIGHT -> CodexTheme.DARK;
            case PARCHMENT -> PARCHMENT;
            case VERDANT -> VERDANT;
            case EMBER -> EMBER;
            case FROST -> FROST;
            case IVORY -> IVORY;
            case GRAPHITE -> GRAPHITE;
            case AMETHYST -> AMETHYST;
        };
        // The cache keys by HubTheme, a closed enum, so it needs no cap.
        return highContrast ? CONTRAST.computeIfAbsent(theme, k -> contrast(base)) : base;
    }

    /** The high-contrast variant: muted and dim text take the full text colour. */
    private static CodexTheme contrast(CodexTheme t) {
        // Only muted and dim change; every other role is copied. The arguments map positionally
        // onto the same constructor as skin and full. So text fills the muted slot (third, after
        // title) and the dim slot (after wineLight).
        return new CodexTheme(t.frame(), t.frameInner(), t.pageBg(), t.spineShadow(),
                t.title(), t.text(), t.text(), t.rule(), t.link(), t.linkHover(),
                t.rowSelected(), t.rowHover(), t.calloutBg(), t.calloutBar(),
                t.barTrack(), t.barFill(),
                t.slotBg(), t.slotOut(), t.slotBorder(),
                t.scrollTrack(), t.scrollThumb(), t.ribbon(), t.error(),
                t.ink(), t.well(), t.bg1(), t.bg2(), t.goldDark(), t.tealDark(),
                t.wine(), t.wineLight(), t.text(), t.btnTop(), t.btnBottom(),
                t.ghostTop(), t.ghostBottom());
    }

    /**
     * Declared below of() yet read there. The static initialisers in this class call only skin and
     * full, never of, so the textual order of these fields does not affect what of reads.
     */
    private static final CodexTheme FROST = skin(
            0xFF6FB4D8,   // frame
            0xFF2C5F80,   // frame inner

            0xFFC8ECFF,   // title
            0xFFE6F2FA,   // text
            0xFF9AB4CC,   // muted

            0xFFFFE080,   // link
            0xFFFFFFFF,

            0xFF2A4568,   // row selected
            0xFF223A58,   // row hover

            0xFF06121E,   // ink
            0xFF08111F,   // well
            0xFF1D3350,   // bg1
            0xFF11223A,   // bg2

            0xFF2C5F80,   // goldDark
            0xFFB8902A,   // tealDark
            0xFF628098,   // dim

            0xFFA8DCF4,   // btnTop
            0xFF4A8CB4,   // btnBottom
            0xFF2A4568,   // ghostTop
            0xFF182C48);  // ghostBottom

    /**
     * Because this is a ConcurrentHashMap, computeIfAbsent runs contrast at most once per track,
     * even if several threads ask at once. The map never holds more than one entry per HubTheme
     * constant.
     */
    private static final Map<HubTheme, CodexTheme> CONTRAST = new ConcurrentHashMap<>();

    /**
     * Arguments are positional in full's order, each one labelled. The well 0xFBF9F2 is light, so
     * isLight is true for IVORY. Its error colour equals what GuiThemes.bad returns on a light
     * well.
     */
    private static final CodexTheme IVORY = full(
            0xFF4F6488,   // frame
            0xFF27344F,   // frame inner
            0xFFFBF9F2,   // pageBg
            0x44000000,   // spineShadow
            0xFF1D2C4D,   // title
            0xFF1F2430,   // text
            0xFF515A70,   // muted
            0xFF7D93BD,   // rule
            0xFFA8323E,   // link
            0xFF6E1620,   // linkHover
            0xFFD0D9EA,   // row selected
            0xFFE4E8F1,   // row hover
            0xFFEDE8D8,   // calloutBg
            0xFF7E1F2B,   // calloutBar
            0xFFD5CFBB,   // barTrack
            0xFF6F86B0,   // barFill
            0xFFD5CFBB,   // slotBg
            0xFF8D8870,   // slotOut
            0xFF27344F,   // slotBorder
            0x40000000,   // scrollTrack
            0xFF4F6488,   // scrollThumb
            0xFFA8323E,   // ribbon
            0xFFB02828,   // error
            0xFFFFFFFF,   // ink
            0xFFFBF9F2,   // well
            0xFFF4F1E8,   // bg1
            0xFFE6E1D2,   // bg2
            0xFF27344F,   // goldDark
            0xFF7E1F2B,   // tealDark
            0xFF6F778C,   // dim
            0xFF6F86B0,   // btnTop
            0xFF41567C,   // btnBottom
            0xFFD9D4C2,   // ghostTop
            0xFFC6BFA8);  // ghostBottom

    /**
     * A full palette with a dark well: 0x151517 gives (21*299 + 21*587 + 23*114) / 1000 = 21, so
     * isLight is false.
     */
    private static final CodexTheme GRAPHITE = full(
            0xFFC0824A,   // frame
            0xFF6A3F1A,   // frame inner
            0xFF1E1E22,   // pageBg
            0x66000000,   // spineShadow
            0xFFF2B27A,   // title
            0xFFE9E9EC,   // text
            0xFFB0B0BA,   // muted
            0xFF6A3F1A,   // rule
            0xFF6FD0C8,   // link
            0xFFFFFFFF,   // linkHover
            0xFF46464C,   // row selected
            0xFF38383D,   // row hover
            0xFF25252A,   // calloutBg
            0xFF3E8A84,   // calloutBar
            0xFF0F0F11,   // barTrack
            0xFFE6A468,   // barFill
            0xFF1B1B1E,   // slotBg
            0xFF5A5A62,   // slotOut
            0xFF000000,   // slotBorder
            0x40FFFFFF,   // scrollTrack
            0xFF6A3F1A,   // scrollThumb
            0xFF7A2E3E,   // ribbon
            0xFFFF8A7A,   // error
            0xFF1A0E06,   // ink
            0xFF151517,   // well
            0xFF3D3D42,   // bg1
            0xFF2B2B2F,   // bg2
            0xFF6A3F1A,   // goldDark
            0xFF3E8A84,   // tealDark
            0xFF90909A,   // dim
            0xFFE6A468,   // btnTop
            0xFFA2602A,   // btnBottom
            0xFF46464C,   // ghostTop
            0xFF2F2F34);  // ghostBottom

    /**
     * A full palette with a dark well: 0x0C0819 gives (12*299 + 8*587 + 25*114) / 1000 = 11, so
     * isLight is false.
     */
    private static final CodexTheme AMETHYST = full(
            0xFF9B7BE0,   // frame
            0xFF4A3585,   // frame inner
            0xFF150F2A,   // pageBg
            0x66000000,   // spineShadow
            0xFFE2D2FF,   // title
            0xFFEEE8F8,   // text
            0xFFB4AAD2,   // muted
            0xFF4A3585,   // rule
            0xFF5EE0C0,   // link
            0xFFFFFFFF,   // linkHover
            0xFF3A2D66,   // row selected
            0xFF2C2250,   // row hover
            0xFF1C1534,   // calloutBg
            0xFF2E9E86,   // calloutBar
            0xFF0A0714,   // barTrack
            0xFFC9A8FF,   // barFill
            0xFF150F2A,   // slotBg
            0xFF5A46A0,   // slotOut
            0xFF000000,   // slotBorder
            0x40FFFFFF,   // scrollTrack
            0xFF4A3585,   // scrollThumb
            0xFF7A2E3E,   // ribbon
            0xFFFF8AA0,   // error
            0xFF140A26,   // ink
            0xFF0C0819,   // well
            0xFF2F2350,   // bg1
            0xFF1C1534,   // bg2
            0xFF4A3585,   // goldDark
            0xFF2E9E86,   // tealDark
            0xFF8A80B0,   // dim
            0xFFC9A8FF,   // btnTop
            0xFF7A55C8,   // btnBottom
            0xFF3A2D66,   // ghostTop
            0xFF241A44);  // ghostBottom
}
