/*
 * Builds and drives an in-game book browser. It reads every registered book descriptor, plus
 * optional catalog rows for supported but unavailable books. It filters them by hidden state,
 * source visibility and a text query, lays them out as grid cells, and opens the chosen book
 * through CodexHub. m_7856_ computes every rectangle and widget from the current style, then
 * loadTiles, applyFilter and layoutCells run in that order, and each fills the list the next one
 * reads (tiles, then shown, then cells, headings and planks). The selection is held as a BookKey
 * rather than a tile, so it survives re-filtering and re-sorting while the book stays shown.
 */
package dev.zendera.arcaneframework.codex.client;

import dev.zendera.arcaneframework.ArcaneFramework;
import dev.zendera.arcaneframework.bookintegration.BookDescriptor;
import dev.zendera.arcaneframework.bookintegration.BookIntegrationRegistry;
import dev.zendera.arcaneframework.bookintegration.BookKey;
import dev.zendera.arcaneframework.codex.BookOpenResult;
import dev.zendera.arcaneframework.codex.CodexHub;
import dev.zendera.arcaneframework.codex.NativeBookRegistry;
import dev.zendera.arcaneframework.codex.SupportedBooks;
import dev.zendera.arcaneframework.codex.client.ui.Clip;
import dev.zendera.arcaneframework.codex.client.ui.CodexButton;
import dev.zendera.arcaneframework.codex.client.ui.CodexCover;
import dev.zendera.arcaneframework.codex.client.ui.CodexFrame;
import dev.zendera.arcaneframework.codex.client.ui.CodexFx;
import dev.zendera.arcaneframework.codex.client.ui.CodexSegmented;
import dev.zendera.arcaneframework.codex.client.ui.CodexTabs;
import dev.zendera.arcaneframework.codex.client.ui.Glyph;
import dev.zendera.arcaneframework.codex.client.ui.StepAnim;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.ConfirmLinkScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;

import org.lwjgl.glfw.GLFW;

/**
 * The codex hub: lists every book known to {@link BookIntegrationRegistry}
 * and opens them through {@link CodexHub#open}.
 *
 * <p>Two layouts, switched by a segmented control and persisted in the
 * config: a plain grid with a detail panel for the selection, or a grouped
 * grid with a <em>Native</em> section first, then one section per external
 * provider and an <em>Unavailable</em> tail, showing descriptions as
 * tooltips. Supported books that are missing can be listed as catalog
 * rows.</p>
 */
public final class CodexHubScreen extends CodexBaseScreen {

    /**
     * Static and reassigned by useTheme, so every hub instance and static helpers such as shadow()
     * draw with whatever HubThemes.current() returned last; the initializer value is replaced as
     * soon as a hub is constructed.
     */
    private static CodexTheme THEME = HubThemes.current();

    /**
     * Fixed pixel heights of the header and footer strips cut from the frame's content rect, and
     * the padding that separates them from the body.
     */
    private static final int HEADER_H = 22;
    private static final int FOOTER_H = 13;
    private static final int PAD = 6;

    /**
     * Cover size and the width of one grid cell; a 52 px cell leaves 16 px of side room around a
     * 36 px cover, which renderCell centres and then nudges 2 px left.
     */
    private static final int COVER_W = 36;
    private static final int COVER_H = 48;
    private static final int CELL_W = 52;
    /** Horizontal and vertical spacing between cells. */
    private static final int GAP = 8;

    /** Maximum detail panel width; the panel takes at most a third of the body. */
    private static final int DETAIL_W = 124;

    /** Pixels moved per click of the scroll wheel. */
    private static final int SCROLL_STEP = 14;
    /** Milliseconds a status line stays in the header. */
    private static final long STATUS_MILLIS = 4000L;

    /** One book as the hub displays it — real/available, catalog/native/not-installed. */
    private record Tile(BookDescriptor book, ItemStack icon, boolean available,
                        Component title, String source, String version,
                        @Nullable String provider, boolean fresh,
                        @Nullable SupportedBooks.Resolved catalog) {

        /** {@code true} when an external provider serves this book. */
        boolean external() {
            return provider != null;
        }

        BookKey key() {
            return book.key();
        }
    }

    /** A laid-out cell: tile plus wrapped title and content coordinates. */
    private record Cell(Tile tile, List<FormattedCharSequence> name,
                        int x, int y, int h) {
    }

    /** One section divider: wrapped title, its item {@code count} and content y. */
    private record Heading(FormattedCharSequence text, String count, int y) {
    }

    /**
     * Holds the grid's vertical offset; layoutCells gives it the view and content heights, and
     * every grid draw and hit test subtracts offset() from the stored content-y values.
     */
    private final ScrollArea scroll = new ScrollArea();
    /** Effects layer for the current theme. */
    private CodexFx fx;
    /**
     * The theme the current fx layer was built for, compared by reference in useTheme.
     */
    private CodexTheme fxTheme;
    /** When the current selection was made — drives the select pop. */
    private long selectedSince;

    /**
     * Every tile after loading and sorting, before the search query applies; renderEmpty uses its
     * emptiness to tell "no books" from "no matches".
     */
    private List<Tile> tiles = List.of();
    /**
     * The subset of tiles matching the query, in tile order; selection lookup, layout and the
     * footer count all read this list.
     */
    private List<Tile> shown = List.of();
    /**
     * Cells, headings and planks carry y values in content space (0 at the top of the grid), not
     * screen space, and layoutCells rebuilds all three together.
     */
    private List<Cell> cells = List.of();
    private List<Heading> headings = List.of();
    /** Plank content-ys, one per grouped row. */
    private List<Integer> planks = List.of();

    /**
     * Read from the client config on every rebuild; groupedHub() chooses between the grouped grid
     * without a detail panel and the plain grid with one.
     */
    private CodexStyle style;

    /**
     * Screen rectangles derived in m_7856_: inner is the frame's content area, gridWell the inset
     * drawn around the grid, and gridView is gridWell shrunk by 5 px on each side, the area cells
     * are clipped to.
     */
    private Rect frame;
    private Rect inner;
    private Rect headerRect;
    private Rect footerRect;
    private Rect gridWell;
    private Rect gridView;
    @Nullable
    private Rect detail;

    private EditBox searchBox;
    private Rect searchRect;
    private CodexButton openButton;

    /** Toggles the selected book's screen icon. */
    @Nullable
    private CodexButton iconButton;
    /** Detail-panel {@code Get} for catalog rows with a URL (opens it). */
    @Nullable
    private CodexButton getButton;
    /** Detail-panel hide/show toggle for real books. */
    @Nullable
    private CodexButton hideButton;
    /** Header toggle flipping between visible books and the hidden pile. */
    @Nullable
    private CodexButton hiddenButton;
    /** {@code true} while the hub lists only hidden books. */
    private boolean hiddenFilter;
    /**
     * Number of hidden books in the whole catalog, counted in m_7856_ for the header toggle's
     * label and for deciding whether the toggle exists.
     */
    private int hiddenCount;

    private CodexTabs tabs;

    /**
     * Trimmed, lower-cased search text; empty means no filtering at all.
     */
    private String query = "";
    /**
     * Key of the selected book; applyFilter sets it to null only when nothing is shown.
     */
    @Nullable
    private BookKey selected;
    /** Shown for {@link #STATUS_MILLIS} milliseconds to reflect a click. */
    @Nullable
    private Component status;
    /**
     * Wall-clock time in ms after which the status line stops drawing; the status field itself is
     * never cleared.
     */
    private long statusUntil;
    /**
     * Picks the status colour: true draws in the link colour, false in the error colour.
     */
    private boolean statusOk;

    /**
     * Theme and fx layer are set up here already, so fx is non-null before the first background
     * draw.
     */
    public CodexHubScreen() {
        super(Component.m_237115_("gui.arcane_framework.codex.hub.title"));
        useTheme();
    }

    /** Text shadows only on dark themes. */
    private static boolean shadow() {
        return !GuiThemes.isLight(THEME);
    }

    /** Picks up the current theme; the fx layer is rebuilt only when the theme object changes. */
    private void useTheme() {
        THEME = HubThemes.current();
        if (fx == null || fxTheme != THEME) { // identity comparison
            fx = new CodexFx(THEME);
            fxTheme = THEME;
        }
    }

    /**
     * Recomputes the whole layout, the header widgets and the detail buttons from the current
     * style, then reloads and filters the tiles. It does not reset query, selected or
     * hiddenFilter, so those carry over into the new layout.
     */
    @Override
    protected void m_7856_() {
        useTheme(); // the fx layer follows theme changes on rebuild
        applyScale();
        style = CodexClientConfig.style(); // switched via the segmented control
        frame = CodexLayout.centered(f_96543_ - 48, f_96544_, 380, 240);
        inner = CodexFrame.content(frame);
        headerRect = new Rect(inner.x(), inner.y(), inner.w(), HEADER_H);
        footerRect = new Rect(inner.x(), inner.bottom() - FOOTER_H,
                inner.w(), FOOTER_H);

        // The body sits between header and footer with PAD around it; width and height are clamped
        // to at least 1 so small screens never yield empty or negative rectangles.
        int bodyY = headerRect.bottom() + PAD;
        int bodyH = footerRect.y() - PAD - bodyY;
        Rect body = new Rect(inner.x() + PAD, bodyY,
                Math.max(1, inner.w() - 2 * PAD), Math.max(1, bodyH));
        if (style.groupedHub()) {
            gridWell = body;
            detail = null;
        } else {
            // The detail panel takes DETAIL_W or a third of the body, whichever is smaller, and
            // the grid gets the rest minus a 4 px gutter. Example: a 360 px body gives min(124,
            // 120) = 120 px for the panel and 360 - 120 - 4 = 236 px for the grid well.
            int detailW = Math.min(DETAIL_W, body.w() / 3);
            gridWell = new Rect(body.x(), body.y(),
                    Math.max(1, body.w() - detailW - 4), body.h());
            detail = new Rect(gridWell.right() + 4, body.y(), detailW, body.h());
        }
        // The 5 px inset keeps cells off the well's border; the 4 px scrollbar is drawn inside
        // this rect at its right edge.
        gridView = new Rect(gridWell.x() + 5,
                gridWell.y() + 5,
                Math.max(1, gridWell.w() - 10),
                Math.max(1, gridWell.h() - 10));

        // Two segments sized to the longer label, placed at the header's
        // right edge and capped to a third of the header width.
        List<Component> layoutLabels = List.of(
                Component.m_237115_("gui.arcane_framework.codex.hub.style.e7_h7"),
                Component.m_237115_("gui.arcane_framework.codex.hub.style.e7_h8"));
        // Example: label widths 40 and 50 give 2 * (50 + 10) = 120 px, unless a third of the
        // header is narrower.
        int segW = Math.min(2 * (Math.max(
                        this.f_96547_.m_92852_(layoutLabels.get(0)),
                        this.f_96547_.m_92852_(layoutLabels.get(1))) + 10),
                headerRect.w() / 3);
        Rect segRect = new Rect(headerRect.right() - 6 - segW,
                headerRect.y() + 4, segW, 13);
        // The starting segment is the style's ordinal and the callback maps the chosen index back
        // through CodexStyle.values(), so segment order has to match enum order.
        this.m_142416_(new CodexSegmented(segRect, layoutLabels,
                style.ordinal(), THEME, i -> {
            CodexClientConfig.setStyle(CodexStyle.values()[i]);
            this.m_232761_(); // rebuild with the new style
        }));
        // Header toggle between the visible books and the hidden ones.
        int hiddenW = 0;
        // Counts over the full catalog regardless of source visibility or availability, unlike the
        // filters in loadTiles.
        hiddenCount = (int) BookIntegrationRegistry.catalog().stream()
                .filter(b -> CodexClientConfig.isBookHidden(
                        b.key().toString())).count();
        Component hiddenLabel = Component.m_237110_(
                hiddenFilter ? "gui.arcane_framework.codex.hub.hidden.back"
                        : "gui.arcane_framework.codex.hub.hidden", hiddenCount);
        // The toggle gets space only when something is hidden or the hidden list is showing, so
        // there is always a way back; its width is capped at 70 px.
        if (hiddenCount > 0 || hiddenFilter) {
            hiddenW = Math.min(70, this.f_96547_.m_92852_(hiddenLabel) + 10);
        }
        // The search box fills the space left of the segments and the hidden toggle, up to 110 px,
        // and stops a quarter of the header width in from its left edge so the title keeps room;
        // on narrow headers the 30 px floor wins over that limit.
        int searchW = Math.max(30, Math.min(110,
                segRect.x() - 4 - hiddenW - (hiddenW > 0 ? 4 : 0)
                        - (headerRect.x() + headerRect.w() / 4)));
        searchRect = new Rect(segRect.x() - 4 - searchW,
                headerRect.y() + 4, searchW, 13);
        if (hiddenW > 0) {
            // Placed left of the search box, with PRIMARY styling while the hidden list is active.
            // A click flips the filter and resets the scroll before m_232761_, because the listed
            // set changes completely.
            hiddenButton = this.m_142416_(new CodexButton(new Rect(
                    searchRect.x() - 4 - hiddenW, headerRect.y() + 4, hiddenW, 13),
                    hiddenLabel, hiddenFilter ? CodexButton.Kind.PRIMARY
                            : CodexButton.Kind.GHOST, THEME, () -> {
                hiddenFilter = !hiddenFilter;
                scroll.reset();
                this.m_232761_();
            }));
        } else {
            hiddenButton = null;
        }

        // The edit box is inset 3 px inside searchRect and vertically centred for 8 px text;
        // searchRect itself is only painted as an inset in renderBackground.
        searchBox = new EditBox(this.f_96547_,
                searchRect.x() + 3,
                searchRect.y() + (searchRect.h() - 8) / 2,
                searchRect.w() - 6, 10,
                Component.m_237115_("gui.arcane_framework.codex.search"));
        searchBox.m_94182_(false);
        searchBox.m_257771_(
                Component.m_237115_("gui.arcane_framework.codex.search"));
        searchBox.m_94199_(40);
        searchBox.m_94144_(query);
        searchBox.m_94151_(v -> {
            // The callback normalises the text exactly as matches() expects (trimmed, lower-cased
            // in the ROOT locale), scrolls to the top and re-filters without rebuilding the
            // widgets.
            query = v.trim().toLowerCase(Locale.ROOT);
            scroll.reset();
            applyFilter();
        });
        this.m_142416_(searchBox);

        // Detail buttons exist only in the plain style. From the bottom up they sit 24, 44 and 62
        // px above the panel's bottom edge. The icon and Get buttons share the middle slot, and
        // updateOpenButton decides which of the two applies.
        if (detail != null) {
            openButton = this.m_142416_(new CodexButton(new Rect(
                    detail.x() + 6, detail.bottom() - 24,
                    Math.max(10, detail.w() - 12), 18),
                    Component.m_237115_("gui.arcane_framework.codex.hub.open"),
                    CodexButton.Kind.PRIMARY, THEME, this::openSelected));
            // Screen icon toggle above the Open button.
            iconButton = this.m_142416_(new CodexButton(new Rect(
                    detail.x() + 6, detail.bottom() - 44,
                    Math.max(10, detail.w() - 12), 16),
                    Component.m_237115_("gui.arcane_framework.codex.hub.icon_add"),
                    CodexButton.Kind.GHOST, THEME, this::toggleIcon));
            // Shares the icon toggle's slot; shown instead of it for
            // catalog rows that carry a download URL.
            getButton = this.m_142416_(new CodexButton(new Rect(
                    detail.x() + 6, detail.bottom() - 44,
                    Math.max(10, detail.w() - 12), 16),
                    Component.m_237115_("gui.arcane_framework.codex.hub.get"),
                    CodexButton.Kind.PRIMARY, THEME, this::getSelected));
            // Above the icon slot: hide/show the selected real book.
            hideButton = this.m_142416_(new CodexButton(new Rect(
                    detail.x() + 6, detail.bottom() - 62,
                    Math.max(10, detail.w() - 12), 16),
                    Component.m_237115_("gui.arcane_framework.codex.hub.hide"),
                    CodexButton.Kind.GHOST, THEME, this::toggleHiddenSelected));
        } else {
            // These nulls go with detail being null: updateOpenButton and renderBackground skip
            // their button work when openButton is null, and renderDetail only runs when detail
            // exists.
            openButton = null;
            iconButton = null;
            getButton = null;
            hideButton = null;
        }

        // Navigation tabs: the hub is the Books view (active), Settings
        // sits one tab away.
        tabs = new CodexTabs(List.of(
                new CodexTabs.Tab(Glyph.BOOKS,
                        Component.m_237115_("gui.arcane_framework.codex.tab.books")),
                new CodexTabs.Tab(Glyph.GEAR,
                        Component.m_237115_("gui.arcane_framework.codex.tab.settings"))),
                0, i -> this.f_96541_.m_91152_(new CodexSettingsScreen(this)));
        // The tabs are laid out against the frame; their callback ignores the index and always
        // switches to a CodexSettingsScreen built with this hub.
        tabs.layout(frame);

        // Tiles must load before filtering, because applyFilter reads tiles and lays cells out
        // against the gridView computed above.
        loadTiles();
        applyFilter();
    }

    /** Collects hub rows (real books, then catalog rows) and sorts them. */
    private void loadTiles() {
        // Each descriptor has to pass three checks in order: its provider is visible, its hidden
        // state equals hiddenFilter (the normal view lists unhidden books, the hidden view only
        // hidden ones), and it is available unless unavailable books are shown.
        List<Tile> built = new ArrayList<>();
        boolean showUnavailable = CodexClientConfig.showUnavailable();
        for (BookDescriptor book : BookIntegrationRegistry.catalog()) {
            if (!CodexClientConfig.sourceVisible(book.key().provider())) {
                continue;
            }
            if (CodexClientConfig.isBookHidden(book.key().toString())
                    != hiddenFilter) {
                continue;
            }
            // Source and version come from the mod that owns the book id's namespace; with no such
            // mod the namespace itself becomes the source and the version is "-".
            String namespace = book.key().id().m_135827_();
            var container = ModList.get().getModContainerById(namespace);
            String mod = container.map(c -> c.getModInfo().getDisplayName())
                    .orElse(namespace);
            String version = container
                    .map(c -> c.getModInfo().getVersion().toString()).orElse("-");
            // Native books get a null provider, which is what Tile.external() tests; any other
            // provider is stored by its display name, which layoutCells later uses as the section
            // key.
            boolean nativeBook = BookKey.NATIVE.equals(book.key().provider());
            String provider = nativeBook ? null
                    : BookIntegrationRegistry.providerName(book.key().provider()).getString();
            boolean available = book.available(); // probed once per load
            if (!available && !showUnavailable) {
                continue;
            }
            // The fresh flag needs an available book, the showNew option and a new entry in the
            // reading store; it is fixed here and only changes on the next load.
            built.add(new Tile(book, book.icon(), available, book.title(),
                    mod, version, provider,
                    available && CodexClientConfig.showNew()
                            && ReadingStateStore.get().isNew(book.key().toString()), null));
        }
        // Catalog rows take no part in hiding, so the hidden list leaves them out.
        if (showUnavailable && !hiddenFilter) {
            addCatalogTiles(built);
        }
        // HubOrder.sort gets key, title and availability extractors plus the favourites and recent
        // lists, so marking or opening a book can change the order on the next load.
        tiles = HubOrder.sort(built, CodexClientConfig.hubSort(),
                t -> t.key().toString(), t -> t.title().getString(), Tile::available,
                CodexClientConfig.favourites(), CodexClientConfig.recentBooks());
    }

    /** Appends supported-catalog rows that can't be served (not installed/no book). */
    private void addCatalogTiles(List<Tile> out) {
        // SupportedBooks.unavailable gets two probes: whether a mod id is loaded, and whether an
        // id parses to a ResourceLocation with a registered native book; a null parse counts as no
        // book.
        for (SupportedBooks.Resolved r : SupportedBooks.unavailable(SupportedBooks.load(),
                id -> ModList.get().isLoaded(id),
                id -> {
                    var rl = ResourceLocation.m_135820_(id);
                    return rl != null && NativeBookRegistry.get(rl).isPresent();
                })) {
            try {
                SupportedBooks.Entry e = r.entry();
                // Each row becomes a synthetic descriptor under provider "catalog" with the
                // entry's mod id, a fixed false availability and an opener that returns
                // UNAVAILABLE, so the rest of the hub treats it like any unavailable book.
                BookDescriptor desc = BookDescriptor.builder(
                                new BookKey("catalog", new ResourceLocation(e.modId(), "catalog")))
                        .title(Component.m_237115_(e.titleKey()))
                        .description(Component.m_237115_(e.descriptionKey()))
                        .available(() -> false)
                        .opener(() -> BookOpenResult.UNAVAILABLE)
                        .build();
                // For catalog rows the version field holds a translated state label, which the
                // detail panel shows under the version heading.
                String version = Component.m_237115_(
                        r.state() == SupportedBooks.State.INSTALLED_NO_BOOK
                                ? "gui.arcane_framework.codex.hub.state.no_book"
                                : "gui.arcane_framework.codex.hub.state.not_installed").getString();
                // Catalog tiles have an empty item stack, no provider and no fresh mark, and keep
                // the resolved entry, so later code tells them apart by catalog() != null.
                out.add(new Tile(desc, ItemStack.f_41583_, false,
                        desc.title(), e.modId(), version, null, false, r));
            } catch (RuntimeException ex) {
                // Fault isolation: one bad catalog row skips, never breaks the hub.
                ArcaneFramework.LOGGER.warn("Skipped catalog row {}: {}",
                        r.entry().modId(), ex.toString());
            }
        }
    }

    /** Cover colour: the catalog entry's colour, or one derived from the key. */
    private int coverColour(Tile t) {
        return t.catalog() != null
                ? t.catalog().entry().color()
                : HubCover.colour(t.key());
    }

    /** Recomputes the displayed set under the active query. */
    private void applyFilter() {
        // Filtering keeps tile order, so the sort from loadTiles carries through to the layout.
        List<Tile> filtered = new ArrayList<>();
        for (Tile t : tiles) {
            if (!query.isEmpty() && !matches(t)) {
                continue;
            }
            filtered.add(t);
        }
        shown = filtered;
        // Keep the selection when it survives the filter; otherwise fall back
        // to the first available book, then the first book (or nothing).
        if (selected == null || shown.stream().noneMatch(t -> t.key().equals(selected))) {
            // This assignment bypasses select(), so selectedSince keeps its old value and the pop
            // animation is not restarted.
            selected = shown.stream().filter(Tile::available).findFirst()
                    .or(() -> shown.stream().findFirst())
                    .map(Tile::key).orElse(null);
        }
        // Layout runs before the buttons are refreshed so both work from the same shown list and
        // selection.
        layoutCells();
        updateOpenButton();
    }

    /**
     * Title, source and description are searched as one string joined by spaces, so a query
     * spanning the end of one part and the start of the next can also match; for example title
     * "Ars" and source "Nouveau" give "ars nouveau", which contains "s n".
     */
    private boolean matches(Tile t) {
        String text = t.title().getString() + " " + t.source() + " "
                + t.book().description().map(Component::getString).orElse("");
        return text.toLowerCase(Locale.ROOT).contains(query);
    }

    @Nullable
    private Tile selectedTile() {
        return shown.stream().filter(t -> t.key().equals(selected))
                .findFirst().orElse(null);
    }

    /**
     * Acts only in the plain style, where openButton exists.
     */
    private void updateOpenButton() {
        if (openButton != null) {
            Tile t = selectedTile();
            // Open and the icon toggle only work for available books.
            boolean ok = t != null && t.available();
            // Open needs an available tile; catalog rows are never available, so they can't be
            // opened.
            openButton.f_93623_ = ok;
            if (getButton != null) {
                // A catalog row with a URL swaps the icon toggle for Get: exactly one of getButton
                // and iconButton gets f_93624_ set to true.
                boolean get = t != null && t.catalog() != null
                        && t.catalog().entry().url() != null;
                getButton.f_93624_ = get;
                iconButton.f_93624_ = !get;
            }
            if (hideButton != null) {
                // Hiding applies only to available real books, and the label flips to the
                // show-again text while the hidden list is shown.
                boolean real = t != null && t.catalog() == null && t.available();
                hideButton.f_93624_ = real;
                hideButton.m_93666_(Component.m_237115_(hiddenFilter
                        ? "gui.arcane_framework.codex.hub.show_again"
                        : "gui.arcane_framework.codex.hub.hide"));
            }
            if (iconButton != null) {
                iconButton.f_93623_ = ok;
                // ok is tested first, so ScreenIcons.isPlaced is only reached with a non-null
                // tile.
                iconButton.m_93666_(Component.m_237115_(
                        ok && ScreenIcons.isPlaced(t.key())
                                ? "gui.arcane_framework.codex.hub.icon_remove"
                                : "gui.arcane_framework.codex.hub.icon_add"));
            }
        }
    }

    /**
     * Does nothing unless the selected tile is a catalog row that carries a URL.
     */
    private void getSelected() {
        Tile t = selectedTile();
        String url = t != null && t.catalog() != null
                ? t.catalog().entry().url() : null;
        if (url != null) {
            Minecraft mc = Minecraft.m_91087_();
            // The link goes through a ConfirmLinkScreen; its callback opens the URL only on a
            // positive answer and in both cases makes this same hub instance current again, so the
            // hub's state is kept across the round trip.
            mc.m_91152_(new ConfirmLinkScreen(
                    open -> {
                        if (open) {
                            Util.m_137581_().m_137646_(url);
                        }
                        mc.m_91152_(this);
                    }, url, true));
        }
    }

    /** Hides or shows a real book; bound to right-click and H. */
    private void toggleHidden(@Nullable Tile t) {
        // A missing tile or a catalog row is ignored; only real books can be hidden.
        if (t == null || t.catalog() != null) {
            return;
        }
        String key = t.key().toString();
        // The new state inverts the stored config value, so two calls in a row restore the
        // original.
        boolean hide = !CodexClientConfig.isBookHidden(key);
        CodexClientConfig.setBookHidden(key, hide);
        status = Component.m_237110_(hide
                ? "gui.arcane_framework.codex.hub.hidden_done"
                : "gui.arcane_framework.codex.hub.shown_done", t.title());
        statusOk = true;
        statusUntil = System.currentTimeMillis() + STATUS_MILLIS;
        // Checked over the full catalog after the change: when the last hidden book has just been
        // shown again, hiddenFilter is cleared so it is already false when m_232761_ runs.
        if (hiddenFilter && BookIntegrationRegistry.catalog().stream().noneMatch(
                b -> CodexClientConfig.isBookHidden(b.key().toString()))) {
            hiddenFilter = false; // no hidden books left: leave the hidden list
        }
        this.m_232761_();
    }

    private void toggleHiddenSelected() {
        toggleHidden(selectedTile());
    }

    /** Toggles a real book's favourite mark (F key). */
    private void toggleFavourite(@Nullable Tile t) {
        // Same guard as toggleHidden: catalog rows and a missing tile can't be favourites.
        if (t == null || t.catalog() != null) {
            return;
        }
        String key = t.key().toString();
        boolean on = !CodexClientConfig.isFavourite(key);
        CodexClientConfig.setFavourite(key, on);
        status = Component.m_237110_(on
                ? "gui.arcane_framework.codex.hub.fav_on"
                : "gui.arcane_framework.codex.hub.fav_off", t.title());
        statusOk = true;
        statusUntil = System.currentTimeMillis() + STATUS_MILLIS;
        // Favourites feed HubOrder.sort, so tiles are reloaded and re-filtered; the selection
        // stays because its key is still in shown.
        loadTiles();
        applyFilter();
    }

    /** Toggles the selected book's screen icon. */
    private void toggleIcon() {
        // Missing and unavailable tiles are ignored, in line with the state updateOpenButton gives
        // the icon button.
        Tile t = selectedTile();
        if (t == null || !t.available()) {
            return;
        }
        boolean placed = ScreenIcons.isPlaced(t.key());
        if (placed) {
            ScreenIcons.remove(t.key());
        } else {
            ScreenIcons.add(t.key());
        }
        status = Component.m_237115_(placed
                ? "gui.arcane_framework.codex.hub.icon_removed"
                : "gui.arcane_framework.codex.hub.icon_added");
        statusOk = true;
        statusUntil = System.currentTimeMillis() + STATUS_MILLIS;
        // Refreshes the button label, which reads ScreenIcons.isPlaced again.
        updateOpenButton();
    }

    /** Slot height for the active style. */
    private int cellHeight() {
        // Example with f_92710_ = 9: grouped rows are 62 + 18 + 8 = 88 px tall and plain rows 54 +
        // 18 + 9 + 3 + 8 = 92 px; each row height includes the 8 px GAP at its bottom.
        if (style.groupedHub()) {
            // cover area + name (up to two lines) + gap
            return 62 + 2 * this.f_96547_.f_92710_ + 8;
        }
        // cover area + name (up to two lines) + status chip + gap
        return 54 + 2 * this.f_96547_.f_92710_
                + this.f_96547_.f_92710_ + 3 + 8;
    }

    /** Cells per row for the current grid width. */
    private int columns() {
        // Reserves 6 px (4 for the scrollbar plus 2) and adds one GAP back because n cells need
        // only n - 1 gaps. Example: a 300 px view gives (300 - 6 + 8) / 60 = 5 columns, and 5 * 52
        // + 4 * 8 = 292 fits in 294.
        return Math.max(1, (gridView.w() - 4 - 2 + GAP) / (CELL_W + GAP));
    }

    /** Places a group of tiles as rows starting at {@code startY}; returns the end y. */
    private int place(List<Tile> group, int startY, List<Cell> out,
                      List<Integer> plankOut) {
        // Cells fill rows of columns() left to right; x is relative to the grid's left edge, y to
        // the content top, and each cell spans the full row height.
        int cols = columns();
        int rowH = cellHeight();
        for (int i = 0; i < group.size(); i++) {
            Tile t = group.get(i);
            // Titles wrap to the cell width and keep at most two lines, matching what cellHeight
            // budgets for.
            List<FormattedCharSequence> lines = this.f_96547_.m_92923_(t.title(), CELL_W);
            if (lines.size() > 2) {
                lines = lines.subList(0, 2);
            }
            int row = i / cols;
            // One plank y per row, recorded at the row's first column, 3 px below the cover
            // bottom, and only in the grouped style.
            if (i % cols == 0 && style.groupedHub()) {
                // Row plank under the covers (once per grouped row).
                plankOut.add(startY + row * rowH + COVER_H + 3);
            }
            out.add(new Cell(t, lines, (i % cols) * (CELL_W + GAP),
                    startY + row * rowH, rowH));
        }
        // Returns the y just below the last row. Example: 7 tiles in 5 columns take 6 / 5 + 1 = 2
        // rows, so the end is startY + 2 * rowH; an empty group returns startY unchanged.
        return group.isEmpty() ? startY
                : startY + ((group.size() - 1) / cols + 1) * rowH;
    }

    /** Lays out every cell for the active style and the displayed set. */
    private void layoutCells() {
        List<Cell> out = new ArrayList<>();
        List<Heading> heads = new ArrayList<>();
        List<Integer> plankOut = new ArrayList<>();
        int y;
        // The plain style places every shown tile as one block from content y 0, with no headings
        // or planks.
        if (!style.groupedHub()) {
            y = place(shown, 0, out, plankOut);
        } else {
            List<Tile> natives = new ArrayList<>();
            // The LinkedHashMap keeps providers in the order their first tile appears in the
            // sorted list, and that becomes the order of the provider sections.
            Map<String, List<Tile>> externals = new LinkedHashMap<>();
            List<Tile> unavailable = new ArrayList<>();
            for (Tile t : shown) {
                // Availability is tested first, so an unavailable external book lands in the
                // Unavailable section rather than its provider's.
                if (!t.available()) {
                    unavailable.add(t);
                } else if (t.external()) {
                    externals.computeIfAbsent(t.provider(), k -> new ArrayList<>()).add(t);
                } else {
                    natives.add(t);
                }
            }
            // Sections chain: each call starts at the y where the previous one ended.
            y = section(Component.m_237115_("gui.arcane_framework.codex.hub.section.native"),
                    natives, 0, out, heads, plankOut);
            for (Map.Entry<String, List<Tile>> e : externals.entrySet()) {
                y = section(Component.m_237110_(
                                "gui.arcane_framework.codex.hub.section.external", e.getKey()),
                        e.getValue(), y, out, heads, plankOut);
            }
            y = section(Component.m_237115_("gui.arcane_framework.codex.hub.section.unavailable"),
                    unavailable, y, out, heads, plankOut);
        }
        cells = out;
        headings = heads;
        planks = plankOut;
        // The last row's trailing gap is not counted as content.
        scroll.setSizes(gridView.h(), Math.max(0, y - GAP));
    }

    /** Emits one section divider plus its rows; empty sections vanish. */
    private int section(Component title, List<Tile> group, int y, List<Cell> out,
                        List<Heading> heads, List<Integer> plankOut) {
        if (group.isEmpty()) {
            return y;
        }
        // The title wraps to half the grid width and only the first line is kept, leaving the
        // other half for the dot leader and count; an empty wrap result falls back to
        // FormattedCharSequence.f_13691_.
        List<FormattedCharSequence> lines = this.f_96547_.m_92923_(title,
                Math.max(1, gridView.w() / 2));
        heads.add(new Heading(lines.isEmpty() ? FormattedCharSequence.f_13691_ : lines.get(0),
                String.valueOf(group.size()), y));
        // Rows start one text line plus 6 px below the heading's y.
        return place(group, y + this.f_96547_.f_92710_ + 6, out, plankOut);
    }

    /** Selects a book and (re)starts its select-pop moment. */
    private void select(BookKey key) {
        // Re-selecting the same key leaves selectedSince alone, so clicking the selected book
        // again doesn't restart its pop.
        if (!key.equals(selected)) {
            selected = key;
            selectedSince = Util.m_137550_();
        }
        updateOpenButton();
    }

    /** Cover lift in px: the select-pop arc on the selected book, a small lift on hover. */
    private int lift(Tile t, boolean hover) {
        if (t.key().equals(selected)) {
            // The lift comes from the ms elapsed since selection, passed to CodexFx.popLift with
            // the pop setting; renderCell ignores lift for unselected tiles in the grouped style,
            // so the 2 px hover lift appears only in the plain style.
            return CodexFx.popLift(Util.m_137550_() - selectedSince, fx.settings().pop());
        }
        return hover && t.available() ? 2 : 0;
    }

    /** Glint sweep position for an available hovered/selected book, else negative. */
    private float glint(Tile t, boolean hover) {
        if (t.available() && (hover || t.key().equals(selected))) {
            // Phase offset by key hash so a row's glints don't move in unison.
            return CodexFx.glint(Util.m_137550_()
                    + Math.floorMod(t.key().hashCode(), 900), fx.settings().glints());
        }
        return -1f;
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // The effect layer is advanced with the frame grown by 8 px on every side before anything
        // is drawn; the layers then paint back to front: transparent background, effects, window,
        // header, footer, and the insets for grid, detail panel and search box.
        fx.tick(new Rect(frame.x() - 8, frame.y() - 8,
                frame.w() + 16, frame.h() + 16));
        renderTransparentBackground(g);
        fx.drawBackground(g);
        CodexFrame.window(g, frame, THEME, fx.panelAlpha());
        CodexFrame.header(g, headerRect, THEME);
        CodexFrame.footer(g, footerRect, THEME);
        CodexFrame.inset(g, gridWell, THEME, fx.wellAlpha());
        if (detail != null) {
            CodexFrame.inset(g, detail, THEME, fx.wellAlpha());
        }
        CodexFrame.inset(g, searchRect, THEME, fx.wellAlpha());
        if (openButton != null) {
            // Press animation follows the fx settings.
            openButton.setAnimated(fx.settings().press());
        }
    }

    @Override
    protected void uiRender(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Draw order decides overlap: header, grid, detail and footer first, then the tabs, then a
        // single tooltip, where a hovered tab's tooltip wins over a cell description wrapped to
        // 160 px.
        super.uiRender(g, mouseX, mouseY, partialTick);
        renderHeaderText(g);
        Component tip = renderGrid(g, mouseX, mouseY);
        if (detail != null) {
            renderDetail(g);
        }
        renderFooterText(g);
        tabs.render(g, THEME, mouseX, mouseY);
        Component tabTip = tabs.hoveredTooltip(mouseX, mouseY);
        if (tabTip != null) {
            g.m_280557_(this.f_96547_, tabTip, mouseX, mouseY);
        } else if (tip != null) {
            g.m_280245_(this.f_96547_, this.f_96547_.m_92923_(tip, 160), mouseX, mouseY);
        }
    }

    private void renderHeaderText(GuiGraphics g) {
        // The status shows only until statusUntil; after that the glyph and title come back even
        // though status is still set.
        boolean showStatus = status != null && System.currentTimeMillis() < statusUntil;
        int x = headerRect.x() + PAD;
        // The title may run up to the hidden toggle's x when that button exists, else up to the
        // search box, minus PAD.
        int titleW = Math.max(1, (hiddenButton != null ? hiddenButton.m_252754_()
                : searchRect.x()) - x - PAD);
        // A live status message replaces the glyph and the title.
        int textY = headerRect.y() + (HEADER_H - this.f_96547_.f_92710_) / 2;
        if (!showStatus) {
            Glyph.BOOKS.draw(g, x, headerRect.y() + (HEADER_H - Glyph.BOOKS.height()) / 2,
                    1, THEME.link());
            x += Glyph.BOOKS.width() + 5;
            titleW -= Glyph.BOOKS.width() + 5;
        }
        // Only the first wrapped line is drawn, so text wider than titleW is cut at a wrap point
        // instead of running under the header widgets.
        List<FormattedCharSequence> head = this.f_96547_.m_92923_(
                showStatus ? status : m_96636_(), Math.max(1, titleW));
        if (!head.isEmpty()) {
            g.m_280649_(this.f_96547_, head.get(0), x, textY,
                    showStatus ? (statusOk ? THEME.link() : THEME.error())
                            : THEME.title(), shadow());
        }
    }

    private void renderFooterText(GuiGraphics g) {
        // The match count is right-aligned; the hint string gets the remaining width minus an 8 px
        // gap and is shortened by m_92834_ to fit.
        int y = footerRect.y() + (FOOTER_H - this.f_96547_.f_92710_) / 2 + 1;
        Component count = Component.m_237110_(
                "gui.arcane_framework.codex.hub.count", shown.size());
        int countW = this.f_96547_.m_92852_(count);
        g.m_280614_(this.f_96547_, count, footerRect.right() - PAD - countW, y, THEME.frame(), false);
        String hints = this.f_96547_.m_92834_(
                Component.m_237115_("gui.arcane_framework.codex.hub.hints").getString(),
                Math.max(1, footerRect.w() - 2 * PAD - countW - 8));
        g.m_280056_(this.f_96547_, hints, footerRect.x() + PAD, y,
                THEME.dim(), false);
    }

    @Nullable
    private Component renderGrid(GuiGraphics g, int mouseX, int mouseY) {
        Component tip = null;
        // Everything until g.m_280618_() is clipped to gridView, so rows scrolled partly out of
        // view are cut at the edges.
        Clip.enable(g, gridView.x(), gridView.y(), gridView.right(), gridView.bottom());
        if (shown.isEmpty()) {
            renderEmpty(g);
        }
        // Keeps heading counts 8 px inside the right edge, clear of the 4 px scrollbar.
        int rightEdge = gridView.right() - 4 - 4;
        for (Heading h : headings) {
            int y = gridView.y() + h.y() - scroll.offset();
            // Skips headings whose text line lies wholly above or below the view.
            if (y + this.f_96547_.f_92710_ < gridView.y() || y > gridView.bottom()) {
                continue;
            }
            g.m_280649_(this.f_96547_, h.text(), gridView.x(), y,
                    THEME.frame(), false);
            // The dot leader runs from PAD past the heading text to PAD before the count;
            // Math.max(0, ...) removes it when text and count meet.
            int textEnd = gridView.x() + this.f_96547_.m_92724_(h.text()) + PAD;
            int countW = this.f_96547_.m_92895_(h.count());
            CodexFrame.dots(g, textEnd, y + this.f_96547_.f_92710_ - 2,
                    Math.max(0, rightEdge - countW - PAD - textEnd), THEME.goldDark());
            g.m_280056_(this.f_96547_, h.count(), rightEdge - countW, y,
                    THEME.dim(), false);
        }
        for (int plankY : planks) {
            int y = gridView.y() + plankY - scroll.offset();
            // Planks are treated as 9 px tall when culling.
            if (y + 9 >= gridView.y() && y <= gridView.bottom()) {
                // One plank segment per grouped row.
                CodexFrame.plank(g, gridView.x() - 2, y,
                        gridView.w() - 4);
            }
        }
        for (Cell c : cells) {
            int x = gridView.x() + c.x();
            int y = gridView.y() + c.y() - scroll.offset();
            if (y + c.h() < gridView.y() || y > gridView.bottom()) {
                continue;
            }
            // Hover also requires the cursor inside gridView, so clipped-away parts of a cell
            // don't react, and excludes the GAP strip at the row's bottom; cellAt applies the same
            // test.
            boolean hover = gridView.contains(mouseX, mouseY) && mouseX >= x
                    && mouseX < x + CELL_W && mouseY >= y && mouseY < y + c.h() - GAP;
            renderCell(g, c, x, y, hover);
            if (hover && style.groupedHub()) {
                // Descriptions become tooltips only in the grouped style; the plain style shows
                // them in the detail panel instead.
                tip = c.tile().book().description().orElse(null);
            }
        }
        g.m_280618_();
        // The scrollbar is drawn after clipping ends and only when scroll.max() is positive, which
        // also keeps the thumb position from dividing by zero.
        if (scroll.max() > 0) {
            int x = gridView.right() - 4;
            g.m_280509_(x, gridView.y(), x + 4, gridView.bottom(),
                    THEME.scrollTrack());
            // Thumb height follows the visible share, at least 8 px. Example: a 200 px view over
            // 400 px of content gives a 100 px thumb that travels the remaining 100 px as the
            // offset goes from 0 to max().
            int thumbH = Math.max(8, gridView.h() * gridView.h() / scroll.contentHeight());
            int thumbY = gridView.y() + (gridView.h() - thumbH) * scroll.offset() / scroll.max();
            g.m_280509_(x, thumbY, x + 4, thumbY + thumbH, THEME.scrollThumb());
        }
        return tip;
    }

    private void renderEmpty(GuiGraphics g) {
        // tiles rather than shown is tested: no tiles means nothing was loaded (or nothing is
        // hidden in the hidden view), while tiles with nothing shown means the query matched
        // nothing.
        boolean noBooks = tiles.isEmpty();
        int cx = gridView.x() + gridView.w() / 2;
        // Centres a block of about 86 px vertically, never starting less than 2 px below the
        // view's top.
        int top = gridView.y() + Math.max(2, (gridView.h() - 86) / 2);
        if (noBooks) {
            // The glyph is drawn at scale 3 and shifted left by one and a half glyph widths, so
            // its scaled width is centred on cx.
            Glyph.BOOK_OPEN.draw(g, cx - Glyph.BOOK_OPEN.width() * 3 / 2, top,
                    3, THEME.goldDark());
            // Sparks blinking around the open-book glyph.
            long t = Util.m_137550_();
            int[][] sparks = {
                    {-42, 2}, {40, 6}, {-26, -6}, {30, -4}
            };
            for (int i = 0; i < sparks.length; i++) {
                // Phase offset per spark so they don't blink in unison.
                if (StepAnim.loop(t + i * 450L, 1800L, 2) == 0) {
                    Glyph.SPARK.draw(g, cx + sparks[i][0],
                            top + 8 + sparks[i][1], 1, THEME.link());
                }
            }
            top += Glyph.BOOK_OPEN.height() * 3 + 6;
            Component head = Component.m_237115_("gui.arcane_framework.codex.hub.empty.title");
            g.m_280614_(this.f_96547_, head, cx - this.f_96547_.m_92852_(head) / 2,
                    top, THEME.title(), shadow());
            top += this.f_96547_.f_92710_ + 4;
        }
        // Picks the message: the hidden view with nothing hidden, nothing loaded at all, or books
        // present but no query results.
        Component body = Component.m_237115_(noBooks && hiddenFilter
                ? "gui.arcane_framework.codex.hub.hidden.empty"
                : noBooks ? "gui.arcane_framework.codex.hub.empty"
                : "gui.arcane_framework.codex.no_results");
        for (FormattedCharSequence line : this.f_96547_.m_92923_(body, Math.max(10, gridView.w() - 16))) {
            g.m_280649_(this.f_96547_, line, cx - this.f_96547_.m_92724_(line) / 2,
                    top, THEME.muted(), false);
            top += this.f_96547_.f_92710_;
        }
    }

    private void renderCell(GuiGraphics g, Cell c, int cellX, int y, boolean hover) {
        Tile t = c.tile();
        // Covers sit (52 - 36) / 2 - 2 = 6 px into the cell; the grouped style lifts only the
        // selected cover, the plain style also lifts hovered available ones.
        boolean sel = t.key().equals(selected);
        // Cover centred in the cell, shifted slightly left.
        int coverX = cellX + (CELL_W - COVER_W) / 2 - 2;
        // The grouped style lifts only the selected cover.
        int coverY = y + 3 - (style.groupedHub() && !sel
                ? 0 : lift(t, hover));
        // The cover letter is the title's first character, or "?" for an empty title.
        String letter = t.title().getString().isEmpty()
                ? "?" : t.title().getString().substring(0, 1);
        // Glow is non-zero only for the selected cover, and glint passes -1 for covers that are
        // neither hovered nor selected.
        CodexCover.draw(g, this.f_96547_, coverX, coverY, COVER_W, COVER_H,
                coverColour(t), t.icon(), letter, t.available(), sel,
                glint(t, hover),
                sel ? CodexFx.glow(Util.m_137550_(), fx.settings().glow()) : 0f, THEME);
        // Hover outline for available, unselected covers.
        if (hover && t.available() && !sel) {
            g.m_280637_(coverX - 1, coverY - 1, COVER_W + 2, COVER_H + 2,
                    THEME.link());
        }
        // The favourite star is read from the config each frame rather than stored on the tile.
        if (CodexClientConfig.isFavourite(t.key().toString())) {
            g.m_280056_(this.f_96547_, "*", coverX - 2, coverY - 2,
                    THEME.title(), shadow());
        }
        // `New` marker: a small square in the title colour with a black border.
        if (t.fresh()) {
            // The 9 px marker straddles the cover's top-right corner, 3 px outside it on both
            // axes.
            int mx = coverX + COVER_W - 3, my = coverY - 3;
            g.m_280509_(mx, my, mx + 9, my + 9, 0xFF000000);
            g.m_280509_(mx + 1, my + 1, mx + 8, my + 8, THEME.title());
        }

        // Name lines start below the cover, 13 px down in the grouped style to clear the plank at
        // COVER_H + 3, and 5 px down in the plain style; unavailable tiles draw in the dim colour.
        int textY = y + 3 + COVER_H + (style.groupedHub() ? 13 : 5);
        for (int i = 0; i < c.name().size(); i++) {
            var line = c.name().get(i);
            g.m_280649_(this.f_96547_, line,
                    cellX + (CELL_W - this.f_96547_.m_92724_(line)) / 2,
                    textY + i * this.f_96547_.f_92710_,
                    t.available() ? THEME.text() : THEME.dim(), false);
        }

        if (!style.groupedHub()) {
            // The chip always sits below two name lines, even for one-line titles, so chips line
            // up across a row.
            drawChip(g, t, cellX + CELL_W / 2,
                    textY + 2 * this.f_96547_.f_92710_ + 1, true);
        }
    }

    /** Draws the per-book status chip; returns its pixel width. */
    private int drawChip(GuiGraphics g, Tile t, int x, int y, boolean centered) {
        // Label priority: a catalog row whose mod is installed without a book, any other catalog
        // row, an unavailable real book, then the provider name for external books and the native
        // label otherwise.
        boolean update = t.catalog() != null
                && t.catalog().state() == SupportedBooks.State.INSTALLED_NO_BOOK;
        String text;
        if (update) {
            text = Component.m_237115_("gui.arcane_framework.codex.hub.chip.update").getString();
        } else if (t.catalog() != null) {
            text = Component.m_237115_("gui.arcane_framework.codex.hub.chip.not_installed").getString();
        } else if (!t.available()) {
            text = Component.m_237115_("gui.arcane_framework.codex.hub.unavailable").getString();
        } else {
            text = t.external() ? t.provider()
                    : Component.m_237115_("gui.arcane_framework.codex.hub.chip.native").getString();
        }
        // The text is upper-cased and cut to the cell width or to DETAIL_W - 16, each minus the 6
        // px chip padding; the chip then ends up 6 px wider than the cut text.
        text = this.f_96547_.m_92834_(text.toUpperCase(Locale.ROOT),
                (centered ? CELL_W : DETAIL_W - 16) - 6);
        int w = this.f_96547_.m_92895_(text) + 6;
        int left = centered ? x - w / 2 : x;
        // The fill follows the same priority as the label, except that catalog rows other than the
        // update case take the unavailable fill, since catalog tiles are never available.
        int colour = update ? 0xFFB07A18
                : !t.available() ? 0xFF444444
                : t.external() ? THEME.wine() : THEME.tealDark();
        // Three layered fills: a border rect one line plus 2 px tall, the fill inset by 1 px, and
        // the highlight stripe.
        g.m_280509_(left, y, left + w, y + this.f_96547_.f_92710_ + 2, 0xFF000000);
        g.m_280509_(left + 1, y + 1, left + w - 1, y + this.f_96547_.f_92710_ + 1, colour);
        // pixel-highlight stripe across the top edge
        g.m_280509_(left + 1, y + 1, left + w - 1, y + 2, 0x40FFFFFF);
        g.m_280056_(this.f_96547_, text, left + 3, y + 2, 0xFFFFFFFF, false);
        return w;
    }

    private void renderDetail(GuiGraphics g) {
        Tile t = selectedTile();
        if (t == null) {
            return;
        }
        // Text lines use the panel width minus PAD and 2 px on each side.
        int x = detail.x() + PAD + 2;
        int w = Math.max(1, detail.w() - 2 * PAD - 4);
        // Clip to the inner region above the topmost visible action button.
        int limit = (hideButton != null && hideButton.f_93624_
                ? hideButton.m_252907_() : iconButton.m_252907_()) - 4;
        // The clip ends 4 px above the hide button when its f_93624_ flag is set, else above the
        // icon slot, using the same flag that updateOpenButton sets.
        Clip.enable(g, detail.x() + 1, detail.y() + 1,
                detail.right() - 1, limit);
        // The cover narrows from 54 to 44 px while the hide button takes room, capped to w; height
        // is width * 4 / 3, so 54 gives 72 and 44 gives 58.
        int coverW = Math.min(hideButton != null && hideButton.f_93624_ ? 44 : 54, w);
        int coverH = coverW * 4 / 3;
        String letter = t.title().getString().isEmpty()
                ? "?" : t.title().getString().substring(0, 1);
        // Detail cover drawn like the grid covers.
        int y = detail.y() + 8;
        CodexCover.draw(g, this.f_96547_, detail.x() + (detail.w() - coverW) / 2 - 2, y, coverW, coverH,
                coverColour(t), t.icon(), letter, t.available(), false,
                glint(t, true), 0f, THEME);
        y += coverH + 8;

        for (FormattedCharSequence line : this.f_96547_.m_92923_(t.title(), w)) {
            g.m_280649_(this.f_96547_, line,
                    detail.x() + (detail.w() - this.f_96547_.m_92724_(line)) / 2, y,
                    THEME.title(), shadow());
            y += this.f_96547_.f_92710_;
        }
        y += 3;
        // With centered false, drawChip takes x as the left edge, so the chip starts 20 px left of
        // the panel's centre instead of being centred on it.
        drawChip(g, t, detail.x() + (detail.w() - 40) / 2, y, false);
        y += this.f_96547_.f_92710_ + PAD;

        // Reading progress bar, drawn only once the book has recorded progress.
        float progress = ReadingStateStore.get().progress(t.key().toString());
        // Example: progress 0.5 on a 100 px bar prints 50 in the label and fills from x + 1 to x +
        // 1 + 49.
        if (progress > 0f) {
            g.m_280056_(this.f_96547_, this.f_96547_.m_92834_(
                    Component.m_237110_("gui.arcane_framework.codex.hub.progress",
                            Math.round(progress * 100)).getString(), w), x, y,
                    THEME.dim(), false);
            y += this.f_96547_.f_92710_;
            g.m_280509_(x, y + 1, x + w, y + 5, 0xFF000000);
            int fillEnd = x + 1 + Math.round((w - 2) * progress);
            g.m_280509_(x + 1, y + 2,
                    fillEnd, y + 4, THEME.tealDark());
            // The bar takes 5 px; the description starts 4 px below it.
            y += 9;
        }

        Optional<Component> description = t.book().description();
        if (description.isPresent()) {
            for (FormattedCharSequence line : this.f_96547_.m_92923_(description.get(), w)) {
                g.m_280649_(this.f_96547_, line, x, y, THEME.muted(), false);
                y += this.f_96547_.f_92710_;
            }
            y += 4;
        }

        // Each kv call draws a label line and a value line, both cut to w, and returns y advanced
        // by two lines plus 3 px.
        y = kv(g, "gui.arcane_framework.codex.hub.source", t.source(), x, y, w);
        y = kv(g, "gui.arcane_framework.codex.hub.version", t.version(), x, y, w);
        // Catalog rows have no provider, so they report the native label here.
        Component opensIn = t.external()
                ? Component.m_237113_(t.provider())
                : Component.m_237115_("gui.arcane_framework.codex.hub.native");
        y = kv(g, "gui.arcane_framework.codex.hub.opens_in", opensIn.getString(), x, y, w);

        g.m_280618_();
    }

    private int kv(GuiGraphics g, String labelKey, String value, int x, int y, int w) {
        g.m_280056_(this.f_96547_, this.f_96547_.m_92834_(
                Component.m_237115_(labelKey).getString(), w), x, y, THEME.dim(), false);
        g.m_280056_(this.f_96547_, this.f_96547_.m_92834_(value, w), x,
                y + this.f_96547_.f_92710_, THEME.text(), false);
        return y + 2 * this.f_96547_.f_92710_ + 3;
    }

    @Nullable
    private Cell cellAt(double mouseX, double mouseY) {
        // Clicks outside gridView never hit a cell, even where a scrolled cell's content
        // coordinates would place it under the cursor.
        if (!gridView.contains(mouseX, mouseY)) {
            return null;
        }
        for (Cell c : cells) {
            int x = gridView.x() + c.x();
            int y = gridView.y() + c.y() - scroll.offset();
            if (mouseX >= x && mouseX < x + CELL_W
                    && mouseY >= y && mouseY < y + c.h() - GAP) {
                return c;
            }
        }
        return null;
    }

    @Override
    protected boolean uiMouseClicked(double mouseX, double mouseY, int button) {
        // Clicks outside the search box pass false to its m_93692_ before any other handling of
        // the click.
        if (!searchRect.contains(mouseX, mouseY)) {
            searchBox.m_93692_(false);
        }
        if (button == 0) {
            fx.burst((int) mouseX, (int) mouseY); // click particles
        }
        // Tabs first: a click on a tab must switch views, not hit whatever
        // cell is drawn underneath.
        if (tabs.mouseClicked(mouseX, mouseY, button)) {
            return true;
        }
        // The base class handling runs next; cell hit tests happen only when it returns false.
        if (super.uiMouseClicked(mouseX, mouseY, button)) {
            return true;
        }
        // Right-click selects and toggles the hidden state of a real book under the cursor; on a
        // catalog row or empty space it is left unhandled.
        if (button == 1) { // right-click hides or shows a real book
            Cell rc = cellAt(mouseX, mouseY);
            if (rc != null && rc.tile().catalog() == null) {
                select(rc.tile().key());
                toggleHidden(rc.tile());
                return true;
            }
            return false;
        }
        // Only the left button reaches the cell hit test; other buttons fall through as unhandled.
        Cell c = button == 0 ? cellAt(mouseX, mouseY) : null;
        if (c == null) {
            return false;
        }
        select(c.tile().key());
        updateOpenButton();
        // In the grouped style a left click on an available book opens it at once; the plain style
        // only selects, leaving opening to the Open button or Enter.
        if (style.groupedHub() && c.tile().available()) {
            open(c.tile());
        }
        return true;
    }

    private void openSelected() {
        Tile t = selectedTile();
        if (t != null && t.available()) {
            open(t);
        }
    }

    /**
     * On success the book is marked seen and recorded as recently used, which HubOrder.sort
     * receives on the next load; the tile's fresh mark stays until tiles are loaded again. Any
     * other result shows a failure line in the error colour.
     */
    private void open(Tile t) {
        BookOpenResult result = CodexHub.open(t.book());
        if (result == BookOpenResult.OPENED) {
            ReadingStateStore.markSeen(t.key().toString());
            CodexClientConfig.touchBook(t.key().toString());
            // Success shows no status line.
        } else {
            status = Component.m_237115_("gui.arcane_framework.codex.hub.open_failed");
            statusOk = false;
            statusUntil = System.currentTimeMillis() + STATUS_MILLIS;
        }
    }

    /** Hops the selection to the neighbour in the arrow direction, scrolling it in. */
    private void moveSelection(int dx, int dy) {
        // Positions are the cells' content coordinates, so moves work across sections and into
        // rows currently scrolled out of view.
        List<HubNav.Pos> positions = cells.stream()
                .map(c -> new HubNav.Pos(c.x(), c.y())).toList();
        int current = -1;
        // With no match current stays -1, and HubNav.move decides what that start means.
        for (int i = 0; i < cells.size(); i++) {
            if (cells.get(i).tile().key().equals(selected)) {
                current = i;
            }
        }
        int next = HubNav.move(positions, current, dx, dy);
        if (next < 0) {
            return;
        }
        Cell c = cells.get(next);
        select(c.tile().key());
        updateOpenButton();
        // Scrolls by the smallest amount that brings the target's whole row into view. Example:
        // offset 0, view 200 and a cell at y 184 of height 92 scroll down by 184 + 92 - 200 = 76.
        if (c.y() < scroll.offset()) {
            scroll.scrollBy(c.y() - scroll.offset());
        } else if (c.y() + c.h() > scroll.offset() + gridView.h()) {
            scroll.scrollBy(c.y() + c.h() - scroll.offset() - gridView.h());
        }
    }

    @Override
    protected boolean uiMouseScrolled(double mouseX, double mouseY,
                                      double scrollX, double scrollY) {
        // Wheel up (positive scrollY) moves toward the top; each notch is 14 px, rounded for
        // fractional deltas.
        scroll.scrollBy((int) Math.round(-scrollY * SCROLL_STEP));
        return true;
    }

    @Override
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        // While the search field's m_93696_() is true, every key, arrows and Enter included, goes
        // to the base class, so typing never moves the selection.
        if (searchBox.m_93696_()) {
            return super.m_7933_(key, scanCode, modifiers); // keys belong to the search field
        }
        switch (key) {
            case GLFW.GLFW_KEY_RIGHT -> moveSelection(1, 0);
            case GLFW.GLFW_KEY_LEFT -> moveSelection(-1, 0);
            case GLFW.GLFW_KEY_DOWN -> moveSelection(0, 1);
            case GLFW.GLFW_KEY_UP -> moveSelection(0, -1);
            case GLFW.GLFW_KEY_ENTER, GLFW.GLFW_KEY_KP_ENTER -> openSelected();
            // Keyboard parity for right-click.
            case GLFW.GLFW_KEY_H -> toggleHidden(selectedTile());
            case GLFW.GLFW_KEY_F -> toggleFavourite(selectedTile());
            // Keyboard parity for the layout switch.
            case GLFW.GLFW_KEY_TAB -> {
                // Tab stores style.next(), the same path the segmented control takes through the
                // config.
                CodexClientConfig.setStyle(style.next());
                this.m_232761_();
            }
            // Paging moves by the view height minus one step, so a step of context stays visible,
            // but at least one step; a 200 px view pages by 186 px.
            case GLFW.GLFW_KEY_PAGE_UP -> scroll.scrollBy(-Math.max(SCROLL_STEP, gridView.h() - SCROLL_STEP));
            case GLFW.GLFW_KEY_PAGE_DOWN -> scroll.scrollBy(Math.max(SCROLL_STEP, gridView.h() - SCROLL_STEP));
            // Unlisted keys go to the base class; each listed key is consumed even when its action
            // does nothing.
            default -> {
                return super.m_7933_(key, scanCode, modifiers);
            }
        }
        return true;
    }

    /** Never pauses a single-player game. */
    @Override
    public boolean m_7043_() {
        return false;
    }
}
