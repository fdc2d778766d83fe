package dev.zendera.arcaneframework.codex.client;

import java.util.ArrayList;
import java.util.List;

/** Where a shortcut icon may sit. Positions are kept as fractions of the free
 *  screen space so that they survive the window being resized. */
public final class IconGeometry {

    public static final int GRID = 16;

    static final int INVENTORY_W = 176;
    static final int INVENTORY_H = 166;
    static final int CREATIVE_W = 195;
    static final int CREATIVE_H = 136;

    /** A screen area icons keep clear of, with the translation key that names it. */
    public record Zone(Rect rect, String labelKey) {}

    private IconGeometry() {}

    /** Fraction to whole pixels, placing the icon's top-left corner inside the
     *  screen. */
    public static int toPixel(double fraction, int screenSize, int iconSize) {
        // An icon wider than the screen leaves no free space and sits at 0. Example: 0.5 on a
        // 320-pixel screen with a 20-pixel icon gives 150.
        int free = Math.max(0, screenSize - iconSize);
        return (int) Math.round(clamp01(fraction) * free);
    }

    public static double toFraction(int pixel, int screenSize, int iconSize) {
        int free = screenSize - iconSize;
        // With no free space the division would be by zero or negative. Returning 0 matches
        // toPixel, which also places the icon at 0 in that case.
        if (free <= 0) return 0;
        return clamp01((double) pixel / free);
    }

    /** Keeps a coordinate that may come from a different screen size inside this one. */
    public static int clampPixel(int pixel, int screenSize, int iconSize) {
        return Math.max(0, Math.min(pixel, Math.max(0, screenSize - iconSize)));
    }

    /** Rounds a dragged icon's position to the nearest grid line, clamped to the screen. */
    public static int snap(int pixel, int screenSize, int iconSize) {
        // Halves round up: 23 snaps to 16 and 24 to 32. The clamp comes after the rounding, so at
        // the far edge the result may sit off the grid.
        return clampPixel(Math.round(pixel / (float) GRID) * GRID, screenSize, iconSize);
    }

    private static double clamp01(double v) {
        return Math.max(0, Math.min(1, v));
    }

    /** The centred inventory (or creative inventory) rectangle at this screen size. */
    public static Rect inventoryRect(boolean creative, int screenW, int screenH) {
        int w = creative ? CREATIVE_W : INVENTORY_W;
        int h = creative ? CREATIVE_H : INVENTORY_H;
        // Integer halving leaves any odd spare pixel on the right or bottom.
        return new Rect((screenW - w) / 2, (screenH - h) / 2, w, h);
    }

    /** Everything an icon must not cover: the inventory screen in use, the hotbar and
     *  the status bars. */
    public static List<Zone> zonesFor(boolean creative, int screenW, int screenH) {
        List<Zone> out = new ArrayList<>(inventoryZones(screenW, screenH));
        // This removes by index, so inventoryZones must keep the inventory first and creative
        // second. The creative screen drops the inventory rect, and the other way round. The copy
        // is needed because List.of cannot be modified.
        out.remove(creative ? 0 : 1);
        return out;
    }

    /** The default arrangement: columns to the left of the inventory, walking down
     *  from its top edge. */
    public static List<int[]> autoSlots(int screenW, int screenH, Rect inventory,
                                        int boxW, int boxH, int count, List<Zone> zones) {
        return autoSlots(screenW, screenH, inventory, boxW, boxH, count, zones, List.of());
    }

    /** The rectangle a screen stands on; an open recipe book widens it 152 pixels to the left. */
    public static Rect windowRect(int left, int top, int width, int height, boolean recipeBookOpen) {
        return recipeBookOpen
                ? new Rect(left - 152, top, width + 152, height)
                : new Rect(left, top, width, height);
    }

    /** As above; slots overlapping any rectangle in {@code taken} are skipped. */
    public static List<int[]> autoSlots(int screenW, int screenH, Rect inventory,
                                        int boxW, int boxH, int count, List<Zone> zones,
                                        List<Rect> taken) {
        List<int[]> out = new ArrayList<>();
        // Slots in a column are boxH + 4 apart.
        int step = boxH + 4;
        // At most two columns, each walking down from the inventory's top edge until
        // it reaches a zone or the bottom of the screen.
        for (int col = 0; col < 2 && out.size() < count; col++) {
            // The first column sits 6 pixels left of the inventory, the second a further boxW + 4.
            // Example: inventory x 100 and boxW 20 give 74 and 50.
            int x = inventory.x() - 6 - boxW - col * (boxW + 4);
            // Columns only move left, so a negative x ends the search for every later column too.
            if (x < 0) break;
            for (int y = inventory.y(); y + boxH <= screenH && out.size() < count; y += step) {
                Rect r = new Rect(x, y, boxW, boxH);
                // A zone ends the whole column, while a taken rect skips only that one slot.
                if (overlapsAny(r, zones)) break;
                if (taken.stream().anyMatch(t -> t.x() < r.right() && r.x() < t.right()
                        && t.y() < r.bottom() && r.y() < t.bottom())) continue;
                out.add(new int[]{x, y});
            }
        }
        return out;
    }

    public static List<Zone> inventoryZones(int screenW, int screenH) {
        // The hotbar band is 182 pixels wide and centred.
        int hudX = (screenW - 182) / 2;
        // Order matters, because zonesFor removes entries 0 and 1 by index.
        return List.of(
                new Zone(new Rect((screenW - INVENTORY_W) / 2, (screenH - INVENTORY_H) / 2, INVENTORY_W, INVENTORY_H),
                        "gui.arcane_framework.codex.icons.zone.inventory"),
                new Zone(new Rect((screenW - CREATIVE_W) / 2, (screenH - CREATIVE_H) / 2, CREATIVE_W, CREATIVE_H),
                        "gui.arcane_framework.codex.icons.zone.creative"),
                new Zone(new Rect(hudX, screenH - 22, 182, 22),
                        "gui.arcane_framework.codex.icons.zone.hotbar"),
                // The status bars above the hotbar.
                new Zone(new Rect(hudX, screenH - 49, 182, 26),
                        "gui.arcane_framework.codex.icons.zone.status"));
    }

    /** The nearest free spot to a rect, for one dropped on top of something.
     *
     *  <p>Tries placing it against each side of every zone and keeps the free
     *  candidate closest to the clamped position; if none is free, the clamped
     *  position is returned.
     */
    public static int[] nudge(int x, int y, int w, int h,
                              int screenW, int screenH, List<Zone> zones) {
        int cx = clampPixel(x, screenW, w);
        int cy = clampPixel(y, screenH, h);
        if (!overlapsAny(new Rect(cx, cy, w, h), zones)) return new int[]{cx, cy};
        int[] best = null;
        long bestDist = Long.MAX_VALUE;
        for (Zone z : zones) {
            Rect r = z.rect();
            // Each candidate moves along one axis only and keeps the other clamped coordinate.
            int[][] candidates = {
                    {r.x() - w, cy}, {r.right(), cy},
                    {cx, r.y() - h}, {cx, r.bottom()}
            };
            for (int[] c : candidates) {
                // A candidate clamped back onto the screen may land in a zone again, and the
                // overlap test then skips it.
                int px = clampPixel(c[0], screenW, w);
                int py = clampPixel(c[1], screenH, h);
                if (overlapsAny(new Rect(px, py, w, h), zones)) continue;
                long dx = px - cx, dy = py - cy;
                // The squared distance is taken in long with no square root. Strict less-than
                // keeps the first of equally near candidates.
                long d = dx * dx + dy * dy;
                if (d < bestDist) { bestDist = d; best = new int[]{px, py}; }
            }
        }
        // When no candidate is free, the clamped spot is returned even though it overlaps.
        return best != null ? best : new int[]{cx, cy};
    }

    public static boolean overlapsAny(Rect icon, List<Zone> zones) {
        // An empty zone list never reports an overlap.
        for (Zone z : zones) {
            Rect r = z.rect();
            if (icon.x() < r.right() && icon.right() > r.x()
                    && icon.y() < r.bottom() && icon.bottom() > r.y()) return true;
        }
        return false;
    }
}
