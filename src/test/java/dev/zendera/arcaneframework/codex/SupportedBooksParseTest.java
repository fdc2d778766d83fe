/*
 * Checks how SupportedBooks.parse reads the rows of a JSON document's books array into entries.
 * Rows it cannot use are skipped rather than failing the whole document, and missing optional
 * fields fall back to defaults.
 */
package dev.zendera.arcaneframework.codex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import org.junit.jupiter.api.Test;

class SupportedBooksParseTest {

    private static List<String> ids(String json) {
        return SupportedBooks.parse(json).stream().map(SupportedBooks.Entry::modId).toList();
    }

    @Test
    void aBrokenRowIsSkippedAndTheRestKept() {
        // The first row has no title and the second is a number, so only b survives.
        assertEquals(List.of("b"), ids("{\"books\": [{\"modId\": \"a\"}, 7, {\"modId\": \"b\", \"title\": \"t\"}]}"));
    }

    @Test
    void theFirstRowOfAModWinsAndBlankIdsOrTitlesAreDropped() {
        List<SupportedBooks.Entry> rows = SupportedBooks.parse("{\"books\": [{\"modId\": \"a\", \"title\": \"first\"},"
                + " {\"modId\": \"a\", \"title\": \"second\"}, {\"modId\": \" \", \"title\": \"t\"},"
                + " {\"modId\": \"c\", \"title\": \"\"}]}");
        // Of four rows, the second repeats modId a, the third's id is only a space, and the
        // fourth's title is empty. That leaves only the first row.
        assertEquals(1, rows.size());
        assertEquals("first", rows.get(0).titleKey());
    }

    @Test
    void colourDescriptionAndBlankOptionalFieldsFallBack() {
        SupportedBooks.Entry plain = SupportedBooks.parse("{\"books\": [{\"modId\": \"a\", \"title\": \"t\","
                + " \"bookId\": \" \", \"url\": null}]}").get(0);
        // With no color given, the entry gets 0xFF555555 and the description key falls back to the
        // title key. A blank bookId and a null url both read back as null.
        assertEquals(0xFF555555, plain.color());
        assertEquals("t", plain.descriptionKey());
        assertNull(plain.bookId());
        assertNull(plain.url());
        // A six-digit hex colour gains a full alpha byte, so 3A7BD5 becomes 0xFF3A7BD5.
        assertEquals(0xFF3A7BD5, SupportedBooks.parse("{\"books\": [{\"modId\": \"a\", \"title\": \"t\","
                + " \"color\": \"3A7BD5\"}]}").get(0).color());
    }

    @Test
    void anUnreadableDocumentGivesAnEmptyCatalog() {
        // A top-level array, or an object without a books array, yields an empty list rather than
        // an exception.
        assertEquals(List.of(), ids("[1, 2]"));
        assertEquals(List.of(), ids("{\"other\": []}"));
    }
}
