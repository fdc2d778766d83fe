/*
 * Settings screen for the codex: a framed window with a column of section buttons on the right and
 * a scrollable options well on the left, where each section's controls read from and write to
 * CodexClientConfig. m_7856_ lays out the frame and wells, adds one button per Section, resets the
 * rows, widgets and aboutLines lists and calls buildSection, whose builders append label rows and
 * controls at a growing nextY offset. Changes that alter what is shown call m_232761_ to rebuild,
 * so each build starts from the current config. Widget positions are kept relative to the content
 * top; applyScroll shifts them by the scroll offset and hides any not wholly inside the view, and
 * uiRender draws labels, hints and note text with the same offset. Keys scroll the well or, while
 * listeningKey is set, are captured as the new hub keybinding.
 */
package dev.zendera.arcaneframework.codex.client;

import com.mojang.blaze3d.platform.InputConstants;

import dev.zendera.arcaneframework.bookintegration.BookDescriptor;
import dev.zendera.arcaneframework.bookintegration.BookIntegrationRegistry;
import dev.zendera.arcaneframework.bookintegration.BookKey;
import dev.zendera.arcaneframework.client.ArcaneFrameworkClient;
import dev.zendera.arcaneframework.codex.client.ui.Clip;
import dev.zendera.arcaneframework.codex.client.ui.CodexButton;
import dev.zendera.arcaneframework.codex.client.ui.CodexFrame;
import dev.zendera.arcaneframework.codex.client.ui.CodexFx;
import dev.zendera.arcaneframework.codex.client.ui.CodexSegmented;
import dev.zendera.arcaneframework.codex.client.ui.CodexSlider;
import dev.zendera.arcaneframework.codex.client.ui.CodexTabs;
import dev.zendera.arcaneframework.codex.client.ui.CodexToggle;
import dev.zendera.arcaneframework.codex.client.ui.Glyph;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraftforge.fml.ModList;

import org.lwjgl.glfw.GLFW;

public final class CodexSettingsScreen extends CodexBaseScreen {

    /**
     * Shared by every instance and by the row builders; useTheme reloads it from
     * HubThemes.current() on construction and on each m_7856_, so a theme picked in the HUB
     * section takes effect on the rebuild that follows.
     */
    private static CodexTheme THEME = HubThemes.current();

    /**
     * The declaration order is the order of the navigation buttons, and the number of constants
     * sets the button height in m_7856_.
     */
    enum Section { BOOKS, HUB, LAYOUT, PAGES, ICONS, EFFECTS, ACCESS, SOURCES, ABOUT }

    /**
     * Pixel sizes: header and footer strip heights, the gap between strips and wells, the height
     * of one option row, and the distance moved by one wheel notch or arrow key.
     */
    private static final int HEADER_H = 22;
    private static final int FOOTER_H = 13;
    private static final int PAD = 6;
    private static final int ROW_H = 22;
    private static final int SCROLL_STEP = 14;

    private final @Nullable Screen parent;
    /**
     * Background and burst effects bound to fxTheme; recreated only when the theme object changes,
     * so ordinary rebuilds keep the running animation state.
     */
    private CodexFx fx;
    private CodexTheme fxTheme;

    private final ScrollArea scroll = new ScrollArea();
    /**
     * The section remembered for the next open. Static so the settings reopen on the last panel
     * the player had open, instead of snapping back to LAYOUT every time.
     */
    private static Section lastSection = Section.LAYOUT;
    private Section section = lastSection;

    /**
     * Recomputed on each m_7856_. view is the options area inside optionsWell, 5 px in from each
     * edge, and serves as both scroll viewport and clip region.
     */
    private Rect frame;
    private Rect inner;
    private Rect headerRect;
    private Rect footerRect;
    private Rect navWell;
    private Rect optionsWell;
    private Rect view;

    private CodexTabs tabs;

    /**
     * widgets and rows store content-relative y offsets, not screen positions; applyScroll and
     * uiRender add view.y() minus the scroll offset. aboutLines holds pre-wrapped text for ABOUT
     * and for the SOURCES note.
     */
    private final List<RowWidget> widgets = new ArrayList<>();
    private final List<Row> rows = new ArrayList<>();
    private final List<FormattedCharSequence> aboutLines = new ArrayList<>();
    /**
     * Running content height in pixels while a section is built; once building ends it becomes the
     * scroll content height.
     */
    private int nextY;
    /**
     * The first click on the ABOUT reset button only sets this; a second click while it is set
     * calls resetAll. Choosing any section clears it.
     */
    private boolean resetArmed;
    /**
     * Set only around the segmented call in themeRow, letting that control span the view instead
     * of leaving room for a label beside it.
     */
    private boolean wideSegment;
    /** A slider changed a display size mid-drag: rebuild the screen once the mouse is released. */
    private boolean displayDirty;

    public CodexSettingsScreen(@Nullable Screen parent) {
        super(Component.m_237115_("gui.arcane_framework.codex.settings.title"));
        this.parent = parent;
        useTheme();
    }

    /**
     * The comparison is by identity, so a theme that HubThemes returns as the same object keeps
     * the existing CodexFx.
     */
    private void useTheme() {
        THEME = HubThemes.current();
        if (fx == null || fxTheme != THEME) {
            fx = new CodexFx(THEME);
            fxTheme = THEME;
        }
    }

    @Override
    protected void m_7856_() {
        useTheme();
        applyScale();

        // Asks for a 380 by 240 window centred in the screen width less 48; CodexLayout decides
        // how it fits smaller screens.
        frame = CodexLayout.centered(f_96543_ - 48, f_96544_, 380, 240);
        inner = CodexFrame.content(frame);

        headerRect = new Rect(inner.x(), inner.y(), inner.w(), HEADER_H);
        footerRect = new Rect(inner.x(), inner.bottom() - FOOTER_H, inner.w(), FOOTER_H);
        int bodyY = headerRect.bottom() + PAD;
        // The body fills the space between header and footer with PAD on each side, held at 1 px
        // or more so a tiny screen never yields a zero or negative height.
        int bodyH = Math.max(1, footerRect.y() - PAD - bodyY);

        // Two wells: section menu on the right, options on the left.
        int navW = Math.min(86, inner.w() / 3);
        // navW is at most 86 and at most a third of the inner width: an inner width of 360 gives
        // 86, one of 210 gives 70. The options well stops 4 px left of the nav well.
        navWell = new Rect(inner.right() - PAD - navW, bodyY, navW, bodyH);
        optionsWell = new Rect(inner.x() + PAD, bodyY, Math.max(1, navWell.x() - 4 - inner.x() - PAD), bodyH);
        view = new Rect(optionsWell.x() + 5, optionsWell.y() + 5, Math.max(1, optionsWell.w() - 10), Math.max(1, optionsWell.h() - 10));

        // Fits all nine section buttons into the nav well, clamped to 12..18 px; a 180 px well
        // gives (170 / 9) - 2 = 16.
        int btnH = Math.min(18, Math.max(12, (navWell.h() - 10) / Section.values().length - 2));
        int y = navWell.y() + 5;
        for (Section s : Section.values()) {
            // The current section's button is PRIMARY. A click stores the section both here and in
            // lastSection, disarms the reset, ends key listening, resets scrolling, then rebuilds.
            m_142416_(new CodexButton(
                    new Rect(navWell.x() + 5, y, navWell.w() - 10, btnH),
                    Component.m_237115_("gui.arcane_framework.codex.settings.section." + s.name().toLowerCase(Locale.ROOT)),
                    s == section ? CodexButton.Kind.PRIMARY : CodexButton.Kind.GHOST, THEME,
                    () -> { section = s; lastSection = s; resetArmed = false; listeningKey = false; scroll.reset(); m_232761_(); }));
            y += btnH + 2;
        }

        // Tab index 1, the settings tab, starts selected. The callback ignores which tab was
        // chosen and calls m_7379_, returning to parent.
        tabs = new CodexTabs(List.of(
                new CodexTabs.Tab(Glyph.BOOKS, Component.m_237115_("gui.arcane_framework.codex.tab.books")),
                new CodexTabs.Tab(Glyph.GEAR, Component.m_237115_("gui.arcane_framework.codex.tab.settings"))
        ), 1, i -> m_7379_());
        tabs.layout(frame);

        // The builders only append, so these lists and nextY are reset here before buildSection
        // fills them for the current section; otherwise rows would repeat on every rebuild.
        widgets.clear();
        rows.clear();
        aboutLines.clear();
        nextY = 0;
        buildSection();

        // The content height is the final nextY; applyScroll then places every widget for the
        // current offset, which a section change sets back through scroll.reset().
        scroll.setSizes(view.h(), Math.max(0, nextY));
        applyScroll();
    }

    // --- layout helpers ---

    private int controlRight() { return view.right() - 4 - 4; }

    private void row(String labelKey, @Nullable String hintKey, AbstractWidget control) {
        row(Component.m_237115_(labelKey), hintKey == null ? null : Component.m_237115_(hintKey), control);
    }

    /**
     * Records the label at nextY, right-aligns the control, centres it vertically in the ROW_H row
     * (a 14 px control sits 4 px down), registers it and advances one row. A control taller than
     * ROW_H would get a negative offset.
     */
    private void row(Component label, @Nullable Component hint, AbstractWidget control) {
        rows.add(new Row(label, hint, nextY));
        control.m_252865_(controlRight() - control.m_5711_());
        widgets.add(new RowWidget(control, nextY + (ROW_H - control.m_93694_()) / 2));
        m_142416_(control);
        nextY += ROW_H;
    }

    /**
     * Created at 0,0 because row or the caller sets x and applyScroll sets y.
     */
    private CodexToggle toggle(boolean value, Consumer<Boolean> onChange) {
        return new CodexToggle(0, 0, value, THEME, onChange);
    }

    /**
     * Every segment gets the widest label's width plus 12, so three labels with a widest of 40 px
     * ask for 156 px. The width is capped at view width less 8 when wideSegment is set, otherwise
     * at controlRight - view.x - 90, and never below 40. The selected index is current's position
     * in values, and a click maps the index back to its constant.
     */
    private <E extends Enum<E>> CodexSegmented segmented(E[] values, E current, String keyPrefix, Consumer<E> onChange) {
        List<Component> labels = new ArrayList<>();
        int widest = 0;
        for (E v : values) {
            Component label = Component.m_237115_(keyPrefix + v.name().toLowerCase(Locale.ROOT));
            labels.add(label);
            widest = Math.max(widest, f_96547_.m_92852_(label) + 12);
        }
        int w = widest * values.length;
        int maxW = wideSegment
                ? Math.max(40, view.w() - 8)
                : Math.max(40, controlRight() - view.x() - 90);
        return new CodexSegmented(new Rect(0, 0, Math.min(w, maxW), 14), labels,
                Arrays.asList(values).indexOf(current), THEME,
                i -> onChange.accept(values[i]));
    }

    // --- sections ---

    private void buildSection() {
        switch (section) {
            case BOOKS -> buildBooks();
            case HUB -> buildHub();
            case ACCESS -> {
                row("gui.arcane_framework.codex.settings.access.motion", "gui.arcane_framework.codex.settings.access.motion.hint",
                        toggle(CodexClientConfig.reducedMotion(), CodexClientConfig::setReducedMotion));
                // Unlike the other toggles here, high contrast rebuilds after the change, so the
                // controls are created again.
                row("gui.arcane_framework.codex.settings.access.contrast", "gui.arcane_framework.codex.settings.access.contrast.hint",
                        toggle(CodexClientConfig.highContrast(), v -> { CodexClientConfig.setHighContrast(v); m_232761_(); }));
                buildKey();
            }
            case LAYOUT -> buildLayout();
            case PAGES -> {
                row("gui.arcane_framework.codex.settings.palette", "gui.arcane_framework.codex.settings.palette.hint",
                        segmented(PaletteOverride.values(), CodexClientConfig.palette(),
                                "gui.arcane_framework.codex.settings.palette.", CodexClientConfig::setPalette));
                row("gui.arcane_framework.codex.settings.pageturn", "gui.arcane_framework.codex.settings.pageturn.hint",
                        toggle(CodexClientConfig.pageTurn(), CodexClientConfig::setPageTurn));
                row("gui.arcane_framework.codex.settings.remember", "gui.arcane_framework.codex.settings.remember.hint",
                        toggle(CodexClientConfig.rememberPage(), CodexClientConfig::setRememberPage));
            }
            case ICONS -> buildIcons();
            case EFFECTS -> {
                row("gui.arcane_framework.codex.settings.quality", "gui.arcane_framework.codex.settings.quality.hint",
                        segmented(EffectsQuality.values(), CodexClientConfig.quality(),
                                "gui.arcane_framework.codex.settings.quality.", CodexClientConfig::setQuality));
                row("gui.arcane_framework.codex.settings.fx.press", null, toggle(CodexClientConfig.press(), CodexClientConfig::setPress));
                row("gui.arcane_framework.codex.settings.fx.glints", null, toggle(CodexClientConfig.glints(), CodexClientConfig::setGlints));
                row("gui.arcane_framework.codex.settings.fx.glow", null, toggle(CodexClientConfig.glow(), CodexClientConfig::setGlow));
                row("gui.arcane_framework.codex.settings.fx.pop", null, toggle(CodexClientConfig.pop(), CodexClientConfig::setPop));
                row("gui.arcane_framework.codex.settings.fx.open", null, toggle(CodexClientConfig.openTransition(), CodexClientConfig::setOpenTransition));
                row("gui.arcane_framework.codex.settings.fx.bursts", null, toggle(CodexClientConfig.bursts(), CodexClientConfig::setBursts));
            }
            case SOURCES -> buildSources();
            case ABOUT -> buildAbout();
        }
    }

    /**
     * AUTO or MANUAL for the window and text size segments; mapped onto the boolean windowAuto and
     * textAuto settings.
     */
    private enum Mode { AUTO, MANUAL }

    private static final String MODE_KEYS = "gui.arcane_framework.codex.settings.mode.";

    // --- keybinding rebinding ---

    private boolean listeningKey;

    /**
     * The button flips listening and rebuilds so its label and kind change; its width fits the
     * label plus 14, at least 60.
     */
    private void buildKey() {
        KeyMapping key = ArcaneFrameworkClient.OPEN_HUB;
        Component label = listeningKey
                ? Component.m_237115_("gui.arcane_framework.codex.settings.access.key.listening")
                : key.m_90863_();
        row("gui.arcane_framework.codex.settings.access.key", "gui.arcane_framework.codex.settings.access.key.hint",
                new CodexButton(new Rect(0, 0, Math.max(60, f_96547_.m_92852_(label) + 14), 16), label,
                        listeningKey ? CodexButton.Kind.PRIMARY : CodexButton.Kind.GHOST, THEME, () -> {
                    listeningKey = !listeningKey;
                    m_232761_();
                }));
        // The reset row appears only when m_90864_ returns false; its button passes m_90861_ to
        // setHubKey.
        if (!key.m_90864_()) {
            row("gui.arcane_framework.codex.settings.access.key.reset", null,
                    new CodexButton(new Rect(0, 0, 60, 16),
                            Component.m_237115_("gui.arcane_framework.codex.settings.access.key.reset.button"),
                            CodexButton.Kind.GHOST, THEME, () -> setHubKey(key.m_90861_())));
        }
    }

    /**
     * Stops listening, stores the key through the options object, calls KeyMapping.m_90854_, then
     * rebuilds so the button shows the new key.
     */
    private void setHubKey(InputConstants.Key newKey) {
        listeningKey = false;
        f_96541_.f_91066_.m_92159_(ArcaneFrameworkClient.OPEN_HUB, newKey);
        KeyMapping.m_90854_();
        m_232761_();
    }

    /**
     * Both theme groups write the same hubTheme setting, so when the current theme belongs to one
     * group, indexOf hands the other group's control -1.
     */
    private void buildHub() {
        themeRow("gui.arcane_framework.codex.settings.hub.theme", "gui.arcane_framework.codex.settings.hub.theme.hint",
                new HubTheme[] { HubTheme.NIGHT, HubTheme.IVORY, HubTheme.GRAPHITE, HubTheme.AMETHYST });
        themeRow("gui.arcane_framework.codex.settings.hub.skin", "gui.arcane_framework.codex.settings.hub.skin.hint",
                new HubTheme[] { HubTheme.PARCHMENT, HubTheme.VERDANT, HubTheme.EMBER, HubTheme.FROST });
        row("gui.arcane_framework.codex.settings.hub.sort", "gui.arcane_framework.codex.settings.hub.sort.hint",
                segmented(HubSort.values(), CodexClientConfig.hubSort(),
                        "gui.arcane_framework.codex.settings.hub.sort.", CodexClientConfig::setHubSort));
        row("gui.arcane_framework.codex.settings.hub.new", "gui.arcane_framework.codex.settings.hub.new.hint",
                toggle(CodexClientConfig.showNew(), CodexClientConfig::setShowNew));
        row("gui.arcane_framework.codex.settings.sources.unavailable", "gui.arcane_framework.codex.settings.sources.unavailable.hint",
                toggle(CodexClientConfig.showUnavailable(), CodexClientConfig::setShowUnavailable));
        row("gui.arcane_framework.codex.settings.hub.favourites", "gui.arcane_framework.codex.settings.hub.favourites.hint",
                new CodexButton(new Rect(0, 0, 60, 16),
                        Component.m_237115_("gui.arcane_framework.codex.settings.hub.favourites.clear"),
                        CodexButton.Kind.GHOST, THEME, () -> {
                    // Unsets each key returned by favourites(), then rebuilds.
                    for (String key : CodexClientConfig.favourites()) CodexClientConfig.setFavourite(key, false);
                    m_232761_();
                }));
    }

    /** A title row, then one full-width segmented control for the given themes below it. */
    private void themeRow(String labelKey, String hintKey, HubTheme[] values) {
        rows.add(new Row(Component.m_237115_(labelKey), Component.m_237115_(hintKey), nextY));
        // The title and hint take 18 px instead of ROW_H; the control goes below them,
        // left-aligned at view.x() + 4, with 8 px of space after it.
        nextY += 18;
        wideSegment = true;
        CodexSegmented themes = segmented(values, CodexClientConfig.hubTheme(),
                "gui.arcane_framework.codex.settings.hub.theme.", t -> { CodexClientConfig.setHubTheme(t); m_232761_(); });
        wideSegment = false;
        themes.m_252865_(view.x() + 4);
        widgets.add(new RowWidget(themes, nextY));
        m_142416_(themes);
        nextY += themes.m_93694_() + 8;
    }

    /**
     * One row per catalogued book. The hint names the provider, using the native label when the
     * provider equals BookKey.NATIVE. The toggle shows true for books not hidden, so the value is
     * inverted on write.
     */
    private void buildBooks() {
        for (BookDescriptor book : BookIntegrationRegistry.catalog()) {
            String key = book.key().toString();
            Component name = book.title();
            rows.add(new Row(name, Component.m_237110_("gui.arcane_framework.codex.settings.books.hint",
                    book.key().provider().equals(BookKey.NATIVE)
                            ? Component.m_237115_("gui.arcane_framework.codex.hub.native")
                            : BookIntegrationRegistry.providerName(book.key().provider())), nextY));
            CodexToggle t = toggle(!CodexClientConfig.isBookHidden(key), shown -> CodexClientConfig.setBookHidden(key, !shown));
            t.m_252865_(controlRight() - t.m_5711_());
            widgets.add(new RowWidget(t, nextY + (ROW_H - t.m_93694_()) / 2));
            m_142416_(t);
            nextY += ROW_H;
        }
        // Rebuilds after showAllBooks so every book toggle reads the config again.
        row("gui.arcane_framework.codex.settings.books.showall", null,
                new CodexButton(new Rect(0, 0, 70, 16), Component.m_237115_("gui.arcane_framework.codex.settings.books.showall.button"),
                        CodexButton.Kind.GHOST, THEME, () -> { CodexClientConfig.showAllBooks(); m_232761_(); }));
    }

    /** Codex appearance: style + window and text sizes (auto or manual percentage). */
    private void buildLayout() {
        row("gui.arcane_framework.codex.settings.layout", "gui.arcane_framework.codex.settings.layout.hint",
                segmented(CodexStyle.values(), CodexClientConfig.style(),
                        "gui.arcane_framework.codex.hub.style.", CodexClientConfig::setStyle));

        // The settings are read once here; every sub-row reads this snapshot, so a mode change
        // must rebuild to add or remove the slider row.
        UiScale.Settings d = CodexClientConfig.display();
        row("gui.arcane_framework.codex.settings.display.window", "gui.arcane_framework.codex.settings.display.window.hint",
                segmented(Mode.values(), d.windowAuto() ? Mode.AUTO : Mode.MANUAL,
                        MODE_KEYS, m -> { CodexClientConfig.setWindowAuto(m == Mode.AUTO); m_232761_(); }));
        if (!d.windowAuto()) {
            // A slider writes the truncated value and only marks displayDirty; the percent shown
            // in this label stays at its build-time value until the rebuild after release.
            row(Component.m_237110_("gui.arcane_framework.codex.settings.display.value", d.windowPercent()), null,
                    new CodexSlider(new Rect(0, 0, 90, 14), UiScale.WINDOW_MIN, UiScale.WINDOW_MAX, UiScale.STEP, d.windowPercent(), THEME,
                            v -> { CodexClientConfig.setWindowPercent((int) v); displayDirty = true; }));
        }
        row("gui.arcane_framework.codex.settings.display.text", "gui.arcane_framework.codex.settings.display.text.hint",
                segmented(Mode.values(), d.textAuto() ? Mode.AUTO : Mode.MANUAL,
                        MODE_KEYS, m -> { CodexClientConfig.setTextAuto(m == Mode.AUTO); m_232761_(); }));
        if (!d.textAuto()) {
            row(Component.m_237110_("gui.arcane_framework.codex.settings.display.value", d.textPercent()), null,
                    new CodexSlider(new Rect(0, 0, 90, 14), UiScale.TEXT_MIN, UiScale.TEXT_MAX, UiScale.STEP, d.textPercent(), THEME,
                            v -> { CodexClientConfig.setTextPercent((int) v); displayDirty = true; }));
        }
        row("gui.arcane_framework.codex.settings.display.reset", null,
                new CodexButton(new Rect(0, 0, 80, 16), Component.m_237115_("gui.arcane_framework.codex.settings.display.reset.button"),
                        CodexButton.Kind.GHOST, THEME, () -> { CodexClientConfig.resetDisplay(); m_232761_(); }));
    }

    /** Screen icons: automatic icons, size, opacity, snapping and the list of placed icons. */
    private void buildIcons() {
        row("gui.arcane_framework.codex.settings.icons.auto", "gui.arcane_framework.codex.settings.icons.auto.hint",
                toggle(CodexClientConfig.autoIcons(), CodexClientConfig::setAutoIcons));
        row("gui.arcane_framework.codex.settings.icons.restore", "gui.arcane_framework.codex.settings.icons.restore.hint",
                new CodexButton(new Rect(0, 0, 70, 16), Component.m_237115_("gui.arcane_framework.codex.settings.icons.restore.button"),
                        CodexButton.Kind.GHOST, THEME, () -> { ScreenIcons.restoreDismissed(); m_232761_(); }));
        row("gui.arcane_framework.codex.settings.icons.size", null,
                segmented(IconSize.values(), CodexClientConfig.iconSize(),
                        "gui.arcane_framework.codex.settings.icons.size.", CodexClientConfig::setIconSize));
        // Opacity runs from 20 to 100 in steps of 5 and is written on each change without a
        // rebuild.
        row("gui.arcane_framework.codex.settings.icons.opacity", null,
                new CodexSlider(new Rect(0, 0, 80, 14), 20, 100, 5, CodexClientConfig.iconOpacity(), THEME,
                        v -> CodexClientConfig.setIconOpacity((int) v)));
        row("gui.arcane_framework.codex.settings.icons.snap", null,
                toggle(CodexClientConfig.iconSnap(), CodexClientConfig::setIconSnap));
        // Opens IconPlacementScreen with this screen as its parent.
        row("gui.arcane_framework.codex.settings.icons.edit", "gui.arcane_framework.codex.settings.icons.edit.hint",
                new CodexButton(new Rect(0, 0, 70, 16), Component.m_237115_("gui.arcane_framework.codex.settings.icons.edit.button"),
                        CodexButton.Kind.PRIMARY, THEME, () -> f_96541_.m_91152_(new IconPlacementScreen(this))));

        // One row per placed icon. A 16 px remove button in a 22 px row sits 3 px down, the same
        // centring row computes. Removing rebuilds so the row disappears.
        for (ScreenIcons.Placement placement : ScreenIcons.load(CodexClientConfig.placedIcons())) {
            Component name = ScreenIcons.titleOf(placement.key());
            rows.add(new Row(name, null, nextY));
            CodexButton remove = new CodexButton(new Rect(0, 0, 50, 16),
                    Component.m_237115_("gui.arcane_framework.codex.settings.icons.remove"),
                    CodexButton.Kind.GHOST, THEME, () -> { ScreenIcons.remove(placement.key()); m_232761_(); });
            remove.m_252865_(controlRight() - remove.m_5711_());
            widgets.add(new RowWidget(remove, nextY + 3));
            m_142416_(remove);
            nextY += ROW_H;
        }
    }

    private void buildSources() {
        // The same setting as the unavailable toggle in HUB; both read and write one config value.
        row("gui.arcane_framework.codex.settings.sources.unavailable", "gui.arcane_framework.codex.settings.sources.unavailable.hint",
                toggle(CodexClientConfig.showUnavailable(), CodexClientConfig::setShowUnavailable));
        // One row per provider in sourceCounts, with its book count as hint and a toggle that
        // writes visibility for that id.
        for (Map.Entry<String, Integer> source : BookIntegrationRegistry.sourceCounts().entrySet()) {
            String id = source.getKey();
            Component name = BookIntegrationRegistry.providerName(id);
            Component count = Component.m_237110_("gui.arcane_framework.codex.settings.sources.count", source.getValue());
            rows.add(new Row(name, count, nextY));
            CodexToggle t = toggle(CodexClientConfig.sourceVisible(id), v -> CodexClientConfig.setSourceVisible(id, v));
            t.m_252865_(controlRight() - t.m_5711_());
            widgets.add(new RowWidget(t, nextY + (ROW_H - t.m_93694_()) / 2));
            m_142416_(t);
            nextY += ROW_H;
        }
        // The note is not placed through nextY. uiRender draws it at rows.size() * ROW_H + 4,
        // which holds only while every row in this section is ROW_H tall. Its lines count
        // towards the content height, so scrolling reaches the end of the note.
        aboutLines.addAll(f_96547_.m_92923_(
                Component.m_237115_("gui.arcane_framework.codex.settings.sources.note"), Math.max(10, view.w() - 8)));
        nextY += 4 + aboutLines.size() * f_96547_.f_92710_;
    }

    /**
     * The version comes from the arcane_framework mod container, or "?" when it is absent. Each
     * paragraph is wrapped to the view width less 8 (at least 10) and followed by an empty line.
     */
    private void buildAbout() {
        String version = ModList.get().getModContainerById("arcane_framework")
                .map(c -> c.getModInfo().getVersion().toString()).orElse("?");
        int books = BookIntegrationRegistry.catalog().size();
        Component[] lines = {
                Component.m_237110_("gui.arcane_framework.codex.settings.about.version", version),
                Component.m_237110_("gui.arcane_framework.codex.settings.about.books", books),
                Component.m_237115_("gui.arcane_framework.codex.settings.about.text")
        };
        for (Component line : lines) {
            aboutLines.addAll(f_96547_.m_92923_(line, Math.max(10, view.w() - 8)));
            aboutLines.add(FormattedCharSequence.f_13691_);
        }
        // Assigns rather than adds, putting the reset button 4 px below the text: 7 wrapped lines
        // at a line height of 9 give 67.
        nextY = aboutLines.size() * f_96547_.f_92710_ + 4;
        Component label = Component.m_237115_(resetArmed
                ? "gui.arcane_framework.codex.settings.about.reset_confirm"
                : "gui.arcane_framework.codex.settings.about.reset");
        // The width fits the label plus 14, but no more than the view width less 8. Once armed,
        // the label and the PRIMARY kind change.
        CodexButton reset = new CodexButton(new Rect(0, 0, Math.min(view.w() - 8, f_96547_.m_92852_(label) + 14), 16), label,
                resetArmed ? CodexButton.Kind.PRIMARY : CodexButton.Kind.GHOST, THEME, () -> {
            if (resetArmed) { CodexClientConfig.resetAll(); resetArmed = false; } else resetArmed = true;
            m_232761_();
        });
        reset.m_252865_(view.x() + 4);
        widgets.add(new RowWidget(reset, nextY));
        m_142416_(reset);
        // The section ends ROW_H - 2 below the button's top.
        nextY += ROW_H - 2;
    }

    /**
     * Turns each content-relative baseY into a screen y for the current offset. f_93624_ is set
     * true only when the widget lies wholly inside view, so a partly scrolled control vanishes
     * instead of overlapping the header or footer.
     */
    private void applyScroll() {
        for (RowWidget rw : widgets) {
            int y = view.y() + rw.baseY() - scroll.offset();
            rw.widget.m_253211_(y);
            rw.widget.f_93624_ = y >= view.y() && y + rw.widget.m_93694_() <= view.bottom();
        }
    }

    // --- rendering ---

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // The effects area is the frame grown by 8 px on every side; fx.tick runs here once per
        // frame, before any drawing.
        Rect bounds = new Rect(frame.x() - 8, frame.y() - 8, frame.w() + 16, frame.h() + 16);
        fx.tick(bounds);
        renderTransparentBackground(g);
        fx.drawBackground(g);
        CodexFrame.window(g, frame, THEME, fx.panelAlpha());
        CodexFrame.header(g, headerRect, THEME);
        CodexFrame.footer(g, footerRect, THEME);
        CodexFrame.inset(g, navWell, THEME, fx.wellAlpha());
        CodexFrame.inset(g, optionsWell, THEME, fx.wellAlpha());
    }

    @Override
    protected void uiRender(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.uiRender(g, mouseX, mouseY, partialTick);

        // Header text: gear glyph + title.
        Glyph.GEAR.draw(g, headerRect.x() + 6, headerRect.y() + (HEADER_H - Glyph.GEAR.height()) / 2, 1, THEME.link());
        // The title gets a shadow only on themes that GuiThemes does not report as light.
        g.m_280614_(f_96547_, m_96636_(), headerRect.x() + 6 + Glyph.GEAR.width() + 5,
                headerRect.y() + (HEADER_H - f_96547_.f_92710_) / 2, THEME.title(), !GuiThemes.isLight(THEME));
        // The footer hint text is cut to the footer width less 12.
        g.m_280056_(f_96547_, f_96547_.m_92834_(
                        Component.m_237115_("gui.arcane_framework.codex.settings.hints").getString(), Math.max(1, footerRect.w() - 12)),
                footerRect.x() + PAD, footerRect.y() + (FOOTER_H - f_96547_.f_92710_) / 2 + 1, THEME.dim(), false);

        // Options: description texts + aboutLines clipped to the area.
        Clip.enable(g, view.x(), view.y(), view.right(), view.bottom());
        for (Row r : rows) {
            int ry = view.y() + r.y() - scroll.offset();
            // Skips rows more than ROW_H above the view or starting below it; rows in range are
            // still clipped to view.
            if (ry < view.y() - ROW_H || ry > view.bottom()) continue;
            // Labels and hints are cut to controlRight - view.x - 100 so they stay clear of the
            // right-aligned controls.
            int labelW = Math.max(10, controlRight() - view.x() - 100);
            // A label without a hint is centred in the row (with a line height of 9: (22 - 9) / 2
            // = 6); with a hint, the label sits 2 px down and the hint one line below.
            int labelY = r.hint() == null ? ry + (ROW_H - f_96547_.f_92710_) / 2 : ry + 2;
            g.m_280056_(f_96547_, f_96547_.m_92834_(r.label().getString(), labelW), view.x() + 4, labelY, THEME.text(), false);
            if (r.hint() != null) {
                g.m_280056_(f_96547_, f_96547_.m_92834_(r.hint().getString(), labelW), view.x() + 4, labelY + f_96547_.f_92710_, THEME.dim(), false);
            }
        }
        // On SOURCES the note starts below the rows; in other sections the text starts at the
        // content top.
        int ay = view.y() - scroll.offset() + (section == Section.SOURCES ? rows.size() * ROW_H + 4 : 0);
        for (int i = 0; i < aboutLines.size(); i++) {
            g.m_280649_(f_96547_, aboutLines.get(i), view.x() + 4, ay + i * f_96547_.f_92710_, THEME.muted(), false);
        }
        g.m_280618_();

        // Scrollbar for the options well, when there is something to scroll.
        if (scroll.max() > 0) {
            int x = view.right() - 4;
            g.m_280509_(x, view.y(), x + 4, view.bottom(), THEME.scrollTrack());
            int thumbH = Math.max(8, view.h() * view.h() / scroll.contentHeight());
            int thumbY = view.y() + (view.h() - thumbH) * scroll.offset() / scroll.max();
            g.m_280509_(x, thumbY, x + 4, thumbY + thumbH, THEME.scrollThumb());
        }

        tabs.render(g, THEME, mouseX, mouseY);
        Component tip = tabs.hoveredTooltip(mouseX, mouseY);
        if (tip != null) g.m_280557_(f_96547_, tip, mouseX, mouseY);
    }

    @Override
    protected boolean uiMouseClicked(double mouseX, double mouseY, int button) {
        // Left clicks start a burst wherever they land. The tabs get the click before the widgets.
        if (button == 0) fx.burst((int) mouseX, (int) mouseY);
        return tabs.mouseClicked(mouseX, mouseY, button) || super.uiMouseClicked(mouseX, mouseY, button);
    }

    @Override
    protected boolean uiMouseReleased(double mouseX, double mouseY, int button) {
        // The release is passed on first so the slider finishes its drag before any rebuild.
        boolean handled = super.uiMouseReleased(mouseX, mouseY, button);
        // The slider was moved: recalculate the screen with the new size.
        if (displayDirty) {
            displayDirty = false;
            m_232761_();
        }
        return handled;
    }

    @Override
    protected boolean uiMouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Positive scrollY scrolls toward the top; one notch moves 14 px.
        scroll.scrollBy((int) Math.round(-scrollY * SCROLL_STEP));
        applyScroll();
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // While listening, every key is consumed, so Escape cancels instead of closing the screen
        // and arrows do not scroll.
        if (listeningKey) {
            // Escape cancels rebinding; any other key becomes the new binding.
            if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
                listeningKey = false;
                m_232761_();
            } else {
                setHubKey(InputConstants.m_84827_(keyCode, scanCode));
            }
            return true;
        }
        // Arrow down / up, page up / page down.
        switch (keyCode) {
            case GLFW.GLFW_KEY_DOWN -> scroll.scrollBy(SCROLL_STEP);
            case GLFW.GLFW_KEY_UP -> scroll.scrollBy(-SCROLL_STEP);
            // Page keys move one view height less one step, at least one step; a 150 px view moves
            // 136 px.
            case GLFW.GLFW_KEY_PAGE_DOWN -> scroll.scrollBy(Math.max(SCROLL_STEP, view.h() - SCROLL_STEP));
            case GLFW.GLFW_KEY_PAGE_UP -> scroll.scrollBy(-Math.max(SCROLL_STEP, view.h() - SCROLL_STEP));
            // Other keys go to the base handler and skip applyScroll.
            default -> { return super.m_7933_(keyCode, scanCode, modifiers); }
        }
        applyScroll();
        return true;
    }

    @Override
    public void m_7379_() {
        // Returns to the screen that opened this one; parent may be null.
        f_96541_.m_91152_(parent);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    /**
     * baseY is the widget's top relative to the content start, fixed when the section is built.
     */
    private record RowWidget(AbstractWidget widget, int baseY) {}
    /**
     * y is the row top relative to the content start; a null hint gives a single centred label
     * line.
     */
    private record Row(Component label, @Nullable Component hint, int y) {}
}
