/*
 * Declares the Almanac's client options as one Forge config spec, grouped into sections, and wraps
 * each option in static getters and setters. Every getter goes through read, which falls back to a
 * hard-coded default while the spec cannot be read yet. Every setter goes through write, which
 * saves the whole spec at once. Several getters combine options: fx, openTransition and pageTurn
 * fold in reducedMotion. List options are stored as plain string lists and returned as fresh
 * mutable copies or sorted sets. The reset methods set many values and then save only once.
 */
package dev.zendera.arcaneframework.codex.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Client-side visual options of the Almanac.
 * All other client code accesses the options through the plain accessors below,
 * which return safe defaults until the config is loaded.
 */
public final class CodexClientConfig {

    /**
     * The finished spec, assigned last in the static block. write and both reset methods call save
     * on it, so every change is persisted together with all other values.
     */
    public static final ForgeConfigSpec SPEC;

    private static final ForgeConfigSpec.EnumValue<CodexStyle> STYLE;

    private static final ForgeConfigSpec.EnumValue<EffectsQuality> QUALITY;
    private static final ForgeConfigSpec.BooleanValue FX_PRESS;
    private static final ForgeConfigSpec.BooleanValue FX_GLINTS;
    private static final ForgeConfigSpec.BooleanValue FX_GLOW;
    private static final ForgeConfigSpec.BooleanValue FX_POP;
    private static final ForgeConfigSpec.BooleanValue FX_OPEN;
    private static final ForgeConfigSpec.BooleanValue FX_BURSTS;

    private static final ForgeConfigSpec.EnumValue<PaletteOverride> PALETTE;
    private static final ForgeConfigSpec.BooleanValue PAGE_TURN;
    private static final ForgeConfigSpec.BooleanValue REMEMBER_PAGE;

    private static final ForgeConfigSpec.BooleanValue WINDOW_AUTO;
    private static final ForgeConfigSpec.IntValue WINDOW_PERCENT;
    private static final ForgeConfigSpec.BooleanValue TEXT_AUTO;
    private static final ForgeConfigSpec.IntValue TEXT_PERCENT;

    private static final ForgeConfigSpec.BooleanValue SHOW_UNAVAILABLE;

    private static final ForgeConfigSpec.EnumValue<IconSize> ICON_SIZE;
    private static final ForgeConfigSpec.IntValue ICON_OPACITY;
    private static final ForgeConfigSpec.BooleanValue ICON_SNAP;
    /**
     * Entries are only checked to be strings. The documented key;x;y format is not enforced here.
     */
    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> ICONS;
    private static final ForgeConfigSpec.BooleanValue ICON_AUTO;
    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> ICONS_DISMISSED;
    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> HIDDEN_SOURCES;

    private static final ForgeConfigSpec.EnumValue<HubTheme> HUB_THEME;
    private static final ForgeConfigSpec.EnumValue<HubSort> HUB_SORT;
    private static final ForgeConfigSpec.BooleanValue SHOW_NEW;
    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> HIDDEN_BOOKS;
    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> FAVOURITES;
    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> RECENT;

    private static final ForgeConfigSpec.BooleanValue REDUCED_MOTION;
    private static final ForgeConfigSpec.BooleanValue HIGH_CONTRAST;

    static {
        // Each push opens a named section and must be matched by a pop before the next section
        // starts, or the following values would be nested one level deeper.
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        // --- Hub ----------------------------------------------------------
        STYLE = b.comment("Look of the Codex Hub: E7_H7 = grid with a detail panel, E7_H8 = shelves grouped by source.")
                .translation("arcane_framework.configuration.codexStyle")
                .defineEnum("codexStyle", CodexStyle.E7_H7);

        // --- Effects ------------------------------------------------------
        b.push("effects");
        // The default given here must match the fallback passed to read in quality and fx.
        // Otherwise the value before the config loads would differ from the value after.
        QUALITY = b.comment("Background particles: OFF, LOW (12 motes) or FULL (34 motes).")
                .defineEnum("quality", EffectsQuality.FULL);
        FX_PRESS = b.comment("Buttons sink when pressed.").define("buttonPress", true);
        FX_GLINTS = b.comment("Light sweeps across hovered and selected covers.").define("glints", true);
        FX_GLOW = b.comment("The selected cover pulses.").define("selectionGlow", true);
        FX_POP = b.comment("A cover pops when selected.").define("pop", true);
        FX_OPEN = b.comment("The book opens with a short zoom.").define("openTransition", true);
        FX_BURSTS = b.comment("Sparks burst at clicks (background layer).").define("clickBursts", true);
        b.pop();

        // --- Pages --------------------------------------------------------
        b.push("pages");
        PALETTE = b.comment("BOOK = each book's own palette; DARK or PARCHMENT forces one for every book.")
                .defineEnum("palette", PaletteOverride.BOOK);
        PAGE_TURN = b.comment("A short wipe when the page changes.").define("pageTurn", true);
        REMEMBER_PAGE = b.comment("Reopen a book on the page you left it on.").define("rememberLastPage", true);
        b.pop();

        // --- Display ------------------------------------------------------
        b.push("display");
        WINDOW_AUTO = b.comment("Window size follows the GUI scale and the real window (never grows past 100%).")
                .define("windowAuto", true);
        WINDOW_PERCENT = b.comment("Window size in percent when windowAuto is off.")
                .defineInRange("windowPercent", 100, UiScale.WINDOW_MIN, UiScale.WINDOW_MAX);
        TEXT_AUTO = b.comment("Text size of the reader follows the window size.").define("textAuto", true);
        TEXT_PERCENT = b.comment("Text size of the reader in percent when textAuto is off.")
                .defineInRange("textPercent", 100, UiScale.TEXT_MIN, UiScale.TEXT_MAX);
        b.pop();

        // --- Icons --------------------------------------------------------
        b.push("icons");
        ICON_SIZE = b.comment("Size of on-screen book icons.")
                .defineEnum("size", IconSize.M);
        ICON_OPACITY = b.comment("Opacity of on-screen book icons, percent.")
                .defineInRange("opacity", 85, 20, 100);
        ICON_SNAP = b.comment("Snap icons to a 16 px grid in the placement editor.").define("snapToGrid", true);
        ICONS = b.comment("Placed icons as \"provider:namespace:path;x;y\" (x, y are fractions of the screen). Edited in game.")
                .defineListAllowEmpty("placed", List.of(), o -> o instanceof String);
        ICON_AUTO = b.comment("Every book gets an icon in a column left of the inventory window, automatically.")
                .define("auto", true);
        ICONS_DISMISSED = b.comment("Books whose automatic icon you removed, as provider:namespace:path. Restore them in the settings.")
                .defineListAllowEmpty("dismissed", List.of(), o -> o instanceof String);
        b.pop();

        // --- Sources ------------------------------------------------------
        b.push("sources");
        HIDDEN_SOURCES = b.comment("Book systems hidden in the Hub (provider ids, e.g. patchouli). Hides only, never unloads.")
                .defineListAllowEmpty("hidden", List.of(), o -> o instanceof String);
        SHOW_UNAVAILABLE = b.comment(
                        "List books of supported mods that are not installed (greyed out) in the Hub.")
                .define("showUnavailable", true);
        b.pop();

        // --- Hub (tiles, order, favourites) ------------------------------
        b.push("hub");
        HUB_THEME = b.comment("GUI theme: NIGHT, IVORY, GRAPHITE or AMETHYST style every Almanac screen and book; PARCHMENT, VERDANT, EMBER and FROST only skin the Hub and the settings.")
                .defineEnum("theme", HubTheme.NIGHT);
        HUB_SORT = b.comment("Order of the books: SOURCE (registry order), NAME or RECENT (last opened first). Favourites always come first.")
                .defineEnum("sort", HubSort.SOURCE);
        SHOW_NEW = b.comment("Mark books you have never opened with a NEW diamond.").define("newMarkers", true);
        HIDDEN_BOOKS = b.comment("Books hidden from the Hub as \"provider:namespace:path\". Hiding removes the tile and the automatic icon; the book and its progress stay.")
                .defineListAllowEmpty("hiddenBooks", List.of(), o -> o instanceof String);
        FAVOURITES = b.comment("Favourite books (same key format); they are listed first.")
                .defineListAllowEmpty("favourites", List.of(), o -> o instanceof String);
        RECENT = b.comment("The books opened last, newest first (kept by the game).")
                .defineListAllowEmpty("recent", List.of(), o -> o instanceof String);
        b.pop();

        // --- Accessibility ------------------------------------------------
        b.push("access");
        REDUCED_MOTION = b.comment("Turns off particles, glints, pops, the open zoom and the page wipe, whatever the Effects tab says.")
                .define("reducedMotion", false);
        HIGH_CONTRAST = b.comment("Hints and dimmed text of the Hub and settings use the main text colour.")
                .define("highContrast", false);
        b.pop();

        // The spec can only be built after all values are defined, because each define registers
        // its value with this builder.
        SPEC = b.build();
    }

    private CodexClientConfig() {
    }

    // ------------------------------------------------------------------
    // Safe accessors
    // ------------------------------------------------------------------

    private static <T> T read(ForgeConfigSpec.ConfigValue<T> value, T fallback) {
        // Before the config is loaded, Forge's get throws IllegalStateException. Each fallback
        // passed here is expected to equal the default defined in the static block.
        try {
            return value.get();
        } catch (IllegalStateException e) {
            // Config not loaded yet: use the default.
            return fallback;
        }
    }

    private static <T> void write(ForgeConfigSpec.ConfigValue<T> value, T newValue) {
        // set only changes the value in memory; the save on the next line writes it to disk. A
        // screen that calls several setters in a row therefore saves once per call.
        value.set(newValue);
        // Persist immediately.
        SPEC.save();
    }

    // ------------------------------------------------------------------
    // Hub
    // ------------------------------------------------------------------

    public static CodexStyle style() {
        return read(STYLE, CodexStyle.E7_H7);
    }

    public static void setStyle(CodexStyle style) {
        write(STYLE, style);
    }

    // ------------------------------------------------------------------
    // Effects
    // ------------------------------------------------------------------

    /**
     * Snapshot of every animation gate.
     * <p>
     * {@link #reducedMotion} forces all of these off.
     */
    public record Fx(EffectsQuality quality, boolean press, boolean glints, boolean glow, boolean pop,
                     boolean open, boolean bursts) {

        /**
         * True for LOW and FULL; only OFF disables particles.
         */
        public boolean particles() {
            return quality != EffectsQuality.OFF;
        }
    }

    public static Fx fx() {
        // The effective quality is OFF whenever reducedMotion is on, whatever is stored. Every
        // flag is then ANDed with on, so quality OFF also disables press, glints, glow, pop, open
        // and bursts. For example, stored LOW with glints true gives glints true, while stored OFF
        // with glints true gives glints false.
        EffectsQuality q = reducedMotion() ? EffectsQuality.OFF : read(QUALITY, EffectsQuality.FULL);
        boolean on = q != EffectsQuality.OFF;
        return new Fx(q,
                read(FX_PRESS, true) && on,
                read(FX_GLINTS, true) && on,
                read(FX_GLOW, true) && on,
                read(FX_POP, true) && on,
                read(FX_OPEN, true) && on,
                read(FX_BURSTS, true) && on);
    }

    /**
     * Returns the stored value as is. Unlike fx, it ignores reducedMotion, so settings screens can
     * show the player's real choice.
     */
    public static EffectsQuality quality() {
        return read(QUALITY, EffectsQuality.FULL);
    }

    public static void setQuality(EffectsQuality q) {
        write(QUALITY, q);
    }

    /**
     * The plain flag getters here ignore both reducedMotion and quality. Use fx for rendering
     * decisions.
     */
    public static boolean press() {
        return read(FX_PRESS, true);
    }

    public static void setPress(boolean v) {
        write(FX_PRESS, v);
    }

    public static boolean glints() {
        return read(FX_GLINTS, true);
    }

    public static void setGlints(boolean v) {
        write(FX_GLINTS, v);
    }

    public static boolean glow() {
        return read(FX_GLOW, true);
    }

    public static void setGlow(boolean v) {
        write(FX_GLOW, v);
    }

    public static boolean pop() {
        return read(FX_POP, true);
    }

    public static void setPop(boolean v) {
        write(FX_POP, v);
    }

    public static boolean openTransition() {
        // Applies reducedMotion but not quality OFF. With quality OFF and reducedMotion off this
        // returns true, while fx().open() returns false.
        return read(FX_OPEN, true) && !reducedMotion();
    }

    public static void setOpenTransition(boolean v) {
        write(FX_OPEN, v);
    }

    public static boolean bursts() {
        return read(FX_BURSTS, true);
    }

    public static void setBursts(boolean v) {
        write(FX_BURSTS, v);
    }

    // ------------------------------------------------------------------
    // Pages
    // ------------------------------------------------------------------

    public static PaletteOverride palette() {
        return read(PALETTE, PaletteOverride.BOOK);
    }

    public static void setPalette(PaletteOverride p) {
        write(PALETTE, p);
    }

    public static boolean pageTurn() {
        // Page turn has no entry in Fx, so reducedMotion is its only override; quality does not
        // affect it.
        return read(PAGE_TURN, true) && !reducedMotion();
    }

    public static void setPageTurn(boolean v) {
        write(PAGE_TURN, v);
    }

    public static boolean rememberPage() {
        return read(REMEMBER_PAGE, true);
    }

    public static void setRememberPage(boolean v) {
        write(REMEMBER_PAGE, v);
    }

    // ------------------------------------------------------------------
    // Display
    // ------------------------------------------------------------------

    public static UiScale.Settings display() {
        // The argument order is windowAuto, windowPercent, textAuto, textPercent. Each value falls
        // back separately if the config is not loaded.
        return new UiScale.Settings(read(WINDOW_AUTO, true), read(WINDOW_PERCENT, 100),
                read(TEXT_AUTO, true), read(TEXT_PERCENT, 100));
    }

    public static void setWindowAuto(boolean v) {
        write(WINDOW_AUTO, v);
    }

    public static void setWindowPercent(int p) {
        // Clamped before storing, because set on a Forge value does not apply the range defined in
        // the spec.
        write(WINDOW_PERCENT, UiScale.clampWindowPercent(p));
    }

    public static void setTextAuto(boolean v) {
        write(TEXT_AUTO, v);
    }

    public static void setTextPercent(int p) {
        write(TEXT_PERCENT, UiScale.clampTextPercent(p));
    }

    public static void resetDisplay() {
        // The four values are set directly and saved once at the end, instead of going through
        // write four times.
        WINDOW_AUTO.set(true);
        WINDOW_PERCENT.set(100);
        TEXT_AUTO.set(true);
        TEXT_PERCENT.set(100);
        SPEC.save();
    }

    // ------------------------------------------------------------------
    // Icons and sources
    // ------------------------------------------------------------------

    public static IconSize iconSize() {
        return read(ICON_SIZE, IconSize.M);
    }

    public static void setIconSize(IconSize s) {
        write(ICON_SIZE, s);
    }

    public static int iconOpacity() {
        return read(ICON_OPACITY, 85);
    }

    public static void setIconOpacity(int percent) {
        // Clamps to the range defined for the option. For example, 150 is stored as 100 and 5 as
        // 20.
        write(ICON_OPACITY, Math.max(20, Math.min(100, percent)));
    }

    public static boolean iconSnap() {
        return read(ICON_SNAP, true);
    }

    public static void setIconSnap(boolean v) {
        write(ICON_SNAP, v);
    }

    public static List<String> placedIcons() {
        // Returns a copy, so callers can edit the list and store it again through setPlacedIcons
        // without changing the live value.
        return new ArrayList<>(read(ICONS, List.of()));
    }

    public static void setPlacedIcons(List<String> entries) {
        // List.copyOf stores an unmodifiable snapshot. It throws NullPointerException for a null
        // list or a null element.
        write(ICONS, List.copyOf(entries));
    }

    public static boolean autoIcons() {
        return read(ICON_AUTO, true);
    }

    public static void setAutoIcons(boolean v) {
        write(ICON_AUTO, v);
    }

    /**
     * Automatic icons the player removed, as {@code provider:namespace:path}.
     */
    public static Set<String> dismissedIcons() {
        // TreeSet sorts the keys and drops duplicates, so the stored order is not kept.
        return new TreeSet<>(read(ICONS_DISMISSED, List.of()));
    }

    public static void setDismissedIcons(List<String> keys) {
        write(ICONS_DISMISSED, List.copyOf(keys));
    }

    public static Set<String> hiddenSources() {
        return new TreeSet<>(read(HIDDEN_SOURCES, List.of()));
    }

    public static boolean showUnavailable() {
        return read(SHOW_UNAVAILABLE, true);
    }

    public static void setShowUnavailable(boolean v) {
        write(SHOW_UNAVAILABLE, v);
    }

    public static boolean sourceVisible(String providerId) {
        // Builds a fresh sorted set on every call, so checking many sources costs one copy each.
        return !hiddenSources().contains(providerId);
    }

    public static void setSourceVisible(String providerId, boolean visible) {
        // hiddenSources returns a mutable copy. Adding an id that is already present or removing
        // one that is absent changes nothing, so the saved list has no duplicates. It is saved in
        // sorted order: with hidden {b}, hiding a stores [a, b].
        Set<String> hidden = hiddenSources();
        if (visible) {
            hidden.remove(providerId);
        } else {
            hidden.add(providerId);
        }
        write(HIDDEN_SOURCES, List.copyOf(hidden));
    }

    // ------------------------------------------------------------------
    // Hub: theme, order, favourites
    // ------------------------------------------------------------------

    public static HubTheme hubTheme() {
        return read(HUB_THEME, HubTheme.NIGHT);
    }

    public static void setHubTheme(HubTheme t) {
        write(HUB_THEME, t);
    }

    public static HubSort hubSort() {
        return read(HUB_SORT, HubSort.SOURCE);
    }

    public static void setHubSort(HubSort s) {
        write(HUB_SORT, s);
    }

    public static boolean showNew() {
        return read(SHOW_NEW, true);
    }

    public static void setShowNew(boolean v) {
        write(SHOW_NEW, v);
    }

    /**
     * Books hidden from the Hub (tile and automatic icon).
     */
    public static Set<String> hiddenBooks() {
        return new TreeSet<>(read(HIDDEN_BOOKS, List.of()));
    }

    public static boolean isBookHidden(String key) {
        // Checks the stored list directly, without copying it into a set.
        return read(HIDDEN_BOOKS, List.of()).contains(key);
    }

    public static void setBookHidden(String key, boolean hidden) {
        // Passes a mutable copy of the stored list, the key and the flag to HubOrder.with, and
        // stores the list it returns.
        write(HIDDEN_BOOKS, HubOrder.with(new ArrayList<>(read(HIDDEN_BOOKS, List.of())), key, hidden));
    }

    public static void showAllBooks() {
        // Clears only the hidden list. Favourites and recent books are left as they are.
        write(HIDDEN_BOOKS, List.of());
    }

    public static Set<String> favourites() {
        return new TreeSet<>(read(FAVOURITES, List.of()));
    }

    public static boolean isFavourite(String key) {
        return read(FAVOURITES, List.of()).contains(key);
    }

    public static void setFavourite(String key, boolean on) {
        // Same pattern as setBookHidden: copy, change through HubOrder.with, then store the
        // result.
        write(FAVOURITES, HubOrder.with(new ArrayList<>(read(FAVOURITES, List.of())), key, on));
    }

    public static List<String> recentBooks() {
        // Keeps the stored newest-first order, unlike the set-based getters, which sort.
        return new ArrayList<>(read(RECENT, List.of()));
    }

    /**
     * Records {@code key} as the most recently opened book.
     */
    public static void touchBook(String key) {
        // HubOrder.touched receives a mutable copy of the recent list, and its result replaces the
        // stored list.
        write(RECENT, HubOrder.touched(new ArrayList<>(read(RECENT, List.of())), key));
    }

    // ------------------------------------------------------------------
    // Accessibility
    // ------------------------------------------------------------------

    public static boolean reducedMotion() {
        return read(REDUCED_MOTION, false);
    }

    public static void setReducedMotion(boolean v) {
        write(REDUCED_MOTION, v);
    }

    public static boolean highContrast() {
        return read(HIGH_CONTRAST, false);
    }

    public static void setHighContrast(boolean v) {
        write(HIGH_CONTRAST, v);
    }

    /**
     * Reset the options to their defaults; placed icons are kept.
     */
    public static void resetAll() {
        // Sets every value first and saves once at the end. A half-finished reset is never written
        // to disk.
        STYLE.set(CodexStyle.E7_H7);
        QUALITY.set(EffectsQuality.FULL);
        // These are exactly the boolean options whose default is true. SHOW_NEW is reset
        // separately below, while REDUCED_MOTION and HIGH_CONTRAST default to false. A new
        // true-by-default flag must be added here to be reset.
        for (ForgeConfigSpec.BooleanValue v : new ForgeConfigSpec.BooleanValue[]{FX_PRESS, FX_GLINTS,
                FX_GLOW, FX_POP, FX_OPEN, FX_BURSTS, PAGE_TURN, REMEMBER_PAGE, SHOW_UNAVAILABLE,
                WINDOW_AUTO, TEXT_AUTO, ICON_SNAP, ICON_AUTO}) {
            v.set(true);
        }
        PALETTE.set(PaletteOverride.BOOK);
        // Clearing the dismissed list brings back every automatic icon the player removed.
        ICONS_DISMISSED.set(List.of());
        ICON_SIZE.set(IconSize.M);
        ICON_OPACITY.set(85);
        HIDDEN_SOURCES.set(List.of());
        HUB_THEME.set(HubTheme.NIGHT);
        HUB_SORT.set(HubSort.SOURCE);
        SHOW_NEW.set(true);
        HIDDEN_BOOKS.set(List.of());
        FAVOURITES.set(List.of());
        RECENT.set(List.of());
        REDUCED_MOTION.set(false);
        HIGH_CONTRAST.set(false);
        // The percent options return to 100, the same defaults that resetDisplay uses.
        WINDOW_PERCENT.set(100);
        TEXT_PERCENT.set(100);
        SPEC.save();
    }
}
