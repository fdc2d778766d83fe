/*
 * Pins down the pure layout arithmetic with worked numbers. It covers free-placed icon positions
 * as fractions of free space, snapping and keep-out zones, automatic icon slots beside the
 * inventory, UI scale clamping and auto-fit, the reader's centred two-page layout, and ScrollArea
 * clamping.
 */
package dev.zendera.arcaneframework.codex.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class GeometryTest {

    @Test
    void iconPositionsAreFractionsOfTheFreeSpaceSnappedAndKeptOffTheZones() {
        // The expected values match a fraction of the space left after the icon: (320 - 20) * 0.5
        // = 150 and back. When the icon is wider than the screen there is no free space, so both
        // directions give 0.
        assertEquals(150, IconGeometry.toPixel(0.5, 320, 20));
        assertEquals(0, IconGeometry.toPixel(0.5, 10, 20));
        assertEquals(0.5, IconGeometry.toFraction(150, 320, 20), 1e-9);
        assertEquals(0.0, IconGeometry.toFraction(5, 10, 20));
        // The values match snapping to a 16 px grid, rounding to nearest (23 to 16, 24 to 32).
        // Near the edge the result stays within 400 - 20 = 380.
        assertEquals(16, IconGeometry.snap(23, 400, 20));
        assertEquals(32, IconGeometry.snap(24, 400, 20));
        assertEquals(380, IconGeometry.snap(399, 400, 20));

        List<IconGeometry.Zone> zones = IconGeometry.inventoryZones(427, 240);
        // A point inside a zone is moved until the icon overlaps none, while a point already
        // clear, such as (10, 10), is returned unchanged.
        int[] free = IconGeometry.nudge(200, 100, 20, 20, 427, 240, zones);
        assertFalse(IconGeometry.overlapsAny(new Rect(free[0], free[1], 20, 20), zones));
        assertArrayEquals(new int[] {10, 10}, IconGeometry.nudge(10, 10, 20, 20, 427, 240, zones));
        // The survival screen keeps clear of its own window, not the creative one.
        assertEquals("gui.arcane_framework.codex.icons.zone.inventory",
                IconGeometry.zonesFor(false, 427, 240).get(0).labelKey());
        // With true, the window is widened by 152 px to the left, from x 100 to -52 and width 100
        // to 252. Top and height are unchanged.
        assertEquals(new Rect(-52, 10, 252, 100), IconGeometry.windowRect(100, 10, 100, 100, true));
    }

    @Test
    void automaticIconsFillColumnsLeftOfTheInventorySkippingTakenSlots() {
        Rect inventory = IconGeometry.inventoryRect(false, 427, 240);
        List<IconGeometry.Zone> zones = IconGeometry.zonesFor(false, 427, 240);
        // The rectangle passed last marks a taken slot at (94, 67), which the fill must skip.
        List<int[]> slots = IconGeometry.autoSlots(427, 240, inventory, 25, 26, 3, zones,
                List.of(new Rect(94, 67, 25, 26)));
        assertEquals(3, slots.size());
        // The taken slot at y 67 is skipped, so the first two slots sit 30 px above and below it
        // in the same column.
        assertArrayEquals(new int[] {94, 37}, slots.get(0));
        assertArrayEquals(new int[] {94, 97}, slots.get(1));
        List<int[]> many = IconGeometry.autoSlots(427, 240, inventory, 25, 26, 50, zones);
        // Asking for 50 gives fewer than 50, all in the two columns at x 94 and 65.
        assertTrue(many.size() < 50 && many.stream().allMatch(s -> s[0] == 94 || s[0] == 65), many.size() + "");
    }

    @Test
    void scalesSnapToStepsAndAutoFitsTheWindowWithinBounds() {
        // Window percent snaps to the nearest step of 5 (62 to 60, 63 to 65) and caps at 150. Text
        // percent is raised to at least 75.
        assertEquals(60, UiScale.clampWindowPercent(62));
        assertEquals(65, UiScale.clampWindowPercent(63));
        assertEquals(150, UiScale.clampWindowPercent(400));
        assertEquals(75, UiScale.clampTextPercent(10));
        // With default settings, 330 by 252 fits at 0.75, a large screen caps at 1 and a 100 by
        // 100 screen drops to 0.5.
        assertEquals(0.75f, UiScale.window(UiScale.Settings.DEFAULT, 330, 252));
        assertEquals(1f, UiScale.window(UiScale.Settings.DEFAULT, 1000, 1000));
        assertEquals(0.5f, UiScale.window(UiScale.Settings.DEFAULT, 100, 100));
        assertEquals(1.5f, UiScale.window(new UiScale.Settings(false, 200, true, 100), 100, 100));
        assertEquals(2f, UiScale.reader(new UiScale.Settings(false, 150, false, 150), 100, 100));
        assertEquals(0.4f, UiScale.reader(new UiScale.Settings(false, 50, false, 75), 100, 100));
        // The virtual size is the real size divided by the scale: 330 / 0.75 = 440.
        assertEquals(440, UiScale.virtualSize(330, 0.75f));
    }

    @Test
    void theReaderLayoutIsCentredCappedAndSplitIntoTwoPages() {
        // A 380 by 240 panel on a 427 by 240 screen is centred at x (427 - 380) / 2 = 23, and its
        // height shrinks to 228, leaving 6 px above and below.
        assertEquals(new Rect(23, 6, 380, 228), CodexLayout.centered(427, 240, 380, 240));
        // On a 20 by 20 screen, the width does not drop below 40.
        assertEquals(40, CodexLayout.centered(20, 20, 380, 240).w());
        // 379 px of panel leave 373 px of pages: the odd pixel goes to the right page.
        CodexLayout layout = CodexLayout.compute(391, 240, 9);
        assertEquals(186, layout.leftPage().w());
        assertEquals(187, layout.rightPage().w());
        // The two pages share an edge, and the text viewport ends inside the right page.
        assertEquals(layout.leftPage().right(), layout.rightPage().x());
        assertTrue(layout.viewport().right() <= layout.rightPage().right());

        ScrollArea scroll = new ScrollArea();
        scroll.setSizes(200, 500);
        scroll.scrollBy(400);
        // The offset is capped at content minus view, 500 - 200 = 300. Shrinking the content to
        // 300 clamps it again to 100, and scrolling far back stops at 0.
        assertEquals(300, scroll.offset());
        scroll.setSizes(200, 300);
        assertEquals(100, scroll.offset());
        scroll.scrollBy(-500);
        assertEquals(0, scroll.offset());
    }
}
