/*
 * Unit-tests ReadingState. It covers the seen flag, progress as visited pages still in the book
 * over the page count, the last-page filter, and the JSON round trip with its tolerance for broken
 * input.
 */
package dev.zendera.arcaneframework.codex.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;

class ReadingStateTest {

    @Test
    void aBookIsNewUntilSeenAndProgressCountsOnlyPagesStillInTheBook() {
        ReadingState state = new ReadingState();
        assertTrue(state.isNew("k"));
        // markSeen reports a change only the first time it is called.
        assertTrue(state.markSeen("k"));
        assertFalse(state.markSeen("k"));
        assertFalse(state.isNew("k"));
        assertEquals(0f, state.progress("k"));

        state.recordPage("k", "p1", List.of("p1", "p2", "p3", "p4"));
        state.recordPage("k", "p2", List.of("p1", "p2", "p3", "p4"));
        assertEquals(0.5f, state.progress("k"));
        // p1 left the book: it no longer counts as read.
        state.recordPage("k", "p3", List.of("p2", "p3"));
        assertEquals(1f, state.progress("k"));
        assertEquals(Optional.of("p3"), state.lastPage("k", p -> true));
        // The filter judges only the last page, so rejecting p3 gives empty rather than the
        // earlier visited p2.
        assertEquals(Optional.empty(), state.lastPage("k", p -> !p.equals("p3")));
    }

    @Test
    void theStateSurvivesItsJsonAndABrokenFileReadsAsEmpty() {
        ReadingState state = new ReadingState();
        state.recordPage("k", "p1", List.of("p1", "p2"));
        ReadingState back = ReadingState.fromJson(state.toJson());
        assertEquals(0.5f, back.progress("k"));
        assertEquals(Optional.of("p1"), back.lastPage("k", p -> true));
        // Recording a page also clears the NEW state, and that survives the JSON round trip.
        assertFalse(back.isNew("k"));

        assertTrue(ReadingState.fromJson("{not json").isNew("k"));
        // The malformed "bad" entry is skipped without losing "good", whose stored total of 4 with
        // one visited page gives 0.25.
        ReadingState partly = ReadingState.fromJson("{\"books\": {\"bad\": 5, \"good\": {\"visited\": [\"a\"], \"total\": 4}}}");
        assertEquals(0.25f, partly.progress("good"));
        assertFalse(partly.isNew("good"));
        assertTrue(partly.isNew("bad"));
    }
}
