package dev.zendera.arcaneframework.bookintegration;

import java.util.Collection;

import net.minecraft.network.chat.Component;

/**
 * A source of book metadata. The registry enumerates providers at catalog-read time, so books appearing after
 * this provider was registered are picked up by the next snapshot.
 */
public interface BookProvider {

    /**
     * Stable, lowercase namespace ({@code [a-z0-9_.-]}); prefixes every {@link BookKey} of this provider's books.
     */
    String id();

    /**
     * Source name for provenance display. Never null.
     */
    Component displayName();

    /**
     * A fresh snapshot of currently known books. Each returned descriptor's {@code key().provider()} must equal
     * {@link #id()}; mismatches and duplicates are logged and dropped rather than crashing.
     */
    Collection<BookDescriptor> books();
}
