/*
 * Checks BookIntegrationRegistry's rules on fresh instances: which provider ids and book keys it
 * accepts, how freeze closes both kinds of registration, and how buildCatalog merges directly
 * registered books with the books providers supply. Helpers build descriptors and providers
 * inline, so each test controls exactly what every source returns, including throwing.
 */
package dev.zendera.arcaneframework.bookintegration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import dev.zendera.arcaneframework.codex.BookOpenResult;

import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

class IntegrationRegistryRulesTest {

    /**
     * Builds a descriptor keyed by the provider id and resource id, with the given plain title and
     * an opener that always reports OPENED.
     */
    private static BookDescriptor book(String provider, String id, String title) {
        return BookDescriptor.builder(new BookKey(provider, new ResourceLocation(id)))
                .title(Component.m_237113_(title)).opener(() -> BookOpenResult.OPENED).build();
    }

    /**
     * books() calls the supplier again on every read, so a test can make one provider throw each
     * time the catalog is built.
     */
    private static BookProvider provider(String id, Supplier<Collection<BookDescriptor>> books) {
        return new BookProvider() {
            @Override
            public String id() {
                return id;
            }

            @Override
            public Component displayName() {
                return Component.m_237113_("Provider " + id);
            }

            @Override
            public Collection<BookDescriptor> books() {
                return books.get();
            }
        };
    }

    private static List<String> keys(BookIntegrationRegistry registry) {
        return registry.buildCatalog().stream().map(b -> b.key().toString()).toList();
    }

    @Test
    void providerIdsAreCheckedReservedUniqueAndClosedByTheFreeze() {
        // The provider passed to the constructor already holds the id "native".
        BookIntegrationRegistry registry = new BookIntegrationRegistry(provider("native", List::of));
        // Both refusals are IllegalArgumentException: an id with a space and capitals is
        // malformed, and "native" is held by the constructor's provider. Repeating the id of a
        // provider registered later is an IllegalStateException instead.
        assertThrows(IllegalArgumentException.class, () -> registry.registerProvider(provider("Bad Id", List::of)));
        assertThrows(IllegalArgumentException.class, () -> registry.registerProvider(provider("native", List::of)));
        registry.registerProvider(provider("one", List::of));
        assertThrows(IllegalStateException.class, () -> registry.registerProvider(provider("one", List::of)));

        // No book may be registered directly under the native id. A second registration of a key
        // already taken is a state error.
        assertThrows(IllegalArgumentException.class, () -> registry.registerBook(book("native", "a:b", "n")));
        registry.registerBook(book("ext", "a:b", "e"));
        assertThrows(IllegalStateException.class, () -> registry.registerBook(book("ext", "a:b", "again")));

        // After freeze, both registration calls throw IllegalStateException, even for ids and keys
        // never seen before.
        registry.freeze();
        assertThrows(IllegalStateException.class, () -> registry.registerProvider(provider("two", List::of)));
        assertThrows(IllegalStateException.class, () -> registry.registerBook(book("ext", "a:c", "late")));
    }

    @Test
    void theCatalogSurvivesAFailingProviderDropsForeignAndDuplicateKeysAndSorts() {
        BookIntegrationRegistry registry = new BookIntegrationRegistry(
                provider("native", () -> List.of(book("native", "m:z", "zeta"))));
        registry.registerBook(book("shelf", "m:b", "Beta"));
        registry.registerProvider(provider("failing", () -> {
            throw new IllegalStateException("broken");
        }));
        registry.registerProvider(provider("shelf", () -> List.of(
                book("shelf", "m:b", "Beta again"), book("shelf", "m:a", "alpha"), book("other", "m:c", "stolen"))));

        // The directly registered shelf:m:b keeps its title "Beta" over the provider's copy of the
        // same key. The book shelf offers under "other" is dropped, the failing provider adds
        // nothing, and the order alpha, Beta, zeta is neither key order nor source order.
        assertEquals(List.of("shelf:m:a", "shelf:m:b", "native:m:z"), keys(registry));
        assertEquals("Beta", registry.buildCatalog().get(1).title().getString());
        // A failing provider is skipped on every read, not only the first.
        assertEquals(3, registry.buildCatalog().size());
        // Sources keep registration order, with the constructor's provider first. The counts are
        // taken after dropping: native 1, failing 0, and shelf 2 for its keys m:a and m:b.
        assertEquals(List.of("native", "failing", "shelf"), List.copyOf(registry.countSources().keySet()));
        assertEquals(List.of(1, 0, 2), List.copyOf(registry.countSources().values()));
        // nameOf uses the provider's displayName. An unregistered id falls back to the id itself
        // as text.
        assertEquals("Provider shelf", registry.nameOf("shelf").getString());
        assertEquals("unknown", registry.nameOf("unknown").getString());
    }
}
