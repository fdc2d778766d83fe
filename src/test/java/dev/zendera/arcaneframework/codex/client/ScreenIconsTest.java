/*
 * Unit-tests ScreenIcons: parsing and writing stored placement lines, choosing which books get
 * automatic icons, and resolving stored placements against the catalog.
 */
package dev.zendera.arcaneframework.codex.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import dev.zendera.arcaneframework.bookintegration.BookDescriptor;
import dev.zendera.arcaneframework.bookintegration.BookKey;
import dev.zendera.arcaneframework.codex.BookOpenResult;

import java.util.List;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class ScreenIconsTest {

    /**
     * Builds a catalog entry whose availability is fixed and whose opener always reports OPENED.
     */
    private static BookDescriptor book(String provider, String id, boolean available) {
        return BookDescriptor.builder(new BookKey(provider, new ResourceLocation(id)))
                .title(Component.m_237113_(id)).available(() -> available).opener(() -> BookOpenResult.OPENED).build();
    }

    @Test
    void storedPlacementsParseClampedAndBadLinesAreDropped() {
        // Lines read key;x;y, and x 1.7 and y -0.2 are clamped into 0..1.
        ScreenIcons.Placement p = ScreenIcons.parse("native:a:b;1.7;-0.2");
        assertEquals(new ScreenIcons.Placement(BookKey.nativeBook(new ResourceLocation("a:b")), 1, 0), p);
        // Each of these is refused: a missing y, a key without a provider colon, an empty
        // provider, an id with a space and a capital, NaN, and a non-number.
        for (String bad : new String[] {"native:a:b;0.5;", "nocolon;0.1;0.1", ":a:b;0.1;0.1", "native:A B;0.1;0.1",
                "native:a:b;NaN;0.1", "native:a:b;x;0.1"}) {
            assertNull(ScreenIcons.parse(bad), bad);
        }
        // Coordinates are written with four decimals.
        assertEquals("native:a:b;0.1500;0.2500", ScreenIcons.serialize(
                new ScreenIcons.Placement(BookKey.nativeBook(new ResourceLocation("a:b")), 0.15, 0.25)));
        // Two lines for the same key leave one placement, and the junk line is dropped.
        assertEquals(1, ScreenIcons.load(List.of("native:a:b;0.1;0.1", "native:a:b;0.9;0.9", "junk")).size());
    }

    @Test
    void automaticIconsPutNativeBooksFirstAndSkipWhatIsHiddenOrUnavailable() {
        List<BookDescriptor> catalog = List.of(book("ext", "m:one", true), book("native", "m:two", true),
                book("ext", "m:off", false), book("ext", "m:hidden", true), book("gone", "m:src", true),
                book("native", "m:dismissed", true));
        List<String> auto = ScreenIcons.autoBooks(catalog, Set.of(), Set.of("native:m:dismissed"),
                Set.of("ext:m:hidden"), provider -> !provider.equals("gone")).stream()
                .map(b -> b.key().toString()).toList();
        // Native books come first. The unavailable book, the hidden one, the dismissed one and the
        // book of the disabled provider "gone" are all left out.
        assertEquals(List.of("native:m:two", "ext:m:one"), auto);
        // With the first argument true, stored placements give no icons.
        assertEquals(List.of(), ScreenIcons.effectivePlacements(true, ScreenIcons.load(List.of("native:m:two;0;0"))));

        List<ScreenIcons.Live> live = ScreenIcons.resolve(ScreenIcons.load(List.of("ext:m:off;0;0", "ext:m:one;0;0",
                "ext:m:missing;0;0")), catalog, b -> ItemStack.f_41583_);
        // Placements whose book is unavailable or missing from the catalog are dropped.
        assertEquals(List.of("ext:m:one"), live.stream().map(l -> l.book().key().toString()).toList());
    }
}
