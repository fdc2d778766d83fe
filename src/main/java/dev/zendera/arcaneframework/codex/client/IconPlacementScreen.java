/*
 * Lets the player position source icons over a drawn mock-up of the inventory and HUD. m_7856_
 * copies the stored placements into working and filters the registry catalog down to sources that
 * are available and visible. It also computes the zones and adds the toolbar and a scrollable list
 * of sources not yet placed. A left press on an icon starts a Drag; each drag event recomputes the
 * position, optionally snapped and nudged off the zones, and rewrites only working, and the
 * release commits it through ScreenIcons.move. Removing, adding and Reset go straight through
 * ScreenIcons and then call m_232761_.
 */
package dev.zendera.arcaneframework.codex.client;

import dev.zendera.arcaneframework.bookintegration.BookDescriptor;
import dev.zendera.arcaneframework.bookintegration.BookIntegrationRegistry;
import dev.zendera.arcaneframework.bookintegration.BookKey;
import dev.zendera.arcaneframework.codex.client.ui.CodexButton;
import dev.zendera.arcaneframework.codex.client.ui.CodexFrame;
import dev.zendera.arcaneframework.codex.client.ui.CodexToggle;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Arrange the footer icons: drag them over a mock-up of the vanilla inventory, optionally snapping to a
 * grid, and add not yet placed sources from the side panel. Right-click removes an icon, "Reset" clears
 * all placements.
 */
public final class IconPlacementScreen extends CodexBaseScreen {

    /**
     * Not final: m_7856_ reassigns it so that widgets built afterwards use the current theme.
     */
    private static CodexTheme THEME = GuiThemes.current();

    /**
     * Upper bound only; m_7856_ narrows the toolbar to f_96543_ - 16 when that is smaller, e.g.
     * 200 gives 184.
     */
    private static final int TOOLBAR_W = 250;
    private static final int PANEL_W = 150;
    /**
     * Vertical step between list buttons; each button is 16 tall, leaving a 2 px gap.
     */
    private static final int ROW_H = 18;

    @Nullable private final Screen parent;

    /**
     * Working copy of the placements; during a drag it runs ahead of ScreenIcons until release,
     * and its order is the draw order, with later entries on top.
     */
    private List<ScreenIcons.Placement> working = new ArrayList<>();
    private List<BookDescriptor> catalog = List.of();
    /**
     * drawScene reads indices 0 to 3 as inventory, creative, hotbar and status, so the list must
     * hold at least four zones.
     */
    private List<IconGeometry.Zone> zones = List.of();
    private IconSize size = IconSize.M;

    private Rect toolbar;
    private Rect panel;
    private Rect panelInner;
    /**
     * Index of the first addable source shown in the panel; m_7856_ clamps it instead of resetting
     * it, so the scroll position survives re-initialisation.
     */
    private int listStart;

    /**
     * Cursor position relative to the icon's top-left corner at press time, so the icon does not
     * jump under the cursor while dragged.
     */
    private record Drag(BookKey key, int offsetX, int offsetY) {}

    /**
     * Null whenever no icon is being dragged.
     */
    @Nullable private Drag drag;

    public IconPlacementScreen(@Nullable Screen parent) {
        super(Component.m_237115_("gui.arcane_framework.codex.icons.title"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        THEME = GuiThemes.current();
        applyScale();
        size = CodexClientConfig.iconSize();
        working = new ArrayList<>(ScreenIcons.placements());
        // Sources: available && NOT hidden, i.e. exactly the icons that can appear.
        catalog = BookIntegrationRegistry.catalog().stream()
                .filter(b -> b.available() && CodexClientConfig.sourceVisible(b.key().provider()))
                .toList();
        zones = IconGeometry.inventoryZones(this.f_96543_, this.f_96544_);

        int tw = Math.min(TOOLBAR_W, this.f_96543_ - 16);
        // Centred horizontally, e.g. width 200 and tw 184 give x = 8.
        toolbar = new Rect((this.f_96543_ - tw) / 2, 6, tw, 34);
        Rect tc = CodexFrame.content(toolbar);
        int x = tc.x() + 2;
        m_142416_(new CodexButton(new Rect(x, tc.y() + 2, 56, 18),
                Component.m_237115_("gui.arcane_framework.codex.icons.done"), CodexButton.Kind.PRIMARY, THEME, this::m_7379_));
        // The offsets 60 and 58 are repeated in uiRender's label position and must change together
        // with these.
        x += 60;
        m_142416_(new CodexButton(new Rect(x, tc.y() + 2, 52, 18),
                Component.m_237115_("gui.arcane_framework.codex.icons.reset"), CodexButton.Kind.GHOST, THEME, () -> {
                    // Only the stored placements are cleared here; working is reloaded from
                    // ScreenIcons.placements() only in m_7856_.
                    ScreenIcons.clear();
                    m_232761_();
                }));
        x += 58;
        m_142416_(new CodexToggle(x, tc.y() + 4, CodexClientConfig.iconSnap(), THEME, CodexClientConfig::setIconSnap));

        // "Add icon" panel directly under the toolbar.
        int ph = Math.min(this.f_96544_ - toolbar.bottom() - 16, 184);
        // Pinned to the right edge, at least 40 tall even on very short screens.
        panel = new Rect(this.f_96543_ - PANEL_W - 8, toolbar.bottom() + 8, PANEL_W, Math.max(40, ph));
        panelInner = CodexFrame.content(panel);
        List<BookDescriptor> addable = addable();
        // The first 9 + 8 pixels are reserved for the heading; e.g. an inner height of 150 gives
        // (150 - 17) / 18 = 7 rows.
        int rows = Math.max(0, (panelInner.h() - (9 + 8)) / ROW_H);
        // Keeps the last page full: with 10 addable sources and 7 rows, listStart is capped at 3,
        // and with fewer sources than rows it falls to 0.
        listStart = Math.max(0, Math.min(listStart, Math.max(0, addable.size() - rows)));
        for (int i = 0; i < rows && listStart + i < addable.size(); i++) {
            BookDescriptor b = addable.get(listStart + i);
            m_142416_(new CodexButton(
                    new Rect(panelInner.x() + 2, panelInner.y() + 9 + 6 + i * ROW_H, panelInner.w() - 4, 16),
                    b.title(), CodexButton.Kind.GHOST, THEME, () -> {
                        ScreenIcons.addManual(b.key());
                        m_232761_();
                    }));
        }
    }

    /** Sources that are not yet placed (and therefore offered to be added). */
    private List<BookDescriptor> addable() {
        // Matches by key only, so any placement with the same key removes the source from the
        // offer.
        return catalog.stream().filter(b -> working.stream().noneMatch(p -> p.key().equals(b.key()))).toList();
    }

    @Nullable
    private BookDescriptor bookOf(BookKey key) {
        // Null for keys outside the filtered catalog, i.e. unavailable or hidden sources;
        // rendering and hit tests skip such placements.
        return catalog.stream().filter(b -> b.key().equals(key)).findFirst().orElse(null);
    }

    private Rect rectOf(ScreenIcons.Placement p) {
        return ScreenIconsClient.rectOf(p, this.f_96543_, this.f_96544_, size);
    }

    @Override public boolean m_7043_() { return false; }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Inventory mock-up as the reference, dimmed by the transparent background.
        drawScene(g);
        renderTransparentBackground(g);
        // Snap-grid overlay (only while snapping is enabled).
        if (CodexClientConfig.iconSnap()) {
            // One-pixel lines every GRID pixels in a mostly transparent colour.
            for (int x = 0; x < this.f_96543_; x += IconGeometry.GRID) {
                g.m_280509_(x, 0, x + 1, this.f_96544_, 0x1454DCD0);
            }
            for (int y = 0; y < this.f_96544_; y += IconGeometry.GRID) {
                g.m_280509_(0, y, this.f_96543_, y + 1, 0x1454DCD0);
            }
        }
        CodexFrame.window(g, toolbar, THEME, 0xF2);
        CodexFrame.window(g, panel, THEME, 0xF2);
    }

    private static void slot(GuiGraphics g, int x, int y) {
        // 18x18 dark border with a lighter 16x16 inset.
        g.m_280509_(x, y, x + 18, y + 18, 0xFF373737);
        g.m_280509_(x + 1, y + 1, x + 17, y + 17, 0xFF8B8B8B);
    }

    /** Schematic of the vanilla inventory and HUD, with the zones outlined and labelled. */
    private void drawScene(GuiGraphics g) {
        IconGeometry.Zone inv = zones.get(0), creative = zones.get(1), hotbar = zones.get(2), status = zones.get(3);
        Rect w = inv.rect();
        g.m_280509_(w.x(), w.y(), w.right(), w.bottom(), 0xCCC6C6C6);
        g.m_280637_(w.x(), w.y(), w.w(), w.h(), 0xFF555555);
        for (int i = 0; i < 4; i++) slot(g, w.x() + 7, w.y() + 7 + i * 18); // armor column
        slot(g, w.x() + 76, w.y() + 61);                                    // offhand
        g.m_280509_(w.x() + 26, w.y() + 8, w.x() + 75, w.y() + 78, 0xFF000000);  // dark viewport
        for (int i = 0; i < 4; i++) slot(g, w.x() + 97 + (i % 2) * 18, w.y() + 17 + (i / 2) * 18); // crafting 2x2
        slot(g, w.x() + 153, w.y() + 27);                                   // result
        for (int row = 0; row < 3; row++) for (int col = 0; col < 9; col++) slot(g, w.x() + 7 + col * 18, w.y() + 83 + row * 18);
        for (int col = 0; col < 9; col++) slot(g, w.x() + 7 + col * 18, w.y() + 141); // hotbar
        g.m_280637_(creative.rect().x(), creative.rect().y(), creative.rect().w(), creative.rect().h(), 0xAA6FD6CC);
        Rect h = hotbar.rect();
        g.m_280509_(h.x(), h.y(), h.right(), h.bottom(), 0xCC222222);
        // Hotbar slots step 20 pixels apart, outlined 18 wide.
        for (int i = 0; i < 9; i++) g.m_280637_(h.x() + 3 + i * 20 - 1, h.y() + 2, 18, 18, 0xFF8B8B8B);
        Rect s = status.rect();
        for (int i = 0; i < 10; i++) {
            g.m_280509_(s.x() + i * 8, s.y() + 10, s.x() + i * 8 + 7, s.y() + 18, 0xFFC03030);     // hearts
            // Hunger mirrors the hearts from the right edge, e.g. i = 0 fills right - 8 to right -
            // 1.
            g.m_280509_(s.right() - 8 - i * 8, s.y() + 10, s.right() - i * 8 - 1, s.y() + 18, 0xFFB07030); // hunger
            g.m_280509_(s.x() + i * 8, s.y(), s.x() + i * 8 + 7, s.y() + 8, 0xFF8FA0B0);           // armor
        }
        g.m_280509_(s.x(), s.bottom() - 5, s.right(), s.bottom() - 1, 0xFF3C8C3C);                 // xp bar
        for (IconGeometry.Zone z : zones) {
            Rect r = z.rect();
            g.m_280637_(r.x(), r.y(), r.w(), r.h(), 0x99B24A60);
            Component label = Component.m_237115_(z.labelKey());
            // The creative label sits just above its rectangle; all other labels go inside, at the
            // top.
            int labelY = z == creative ? r.y() - this.f_96547_.f_92710_ - 1 : r.y() + 1;
            // A label is drawn only if it fits inside the zone width, and the creative label only
            // if it stays on screen.
            if (this.f_96547_.m_92852_(label) < r.w() && (z != creative || labelY >= 0)) {
                g.m_280614_(this.f_96547_, label, r.x() + 2, labelY, 0xCCFFA0B0, false);
            }
        }
    }

    @Override
    protected void uiRender(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.uiRender(g, mouseX, mouseY, partialTick);
        // Labels (text - font-safe).
        Rect tc = CodexFrame.content(toolbar);
        // Mirrors the button offsets from m_7856_ (2, 60, 58) plus a further 36 past the toggle's
        // x.
        int sx = tc.x() + 2 + 60 + 58 + 30 + 6;
        g.m_280614_(this.f_96547_, Component.m_237115_("gui.arcane_framework.codex.icons.snap"), sx, tc.y() + 6, THEME.text(), false);
        g.m_280614_(this.f_96547_, Component.m_237115_("gui.arcane_framework.codex.icons.add"),
                panelInner.x() + 3, panelInner.y() + 2, THEME.title(), true);
        // Recomputed every frame from catalog and working.
        if (addable().isEmpty()) {
            String none = this.f_96547_.m_92834_(Component.m_237115_("gui.arcane_framework.codex.icons.none").getString(),
                    panelInner.w() - 6);
            // Starts at the same 9 + 8 offset that m_7856_ reserves for the heading.
            g.m_280056_(this.f_96547_, none, panelInner.x() + 3, panelInner.y() + 9 + 8, THEME.muted(), false);
        }
        // Placed icons + highlight/tooltip while dragging.
        Rect box = null;
        for (ScreenIcons.Placement p : working) {
            BookDescriptor b = bookOf(p.key());
            if (b == null) {
                continue;
            }
            Rect r = rectOf(p);
            boolean active = drag != null && drag.key().equals(p.key());
            boolean hover = r.contains(mouseX, mouseY);
            ScreenIconsClient.drawIcon(g, this.f_96547_, b, b.icon(), r.x(), r.y(), size, hover || active);
            if (active) {
                g.m_280637_(r.x() - 3, r.y() - 3, r.w() + 6, r.h() + 6, THEME.title());
                box = r;
            }
        }
        if (box != null) {
            // Cannot throw: box is only set when a working entry with the drag key was found
            // above.
            ScreenIcons.Placement p = working.stream().filter(w -> w.key().equals(drag.key())).findFirst().orElseThrow();
            // Pixel position plus stored fractions as percentages, e.g. p.x() 0.25 shows "25.0%".
            String text = String.format(Locale.ROOT, "x %d  y %d  (%.1f%%, %.1f%%)",
                    box.x(), box.y(), p.x() * 100D, p.y() * 100D);
            int tw = this.f_96547_.m_92895_(text) + 8;
            // Centred on the icon, then clamped to between 2 and f_96543_ - tw - 2.
            int tx = Math.max(2, Math.min(this.f_96543_ - tw - 2, box.x() + box.w() / 2 - tw / 2));
            // Placed above the icon unless that would end above y = 2, in which case it goes
            // below.
            int ty = box.y() - this.f_96547_.f_92710_ - 8 < 2 ? box.bottom() + 6 : box.y() - this.f_96547_.f_92710_ - 8;
            g.m_280509_(tx, ty, tx + tw, ty + this.f_96547_.f_92710_ + 4, 0xFF000000);
            g.m_280056_(this.f_96547_, text, tx + 4, ty + 2, THEME.title(), false);
        }
    }

    @Override
    protected boolean uiMouseClicked(double mouseX, double mouseY, int button) {
        // Widgets get the click first.
        if (super.uiMouseClicked(mouseX, mouseY, button)) {
            return true;
        }
        // Hit test topmost-first: the last placement is drawn in front.
        for (int i = working.size() - 1; i >= 0; i--) {
            ScreenIcons.Placement p = working.get(i);
            Rect r = rectOf(p);
            if (bookOf(p.key()) == null || !r.contains(mouseX, mouseY)) {
                continue;
            }
            // Buttons other than 0 and 1 on an icon still consume the click without acting.
            if (button == 1) { // right-click = remove
                ScreenIcons.remove(p.key());
                m_232761_();
            } else if (button == 0) { // left-click = drag
                // Records the grab offset, e.g. pressing 5,4 pixels inside the icon stores offset
                // 5,4.
                drag = new Drag(p.key(), (int) mouseX - r.x(), (int) mouseY - r.y());
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean uiMouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (drag == null) {
            return super.uiMouseDragged(mouseX, mouseY, button, dragX, dragY);
        }
        int w = ScreenIconsClient.boxW(size);
        int h = ScreenIconsClient.boxH(size);
        // Example: offset 5,4 with the mouse at 100,50 puts the box at 95,46.
        int px = (int) mouseX - drag.offsetX();
        int py = (int) mouseY - drag.offsetY();
        if (CodexClientConfig.iconSnap()) {
            px = IconGeometry.snap(px, this.f_96543_, w);
            py = IconGeometry.snap(py, this.f_96544_, h);
        }
        // Move the box off the inventory/HUD zones.
        int[] free = IconGeometry.nudge(px, py, w, h, this.f_96543_, this.f_96544_, zones);
        px = free[0];
        py = free[1];
        // Stored as fractions via toFraction with the box size, not in pixels.
        double fx = IconGeometry.toFraction(px, this.f_96543_, w);
        double fy = IconGeometry.toFraction(py, this.f_96544_, h);
        // Replaces every working entry with the drag key, not just the first.
        for (int i = 0; i < working.size(); i++) {
            if (working.get(i).key().equals(drag.key())) {
                working.set(i, new ScreenIcons.Placement(drag.key(), fx, fy));
            }
        }
        return true;
    }

    @Override
    protected boolean uiMouseReleased(double mouseX, double mouseY, int button) {
        // Only a left release ends the drag; other buttons fall through to the default handling.
        if (drag != null && button == 0) {
            // ScreenIcons is updated only here, with the final working position.
            working.stream().filter(p -> p.key().equals(drag.key())).findFirst()
                    .ifPresent(p -> ScreenIcons.move(p.key(), p.x(), p.y()));
            drag = null;
            return true;
        }
        return super.uiMouseReleased(mouseX, mouseY, button);
    }

    @Override
    protected boolean uiMouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (panel.contains(mouseX, mouseY)) {
            // Positive scrollY moves up the list; 0 is the lower bound here, and the upper bound
            // comes from the clamp in m_7856_.
            listStart = Math.max(0, listStart - (int) Math.signum(scrollY));
            m_232761_();
            return true;
        }
        return super.uiMouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public void m_7379_() {
        this.f_96541_.m_91152_(parent);
    }
}
