/*
 * Checks HubOrder's sorting of hub entries, its rewriting of the favourites and recent lists, and
 * HubNav's arrow-key moves over laid-out positions. Every case is a pure call on plain strings or
 * positions, with no client running.
 */
package dev.zendera.arcaneframework.codex.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

class HubOrderTest {

    /** Items named by their title; a title starting with "-" is unavailable. */
    private static List<String> sort(HubSort mode, Set<String> favourites, List<String> recent, String... titles) {
        // Each title is its own key. The sort name drops the "-" marker, and availability is the
        // marker's absence, so "-c" sorts as "c" but counts as unavailable.
        return HubOrder.sort(List.of(titles), mode, Function.identity(), t -> t.replace("-", ""),
                t -> !t.startsWith("-"), favourites, recent);
    }

    @Test
    void availableBooksComeFirstThenFavouritesThenTheChosenOrder() {
        assertEquals(List.of("b", "a", "-c"), sort(HubSort.SOURCE, Set.of(), List.of(), "-c", "b", "a"));
        assertEquals(List.of("a", "B", "c"), sort(HubSort.NAME, Set.of(), List.of(), "c", "B", "a"));
        // Availability outranks favourites: "-d" is a favourite yet comes last, while favourite
        // "c" leads the available ones.
        assertEquals(List.of("c", "a", "B", "-d"), sort(HubSort.NAME, Set.of("c", "-d"), List.of(), "-d", "c", "B", "a"));
        // Recent order puts "b" then "a" as the recent list gives them, then the rest in source
        // order.
        assertEquals(List.of("b", "a", "c", "d"), sort(HubSort.RECENT, Set.of(), List.of("b", "a"), "c", "a", "d", "b"));
    }

    @Test
    void favouritesAndRecentListsAreRewrittenNotAppended() {
        assertEquals(List.of("a", "c", "b"), HubOrder.with(List.of("a", "b", "c"), "b", true));
        assertEquals(List.of("a", "c"), HubOrder.with(List.of("a", "b", "c"), "b", false));
        assertEquals(List.of("b", "a", "c"), HubOrder.touched(List.of("a", "b", "c"), "b"));
        List<String> full = new ArrayList<>();
        for (int i = 0; i < HubOrder.RECENT_MAX; i++) full.add("k" + i);
        List<String> touched = HubOrder.touched(full, "new");
        assertEquals(HubOrder.RECENT_MAX, touched.size());
        assertEquals("new", touched.get(0));
        // The oldest entry falls off, so with "new" in front the last one kept is k(RECENT_MAX -
        // 2); this assertion holds only when RECENT_MAX is 20.
        assertEquals("k18", touched.get(touched.size() - 1));
    }

    @Test
    void arrowsMoveAlongTheListOrToTheNearestRow() {
        // Two rows: indices 0 to 2 sit at y 0, and indices 3 and 4 sit at y 90 under x 0 and x 60.
        List<HubNav.Pos> grid = List.of(new HubNav.Pos(0, 0), new HubNav.Pos(60, 0), new HubNav.Pos(120, 0),
                new HubNav.Pos(0, 90), new HubNav.Pos(60, 90));
        assertEquals(-1, HubNav.move(List.of(), 0, 1, 0));
        assertEquals(0, HubNav.move(grid, -1, 0, 1));
        assertEquals(3, HubNav.move(grid, 2, 1, 0));
        assertEquals(4, HubNav.move(grid, 4, 1, 0));
        // Down from index 2 at x 120 picks the nearest position in the next row, index 4 at x 60;
        // up from the top row stays put.
        assertEquals(4, HubNav.move(grid, 2, 0, 1));
        assertEquals(1, HubNav.move(grid, 4, 0, -1));
        assertEquals(1, HubNav.move(grid, 1, 0, -1));
    }
}
