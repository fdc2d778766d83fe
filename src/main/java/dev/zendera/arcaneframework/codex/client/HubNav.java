package dev.zendera.arcaneframework.codex.client;

import java.util.List;

/** Keyboard movement between cells laid out in rows. */
final class HubNav {

    /** Where a cell stands on screen. */
    record Pos(int x, int y) {}

    private HubNav() {}

    /** The index to move to. A horizontal move ({@code dy == 0}) steps through the list
     *  by {@code dx}; a vertical move goes to the nearest row in the direction of
     *  {@code dy} and picks the cell closest in x. Returns -1 when there are no cells,
     *  0 when {@code current} is out of range, and {@code current} when there is no row
     *  that way. */
    static int move(List<Pos> cells, int current, int dx, int dy) {
        if (cells.isEmpty()) return -1;
        if (current < 0 || current >= cells.size()) return 0;
        // This clamps rather than wraps and follows list order, so stepping right off a row's last
        // cell lands on the next row's first.
        if (dy == 0) return Math.max(0, Math.min(cells.size() - 1, current + dx));
        Pos from = cells.get(current);
        // Nearest row in the wanted direction, not necessarily the adjacent one.
        int bestRow = Integer.MAX_VALUE;
        for (Pos p : cells) {
            // Multiplying by dy makes cells in the wanted direction positive; cells in the same
            // row give 0 and are skipped. Example: from y 40 with dy 1, rows at 60 and 80 give 20
            // and 40, so 20 wins.
            int d = (p.y() - from.y()) * dy;
            if (d > 0 && d < bestRow) bestRow = d;
        }
        if (bestRow == Integer.MAX_VALUE) return current;
        int best = current, bestDx = Integer.MAX_VALUE;
        for (int i = 0; i < cells.size(); i++) {
            Pos p = cells.get(i);
            if ((p.y() - from.y()) * dy != bestRow) continue;
            // Strict less-than keeps the earliest cell in list order when two are equally close in
            // x.
            if (Math.abs(p.x() - from.x()) < bestDx) {
                bestDx = Math.abs(p.x() - from.x());
                best = i;
            }
        }
        return best;
    }
}
