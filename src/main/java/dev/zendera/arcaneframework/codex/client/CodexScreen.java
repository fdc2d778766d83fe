/*
 * Shows one book as a two-page spread. The left page holds a filterable, scrollable table of
 * contents and a Back control. The right page holds the current page's prepared components, a Next
 * control and an "n / total" counter. Each m_7856_ call recomputes the layout through CodexLayout.
 * buildToc turns the query into rows and buildPage turns the current page into components with y
 * offsets; drawing and click hit-testing both reuse those lists and the two scroll offsets. Every
 * page change goes through showPage, and navigate also pushes the old page onto a bounded history
 * that Back pops.
 */
package dev.zendera.arcaneframework.codex.client;

import dev.zendera.arcaneframework.bookintegration.BookKey;
import dev.zendera.arcaneframework.codex.CodexPalette;
import dev.zendera.arcaneframework.codex.client.ui.Clip;
import dev.zendera.arcaneframework.codex.client.ui.CodexFx;
import dev.zendera.arcaneframework.codex.client.ui.StepAnim;
import dev.zendera.arcaneframework.codex.content.BookCategory;
import dev.zendera.arcaneframework.codex.content.BookContent;
import dev.zendera.arcaneframework.codex.content.BookPage;
import dev.zendera.arcaneframework.codex.content.PageComponent;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

import org.lwjgl.glfw.GLFW;

/** The Codex reader screen: a two-page spread with a navigable table of contents. */
public final class CodexScreen extends CodexBaseScreen implements BookNavigator {
    /**
     * Spacing in pixels between TOC text and edges and between stacked components, and the unit
     * for the title rule and nav text insets.
     */
    private static final int GAP = 4;
    /**
     * Pixels moved per wheel notch and per Up/Down key.
     */
    private static final int SCROLL_STEP = 12;

    /** Maximum remembered Back-navigation steps; beyond this the oldest is dropped. */
    private static final int MAX_HISTORY = 50;

    private final BookContent content;
    /**
     * Reading order. A page's 1-based position here is its displayed number and decides where Next
     * leads.
     */
    private final List<BookPage> order;
    private final CodexTheme theme;

    /**
     * Pages left by navigate, most recent at the front. Back pops without pushing, so there is no
     * forward stack.
     */
    private final Deque<ResourceLocation> history = new ArrayDeque<>();

    private final ScrollArea tocScroll = new ScrollArea();
    private final ScrollArea pageScroll = new ScrollArea();

    /**
     * Only set to ids that the content resolves, because the constructor and navigate check
     * hasPage; buildPage throws otherwise.
     */
    private ResourceLocation currentPage;
    private CodexLayout layout;
    private EditBox searchBox;
    /**
     * Trimmed, lower-cased filter text. It is kept across re-inits, so a resize restores both the
     * search box and its result.
     */
    private String query = "";
    /**
     * Rebuilt by buildToc. Row i is drawn at i * rowHeight() minus the TOC scroll, and click
     * handling inverts that formula.
     */
    private List<Row> rows = List.of();
    /**
     * Rebuilt by buildPage; each y is measured from the top of the scrolled content.
     */
    private List<Placed> placed = List.of();
    private FormattedCharSequence pageTitle = FormattedCharSequence.f_13691_;
    /**
     * Reset at the start of each uiRender and filled through the RenderContext callbacks while
     * components draw.
     */
    private ItemStack tooltipStack = ItemStack.f_41583_;
    private Component tooltipText;
    /**
     * Start time for the open animation's scale.
     */
    private final long openedAt;
    // Far in the past, so the first page is shown fully revealed.
    private long turnedAt = Long.MIN_VALUE / 2;
    /**
     * True only while uiRender's zoom branch is drawing, so renderBackground does not dim a second
     * time in that frame.
     */
    private boolean dimDone;

    /**
     * Key for ReadingStateStore. When null, nothing is marked seen, resumed or recorded.
     */
    @Nullable private final String stateKey;
    @Nullable private final Screen parent;

    public CodexScreen(
            @Nullable BookKey bookKey,
            Component title,
            BookContent content,
            CodexPalette palette,
            @Nullable Screen parent) {
        super(title);
        this.stateKey = bookKey == null ? null : bookKey.toString();
        this.content = content;
        this.order = content.pages();
        this.theme = GuiThemes.reader(palette);
        this.openedAt = Util.m_137550_();
        this.parent = parent;
        this.currentPage = content.firstPage().id();

        if (stateKey != null) {
            ReadingStateStore.markSeen(stateKey);
            // Resume where the player left off when the option asks us to; otherwise
            // every open starts at the first page.
            if (CodexClientConfig.rememberPage()) {
                // The filter rejects saved ids that fail to parse or no longer name a page, so
                // stale state leaves the first page in place.
                ReadingStateStore.get()
                        .lastPage(stateKey, id -> ResourceLocation.m_135820_(id) != null
                                && hasPage(ResourceLocation.m_135820_(id)))
                        .map(ResourceLocation::m_135820_)
                        .ifPresent(p -> currentPage = p);
            }
            // Records the starting page right away, so the stored state matches what opened even
            // if no page turn follows.
            trackPage();
        }
    }

    /** Remembers the visible page so the next open can resume here. */
    private void trackPage() {
        if (stateKey != null) {
            // Stores the current id together with the ids of the whole reading order, then writes
            // the store out. This runs on every page change.
            ReadingStateStore.get().recordPage(
                    stateKey, currentPage.toString(),
                    order.stream().map(p -> p.id().toString()).toList());
            ReadingStateStore.save();
        }
    }

    @Override
    protected void m_7856_() {
        // Scale is applied first because the layout is computed from this screen's width and
        // height.
        applyScale();
        layout = CodexLayout.compute(this.f_96543_, this.f_96544_, this.f_96547_.f_92710_);
        Rect s = layout.search();
        searchBox = new EditBox(
                this.f_96547_,
                s.x(),
                s.y(),
                s.w(),
                s.h(),
                Component.m_237115_("gui.arcane_framework.codex.search"));
        searchBox.m_257771_(Component.m_237115_("gui.arcane_framework.codex.search"));
        searchBox.m_94199_(40);
        // Restores the query kept from before a re-init; buildToc below applies it.
        searchBox.m_94144_(query);
        searchBox.m_94151_(value -> {
            // Each edit re-filters: the text is normalised the way query is always held, the TOC
            // scroll returns to the top, and the rows are rebuilt.
            query = value.trim().toLowerCase(Locale.ROOT);
            tocScroll.reset();
            buildToc();
        });
        this.m_142416_(searchBox);
        // Both builds need the freshly computed layout, so they run on every init, not only the
        // first.
        buildToc();
        buildPage();
    }

    @Override
    protected float factor(int scaledW, int scaledH) {
        return UiScale.reader(CodexClientConfig.display(), scaledW, scaledH);
    }

    private FormattedCharSequence firstLine(Component text, int maxWidth) {
        // Wraps to maxWidth and keeps only the first line, so long titles are cut at a wrap point.
        // Width is at least 1, and an empty result gives an empty sequence.
        List<FormattedCharSequence> lines = this.f_96547_.m_92923_(text, Math.max(1, maxWidth));
        return lines.isEmpty() ? FormattedCharSequence.f_13691_ : lines.get(0);
    }

    private int rowHeight() {
        // Row pitch: f_92710_ plus GAP. TOC drawing and TOC click hit-testing both use it, so they
        // stay aligned.
        return this.f_96547_.f_92710_ + CodexScreen.GAP;
    }

    /**
     * Linear search by id. Returns the 1-based position in order, or 0 when the page is not in
     * order.
     */
    private int pageNumber(ResourceLocation page) {
        for (int i = 0; i < order.size(); i++) {
            if (order.get(i).id().equals(page)) {
                return i + 1;
            }
        }
        return 0;
    }

    private void buildToc() {
        // The number column is sized for the last page number, e.g. "120" for 120 pages, so every
        // row's title gets the same width limit.
        int numberW = this.f_96547_.m_92895_(String.valueOf(order.size()));
        // Title width is the TOC width minus a gap, the number column and 14 more pixels, never
        // below 1.
        int textWidth = Math.max(1, layout.toc().w() - GAP - numberW - 14);
        List<Row> built = new ArrayList<>();

        for (BookCategory category : content.categories()) {
            // An empty query shows every page; otherwise only pages that matches accepts are
            // shown.
            List<BookPage> shown = category.pages().stream()
                    .filter(p -> query.isEmpty() || p.matches(query))
                    .toList();
            // Categories with no matching page get no header either.
            if (shown.isEmpty()) {
                continue;
            }
            // Header rows carry a null page and an empty number. Render and click code use the
            // null to treat them as labels that cannot be clicked.
            built.add(new Row(
                    firstLine(category.title(), layout.toc().w() - GAP - GAP),
                    null,
                    ""));
            for (BookPage page : shown) {
                built.add(new Row(
                        firstLine(page.title(), textWidth),
                        page.id(),
                        String.valueOf(pageNumber(page.id()))));
            }
        }

        // When nothing matches, a single no-results header row keeps the list non-empty.
        if (built.isEmpty()) {
            built.add(new Row(
                    firstLine(Component.m_237115_("gui.arcane_framework.codex.no_results"), layout.toc().w() - GAP - GAP),
                    null,
                    ""));
        }
        rows = built;
        // Content height is row count times row pitch, e.g. 10 rows at a 13-pixel pitch give 130.
        tocScroll.setSizes(layout.toc().h(), rows.size() * rowHeight());
    }

    private void buildPage() {
        // Throws if currentPage is unknown; callers only set ids that hasPage accepts.
        BookPage page = content.page(currentPage).orElseThrow();
        Rect viewport = layout.viewport();
        pageTitle = firstLine(page.title(), layout.rightPage().w() - 2 * GAP - 8);

        List<Placed> built = new ArrayList<>();
        int y = 0;
        // Components stack with GAP between them. For heights 20 and 30 they sit at 0 and 24, y
        // ends at 58, and the content height is 54 once the trailing gap is dropped.
        for (PageComponent component : page.components()) {
            PreparedComponent prepared =
                    ComponentRenderers.prepare(component, viewport.w(), this.f_96547_);
            built.add(new Placed(prepared, y));
            y += prepared.height() + GAP;
        }
        placed = built;
        // Math.max keeps a page with no components at height 0 instead of -GAP.
        pageScroll.setSizes(viewport.h(), Math.max(0, y - GAP));
    }

    @Override
    public boolean hasPage(ResourceLocation page) {
        return content.page(page).isPresent();
    }

    @Override
    public void navigate(ResourceLocation page) {
        // Unknown ids and the page already shown are ignored, so repeated clicks do not fill the
        // history.
        if (hasPage(page) && !page.equals(currentPage)) {
            history.push(currentPage);
            // Caps the history at MAX_HISTORY by dropping the oldest entry from the tail.
            if (history.size() > MAX_HISTORY) {
                history.removeLast();
            }
            showPage(page);
        }
    }

    private void back() {
        if (!history.isEmpty()) {
            // Going back pushes nothing, so repeated Back keeps walking further into the past.
            showPage(history.pop());
        }
    }

    /** Page to the right of the current one in reading order, or null at the end. */
    @Nullable
    private ResourceLocation nextPage() {
        int index = pageNumber(currentPage); // 1-based
        // Position 3 of 5 gives index 3, which is the fourth page's slot. Position 5, or 0 for an
        // unknown page, gives null.
        return index >= 1 && index < order.size() ? order.get(index).id() : null;
    }

    private void showPage(ResourceLocation page) {
        // The state is saved first. The scroll is reset before buildPage recomputes the scroll
        // sizes, and the turn clock restarts last.
        currentPage = page;
        trackPage();
        pageScroll.reset();
        buildPage();
        turnedAt = Util.m_137550_();
    }

    private Component backLabel() {
        return Component.m_237115_("gui.arcane_framework.codex.back");
    }

    private Component nextLabel() {
        return Component.m_237115_("gui.arcane_framework.codex.next");
    }

    /** The Back control region on the left page's nav strip. */
    private Rect backRect() {
        Rect n = layout.leftNav();
        // Back is as wide as its label plus 8 pixels, anchored at the left of the left nav strip.
        return new Rect(
                n.x(), n.y(), this.f_96547_.m_92852_(backLabel()) + 8,
                n.h());
    }

    /** The Next control region on the right page's nav strip. */
    private Rect nextRect() {
        Rect n = layout.rightNav();
        int w = this.f_96547_.m_92852_(nextLabel()) + 8;
        // Next is right-aligned: its x is the strip's right edge minus the label width plus 8.
        return new Rect(n.right() - w, n.y(), w, n.h());
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Dim the game world once — unless the open animation already did (it needs
        // to dim as it scales from nothing, not only when fully open).
        if (!dimDone) {
            this.renderTransparentBackground(g);
        }

        // A black rim one pixel outside the panel, then the frame fill, then an inset outline in
        // frameInner.
        Rect p = layout.panel();
        // Outer rim, frame, inner frame.
        g.m_280509_(p.x() - 1, p.y() - 1, p.right() + 1, p.bottom() + 1, 0xFF000000);
        g.m_280509_(p.x(), p.y(), p.right(), p.bottom(), theme.frame());
        g.m_280637_(p.x() + 1, p.y() + 1, p.w() - 2, p.h() - 2, theme.frameInner());

        Rect l = layout.leftPage();
        Rect r = layout.rightPage();
        g.m_280509_(l.x(), l.y(), l.right(), l.bottom(), theme.pageBg());
        g.m_280509_(r.x(), r.y(), r.right(), r.bottom(), theme.pageBg());

        // Soft shadow toward the spine.
        for (int i = 0; i < 6; i++) {
            // Alpha falls 85, 71, 57, 43, 29, 15 across six one-pixel columns, darkest next to the
            // spine on both pages.
            int a = (85 - i * 14) << 24;
            g.m_280509_(l.right() - 1 - i, l.y(), l.right() - i, l.bottom(), a);
            g.m_280509_(r.x() + i, r.y(), r.x() + i + 1, r.bottom(), a);
        }

        // Bookmark ribbon hanging from the top of the spine.
        int cx = l.right();
        // The six-pixel strip is centred on the left page's right edge. The two page-coloured 2x2
        // squares at its lower corners leave a 2-pixel tip in the middle.
        g.m_280509_(cx - 3, p.y() - 2, cx + 3, p.y() + 16, theme.ribbon());
        g.m_280509_(cx - 3, p.y() + 14, cx - 1, p.y() + 16, theme.pageBg());
        g.m_280509_(cx + 1, p.y() + 14, cx + 3, p.y() + 16, theme.pageBg());
    }

    @Override
    protected void uiRender(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // The open animation grows the panel out of its own centre; the world
        // behind dims as it goes.
        final long tFrame = Util.m_137550_() - openedAt;
        // While openScale is below 1 the whole frame is drawn scaled and the world is dimmed here.
        final float scale = CodexFx.openScale(tFrame, CodexClientConfig.fx().open());
        final boolean zoom = scale < 1.0F;
        if (zoom) {
            this.renderTransparentBackground(g);
            dimDone = true;
            Rect p = layout.panel();
            final float cx = p.x() + p.w() / 2.0F;
            final float cy = p.y() + p.h() / 2.0F;
            // Translating to the centre, scaling, then translating back makes the scaling happen
            // around the panel centre rather than the screen origin.
            g.m_280168_().m_85836_();
            g.m_280168_().m_252880_(cx, cy, 0.0F);
            g.m_280168_().m_85841_(scale, scale, 1.0F);
            g.m_280168_().m_252880_(-cx, -cy, 0.0F);
        }

        super.uiRender(g, mouseX, mouseY, partialTick);

        // Tooltips collected during component rendering are drawn last, on top.
        tooltipStack = ItemStack.f_41583_;
        tooltipText = null;

        renderToc(g, mouseX, mouseY);
        renderNav(g, mouseX, mouseY);
        renderPage(g, mouseX, mouseY);

        // The pose is popped before tooltips are drawn, so tooltips appear unscaled at the real
        // mouse position.
        if (zoom) {
            g.m_280168_().m_85849_();
            dimDone = false;
        }

        // An item tooltip wins over a text tooltip when both were set in the same frame.
        if (!tooltipStack.m_41619_()) {
            g.m_280153_(this.f_96547_, tooltipStack, mouseX, mouseY);
        } else if (tooltipText != null) {
            g.m_280557_(this.f_96547_, tooltipText, mouseX, mouseY);
        }
    }

    private void renderToc(GuiGraphics g, int mouseX, int mouseY) {
        Rect t = layout.toc();
        int rowH = rowHeight();
        // Highlights and page numbers stop before the 4-pixel scrollbar drawn at the TOC's right
        // edge.
        int right = t.right() - GAP - 2; // clear the scrollbar
        Clip.enable(g, t.x(), t.y(), t.right(), t.bottom());

        for (int i = 0; i < rows.size(); i++) {
            Row row = rows.get(i);
            // This is the same formula that uiMouseClicked inverts to find the clicked row.
            int y = t.y() + i * rowH - tocScroll.offset();
            // Rows wholly outside the TOC are skipped; partly visible rows are drawn and trimmed
            // by the clip.
            if (y + rowH < t.y() || y > t.bottom()) {
                continue;
            }
            boolean header = row.page() == null;
            boolean selected = !header && row.page().equals(currentPage);
            // Hover also requires the mouse inside the TOC rect, so a row scrolled past the edge
            // cannot light up from outside.
            boolean hover = !header
                    && t.contains(mouseX, mouseY)
                    && mouseY >= y
                    && mouseY < y + rowH;
            if (selected) {
                g.m_280509_(t.x(), y, right, y + rowH, theme.rowSelected());
            } else if (hover) {
                g.m_280509_(t.x(), y, right, y + rowH, theme.rowHover());
            }

            // Page rows are indented by GAP under their flush-left category headers.
            int tx = t.x() + (header ? 0 : GAP);
            g.m_280649_(
                    this.f_96547_,
                    row.text(),
                    tx,
                    y + 2,
                    header ? theme.muted() : selected ? theme.title() : theme.text(),
                    false);

            if (!header) {
                int numW = this.f_96547_.m_92895_(row.number());
                g.m_280056_(this.f_96547_, row.number(), right - numW - 2, y + 2, theme.muted(), false);
                // Dotted leader between the title and the page number.
                for (int dx = tx + this.f_96547_.m_92724_(row.text()) + GAP;
                        dx < right - numW - 6;
                        dx += 3) {
                    g.m_280509_(dx, y + this.f_96547_.f_92710_, dx + 1, y + this.f_96547_.f_92710_ + 1, theme.muted());
                }
            }
        }
        // Ends the clip before drawing the scrollbar at the TOC's right edge.
        g.m_280618_();
        drawScrollbar(g, t.right() - 4, t.y(), t.h(), tocScroll);
    }

    private void renderNav(GuiGraphics g, int mouseX, int mouseY) {
        // The prev/next controls sit on the page pair they belong to — left edge for
        // Back, right edge for Next.
        Rect b = backRect();
        // Back is muted and cannot be hovered when the history is empty; Next behaves the same way
        // on the last page.
        boolean canBack = !history.isEmpty();
        boolean hoverBack = canBack && b.contains(mouseX, mouseY);
        g.m_280614_(this.f_96547_, backLabel(), b.x() + GAP, b.y() + 2,
                !canBack ? theme.muted() : hoverBack ? theme.linkHover() : theme.link(), false);

        Rect n = nextRect();
        boolean canNext = nextPage() != null;
        boolean hoverNext = canNext && n.contains(mouseX, mouseY);
        g.m_280614_(this.f_96547_, nextLabel(), n.x() + GAP, n.y() + 2,
                !canNext ? theme.muted() : hoverNext ? theme.linkHover() : theme.link(), false);

        // The third page of twelve reads "3 / 12".
        String number = pageNumber(currentPage) + " / " + order.size();
        Rect rn = layout.rightNav();
        g.m_280056_(this.f_96547_, number, rn.x() + GAP, rn.y() + 2, theme.muted(), false);
    }

    private void renderPage(GuiGraphics g, int mouseX, int mouseY) {
        Rect r = layout.rightPage();
        Rect v = layout.viewport();
        g.m_280649_(this.f_96547_, pageTitle, r.x() + GAP * 2, layout.titleY(), theme.title(), false);
        int ruleY = layout.titleY() + this.f_96547_.f_92710_ + GAP / 2;
        // Dashed rule under the title.
        for (int dx = 0; dx < r.w() - GAP * 4; dx += GAP + GAP / 2) {
            g.m_280509_(r.x() + GAP * 2 + dx, ruleY, r.x() + GAP * 2 + Math.min(r.w() - GAP * 4, dx + GAP), ruleY + 1, theme.rule());
        }

        RenderContext ctx = context(mouseX, mouseY);
        // Paper-rustle turn: the content wipes from the spine outward. Disabled plays
        // it fully revealed, so the clip stays on but covers the whole viewport.
        final int steps = 5;
        // With page turns off or quality OFF, step equals steps and the wipe is complete from the
        // first frame.
        final int step = CodexClientConfig.pageTurn() && CodexClientConfig.quality() != EffectsQuality.OFF
                ? StepAnim.step(Util.m_137550_() - turnedAt, 180L, steps)
                : steps;
        // Reveals (step + 1) sixths of the viewport width. With a 180-pixel viewport, step 0 shows
        // 30, step 2 shows 90 and step 5 shows all 180; Math.max keeps the clip at least 1 wide.
        final int revealed = Math.max(1, v.w() * (1 + step) / (steps + 1));
        Clip.enable(g, v.x(), v.y(), v.x() + revealed, v.bottom());
        for (Placed placedComponent : placed) {
            // Uses the same y as click handling, so a click reaches the component drawn under the
            // mouse.
            int y = v.y() + placedComponent.y() - pageScroll.offset();
            // Only components that overlap the viewport are drawn.
            if (y + placedComponent.component().height() < v.y() || y > v.bottom()) {
                continue;
            }
            placedComponent.component().render(g, ctx, v.x(), y);
        }
        g.m_280618_();
        // Drawn 2 pixels to the right of the viewport, after the clip has ended.
        drawScrollbar(g, v.right() + 2, v.y(), v.h(), pageScroll);
    }

    private RenderContext context(double mouseX, double mouseY) {
        // Outside the viewport the mouse is passed as -1, -1, so no component reports hover
        // through the page edge.
        boolean inside = layout.viewport().contains(mouseX, mouseY);
        return new RenderContext(
                this.f_96547_,
                inside ? (int) mouseX : -1,
                inside ? (int) mouseY : -1,
                this,
                theme,
                stack -> tooltipStack = stack,
                text -> tooltipText = text);
    }

    private void drawScrollbar(GuiGraphics g, int x, int y, int h, ScrollArea area) {
        // Returning when nothing scrolls also keeps the later division by area.max() away from
        // zero.
        if (area.max() <= 0) {
            return;
        }
        g.m_280509_(x, y, x + 4, y + h, theme.scrollTrack());
        // Thumb height is the visible share of the track, at least 8 pixels; a 100-pixel track
        // over 400 pixels of content gives 25. Its position maps offset/max onto the rest of the
        // track.
        int thumbH = Math.max(8, h * h / area.contentHeight());
        int thumbY = y + (h - thumbH) * area.offset() / area.max();
        g.m_280509_(x, thumbY, x + 4, thumbY + thumbH, theme.scrollThumb());
    }

    @Override
    protected boolean uiMouseClicked(double mouseX, double mouseY, int button) {
        // A click outside the box releases keyboard focus; inside is left to the
        // widgets (the search box takes focus on super below).
        if (!layout.search().contains(mouseX, mouseY)) {
            searchBox.m_93692_(false);
        }
        if (super.uiMouseClicked(mouseX, mouseY, button)) {
            return true;
        }
        // Button 3 goes Back from anywhere on the screen, after the widgets have had their chance.
        if (button == 3) {
            back();
            return true;
        }
        // Every check below handles the left button only.
        if (button != 0) {
            return false;
        }

        if (backRect().contains(mouseX, mouseY)) {
            back();
            return true;
        }
        // A click on Next is consumed even on the last page.
        if (nextRect().contains(mouseX, mouseY)) {
            ResourceLocation next = nextPage();
            if (next != null) {
                navigate(next);
            }
            return true;
        }

        Rect t = layout.toc();
        if (t.contains(mouseX, mouseY)) {
            // Inverts the row placement. With a 13-pixel pitch and a scroll of 20, a click 10
            // pixels below the TOC top gives (10 + 20) / 13 = 2, the third row. Clicks on headers
            // or below the last row are still consumed.
            int index = (int) ((mouseY - t.y() + tocScroll.offset()) / rowHeight());
            if (index >= 0 && index < rows.size() && rows.get(index).page() != null) {
                navigate(rows.get(index).page());
            }
            return true;
        }

        Rect v = layout.viewport();
        if (v.contains(mouseX, mouseY)) {
            RenderContext ctx = context(mouseX, mouseY);
            // Components get the click in stacking order, and the first that accepts it ends the
            // search.
            for (Placed placedComponent : placed) {
                int y = v.y() + placedComponent.y() - pageScroll.offset();
                if (placedComponent.component().mouseClicked(ctx, v.x(), y, mouseX, mouseY, button)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected boolean uiMouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Positive scrollY gives negative pixels, scrolling toward the top; one notch is 12
        // pixels.
        int pixels = (int) Math.round(-scrollY * SCROLL_STEP);
        // The whole left page scrolls the TOC and the whole right page scrolls the content, not
        // only their inner rects.
        if (layout.leftPage().contains(mouseX, mouseY)) {
            tocScroll.scrollBy(pixels);
            return true;
        }
        if (layout.rightPage().contains(mouseX, mouseY)) {
            pageScroll.scrollBy(pixels);
            return true;
        }
        return super.uiMouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        if (searchBox.m_93696_()) {
            // Let the search box consume typing; ESC still closes the screen
            // (handled by super once the box declines the key).
            return super.m_7933_(key, scanCode, modifiers);
        }
        // Page Up/Down move one viewport height minus one step, so 12 pixels stay in view, and
        // never less than one step; a 150-pixel viewport moves 138.
        int page = Math.max(SCROLL_STEP, layout.viewport().h() - SCROLL_STEP);
        switch (key) {
            case GLFW.GLFW_KEY_UP -> pageScroll.scrollBy(-SCROLL_STEP);
            case GLFW.GLFW_KEY_DOWN -> pageScroll.scrollBy(SCROLL_STEP);
            case GLFW.GLFW_KEY_PAGE_UP -> pageScroll.scrollBy(-page);
            case GLFW.GLFW_KEY_PAGE_DOWN -> pageScroll.scrollBy(page);
            // Backspace means Back only while the search box is unfocused; while it is focused,
            // the branch above passes every key on.
            case GLFW.GLFW_KEY_BACKSPACE -> back();
            default -> {
                return super.m_7933_(key, scanCode, modifiers);
            }
        }
        return true;
    }

    @Override
    public void m_7379_() {
        // Hands over to the parent screen given at construction, which may be null.
        f_96541_.m_91152_(parent);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    /**
     * A null page marks a header or the no-results line; number holds the text drawn at the row's
     * right end.
     */
    private record Row(FormattedCharSequence text, @Nullable ResourceLocation page, String number) {}

    private record Placed(PreparedComponent component, int y) {}
}
