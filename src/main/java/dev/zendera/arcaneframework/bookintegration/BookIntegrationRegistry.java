package dev.zendera.arcaneframework.bookintegration;

import dev.zendera.arcaneframework.ArcaneFramework;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * The single metadata source behind the book catalog and hub. Listing is pull - {@link #catalog()} collects the
 * native books, then the explicitly registered {@link BookDescriptor}s, then the books of the currently registered
 * {@link BookProvider}s in id order, and sorts the result by sort key (or title) and key. Registration goes through
 * {@link RegisterBookProvidersEvent}; once the registry is frozen, registering throws.
 */
public final class BookIntegrationRegistry {

    /**
     * All static accessors use this one instance. The package-private constructor allows a
     * different native provider to be supplied.
     */
    static final BookIntegrationRegistry INSTANCE = new BookIntegrationRegistry(new NativeBookProvider());

    private final BookProvider nativeProvider;
    /**
     * The map is sorted, so the catalog and sourceCounts follow provider id order. It is
     * concurrent, so catalog reads need no lock while registration runs.
     */
    private final Map<String, BookProvider> providers = new ConcurrentSkipListMap<>();
    private final Map<BookKey, BookDescriptor> explicit = new ConcurrentHashMap<>();
    private volatile boolean frozen;
    /**
     * Provider ids whose full failure has already been logged. Entries stay for the life of the
     * registry.
     */
    private final Set<String> failedProviders = ConcurrentHashMap.newKeySet();

    BookIntegrationRegistry(BookProvider nativeProvider) {
        this.nativeProvider = nativeProvider;
    }

    /**
     * Safe to call before registration completes. Freshly built on every call, so books a provider lists later
     * appear in the next snapshot.
     */
    public static List<BookDescriptor> catalog() {
        return INSTANCE.buildCatalog();
    }

    /**
     * Display name for {@code providerId} ({@code "native"} and unknown ids are handled); safe to call before
     * registration completes.
     */
    public static Component providerName(String providerId) {
        return INSTANCE.nameOf(providerId);
    }

    /**
     * The current book count per provider, {@code native} first then the rest alphabetically.
     */
    public static Map<String, Integer> sourceCounts() {
        return INSTANCE.countSources();
    }

    Map<String, Integer> countSources() {
        Map<String, Integer> counts = new TreeMap<>();
        // Seeded with zero so native, and providers that list no books, still appear with a count
        // of 0.
        counts.put(BookKey.NATIVE, 0);
        providers.keySet().forEach(id -> counts.put(id, 0));
        for (BookDescriptor book : buildCatalog()) {
            counts.merge(book.key().provider(), 1, Integer::sum);
        }
        // Native first, then the remaining providers alphabetically (TreeMap order after removing native).
        Map<String, Integer> ordered = new LinkedHashMap<>();
        // The remove never returns null here, because native was seeded above.
        ordered.put(BookKey.NATIVE, counts.remove(BookKey.NATIVE));
        ordered.putAll(counts);
        return ordered;
    }

    public static boolean isFrozen() {
        return INSTANCE.frozen;
    }

    /**
     * Synchronized like freeze(), so no freeze can happen between the frozen check and the insert.
     */
    synchronized void registerProvider(BookProvider provider) {
        checkOpen("provider " + provider.id());
        String id = provider.id();
        // BookKey validates provider id syntax; "native" is reserved for this mod's own books.
        new BookKey(id, new ResourceLocation("x"));
        if (BookKey.NATIVE.equals(id)) {
            throw new IllegalArgumentException("Book provider id 'native' is reserved.");
        }
        if (providers.putIfAbsent(id, provider) != null) {
            throw new IllegalStateException("Duplicate book provider id '" + id + "'.");
        }
    }

    synchronized void registerBook(BookDescriptor book) {
        checkOpen("book " + book.key());
        if (BookKey.NATIVE.equals(book.key().provider())) {
            throw new IllegalArgumentException("Book " + book.key()
                    + ": native books go through RegisterNativeBooksEvent.");
        }
        if (explicit.putIfAbsent(book.key(), book) != null) {
            throw new IllegalStateException("Duplicate book key " + book.key() + ".");
        }
    }

    synchronized void freeze() {
        frozen = true;
    }

    private void checkOpen(String what) {
        if (frozen) {
            throw new IllegalStateException("Registered " + what
                    + " too late: the registry is frozen. Register in RegisterBookProvidersEvent (mod event bus).");
        }
    }

    Component nameOf(String providerId) {
        if (BookKey.NATIVE.equals(providerId)) return nativeProvider.displayName();
        BookProvider provider = providers.get(providerId);
        return provider == null ? Component.m_237113_(providerId) : provider.displayName();
    }

    List<BookDescriptor> buildCatalog() {
        List<BookDescriptor> all = new ArrayList<>();
        Set<BookKey> seen = new HashSet<>();
        // The order is native, then explicit books, then providers. On a duplicate key the earlier
        // source wins.
        collect(all, seen, nativeProvider.id(), safeBooks(nativeProvider));
        // Explicit books pass a null owner, so no ownership check applies; registerBook already
        // rejects native keys.
        collect(all, seen, null, explicit.values());
        for (BookProvider provider : providers.values()) {   // iteration order = provider id order
            collect(all, seen, provider.id(), safeBooks(provider));
        }
        // Sorted by the sort key, or the title when there is none, compared in lower case with the
        // root locale. Example: sort keys "b" and "A" put A first. The key string breaks ties, so
        // the order is stable across rebuilds.
        all.sort(Comparator
                .comparing((BookDescriptor b) -> b.sortKey().orElseGet(() -> b.title().getString())
                        .toLowerCase(Locale.ROOT))
                .thenComparing(b -> b.key().toString()));
        return all;
    }

    private List<BookDescriptor> safeBooks(BookProvider provider) {
        try {
            // The result is copied so the provider's own collection cannot change during this
            // pass. A null result or a null element throws into the catch below.
            return List.copyOf(provider.books());
        } catch (RuntimeException | LinkageError e) {
            // Full error only once per provider; later failures on rebuilds log a short warning.
            if (failedProviders.add(provider.id())) {
                ArcaneFramework.LOGGER.error("Book provider '{}' failed to list its books; skipping it.",
                        provider.id(), e);
            } else {
                ArcaneFramework.LOGGER.warn("Book provider '{}' still failing: {}", provider.id(), e.toString());
            }
            return List.of();
        }
    }

    private static void collect(List<BookDescriptor> out, Set<BookKey> seen, String owner,
                                Iterable<BookDescriptor> books) {
        for (BookDescriptor book : books) {
            if (owner != null && !owner.equals(book.key().provider())) {
                ArcaneFramework.LOGGER.error(
                        "Book provider '{}' listed {} which belongs to another provider; ignored.", owner, book.key());
                continue;
            }
            if (!seen.add(book.key())) {
                ArcaneFramework.LOGGER.warn("Duplicate book key {} in the catalog; keeping the first.", book.key());
                continue;
            }
            out.add(book);
        }
    }
}
