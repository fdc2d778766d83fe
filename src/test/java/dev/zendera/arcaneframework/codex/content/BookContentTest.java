/*
 * Unit-tests the BookContent builder: page order across categories, text search, stat bar
 * fractions, and the malformed books it refuses.
 */
package dev.zendera.arcaneframework.codex.content;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

class BookContentTest {

    private static ResourceLocation id(String path) {
        return new ResourceLocation("m", path);
    }

    private static Component text(String s) {
        return Component.m_237113_(s);
    }

    @Test
    void pagesComeInReadingOrderAcrossCategoriesAndLinksMayPointForward() {
        // Each component follows the page before it in the chain, and page a links forward to c,
        // which is declared only later.
        BookContent book = BookContent.builder()
                .category(id("c1"), text("One"))
                .page(id("a"), text("A")).link(text("to c"), id("c"))
                .page(id("b"), text("B")).text(text("Hidden words"))
                .category(id("c2"), text("Two"))
                .page(id("c"), text("C")).stat(text("Power"), 1.4f, text("max"))
                .build();
        assertEquals(List.of(id("a"), id("b"), id("c")), book.pages().stream().map(BookPage::id).toList());
        assertEquals(id("a"), book.firstPage().id());
        // Search is expected to ignore case and to look into page components: "hidden" matches B's
        // text but not A, whose link text is "to c".
        assertTrue(book.page(id("b")).orElseThrow().matches("hidden"));
        assertFalse(book.page(id("a")).orElseThrow().matches("hidden"));
        // A stat of 1.4 gives a fraction of 1, and NaN gives 0.
        assertEquals(1f, ((StatBar) book.page(id("c")).orElseThrow().components().get(0)).fraction());
        assertEquals(0f, new StatBar(text("x"), Float.NaN, text("v"), null).fraction());
    }

    @Test
    void aMalformedBookIsRefusedWhenItIsBuilt() {
        // There is no build call here, so page itself throws because it has no category before it;
        // the next line does the same for a component with no page.
        assertThrows(IllegalStateException.class, () -> BookContent.builder().page(id("a"), text("A")));
        assertThrows(IllegalStateException.class, () -> BookContent.builder().category(id("c"), text("C")).text(text("t")));
        assertThrows(IllegalStateException.class, () -> BookContent.builder().build());
        assertThrows(IllegalStateException.class, () -> BookContent.builder().category(id("c"), text("C")).build());
        // The same page id in two categories is refused, as is a link to a page that never
        // appears.
        assertThrows(IllegalStateException.class, () -> BookContent.builder()
                .category(id("c1"), text("1")).page(id("a"), text("A"))
                .category(id("c2"), text("2")).page(id("a"), text("A again")).build());
        assertThrows(IllegalStateException.class, () -> BookContent.builder()
                .category(id("c"), text("C")).page(id("a"), text("A")).link(text("nowhere"), id("missing")).build());
    }
}
