package dev.zendera.arcaneframework.codex;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentSkipListMap;

import net.minecraft.resources.ResourceLocation;

/**
 * Resolves native-book ids to the {@link NativeBook}s registered through
 * {@link RegisterNativeBooksEvent}.
 *
 * <p>{@link #register} is package-private, so books reach the shared
 * registry only through the {@link RegisterNativeBooksEvent}.
 *
 * <p>Lifecycle: registrations are accepted until the registry is
 * {@link #freeze() frozen} by {@link CodexLifecycle}, right after it fires the
 * registration event. A registration after freeze throws — declare it during
 * {@link RegisterNativeBooksEvent}.
 *
 * <p>Unknown ids resolve to empty; the caller decides what that means.
 */
public final class NativeBookRegistry {
    /**
     * The shared registry. {@link CodexLifecycle} fires
     * {@link RegisterNativeBooksEvent} into it.
     */
    static final NativeBookRegistry INSTANCE = new NativeBookRegistry();

    /**
     * The map is sorted, so all() iterates in id order. It is also concurrent, so readers can
     * iterate without the register lock.
     */
    private final Map<ResourceLocation, NativeBook> books = new ConcurrentSkipListMap<>();

    /** Set once by {@link #freeze()}; one-way. Checked by {@link #register}. */
    private volatile boolean frozen;

    NativeBookRegistry() {
    }

    /** The registered book with this id, if any. */
    public static Optional<NativeBook> get(ResourceLocation id) {
        return INSTANCE.lookup(id);
    }

    /** All registered books, read-only. */
    public static Collection<NativeBook> all() {
        // This is a live view. It is empty before the event fires and reflects registrations made
        // during it.
        return Collections.unmodifiableCollection(INSTANCE.books.values());
    }

    /** Whether {@link #freeze()} has closed the registry against late registrations. */
    public static boolean isFrozen() {
        return INSTANCE.frozen;
    }

    // Called through RegisterNativeBooksEvent, which passes the namespace of
    // the mod whose listener is running.
    synchronized void register(NativeBook book, String modId) {
        // A book registered after freezing would be missed by whatever has
        // already read the registry. Fail loudly instead.
        if (frozen) {
            // This check comes first, so after the freeze every call reports the freeze, even for
            // a foreign or duplicate id.
            throw new IllegalStateException(
                    "Native book " + book.id() + " registered too late: the registry is "
                            + "frozen. Register in RegisterNativeBooksEvent (mod event bus).");
        }
        // A mod may only register books in its own namespace.
        if (!book.id().m_135827_().equals(modId)) {
            throw new IllegalArgumentException("Native book " + book.id()
                    + " registered by mod '" + modId
                    + "' must use that mod's namespace.");
        }
        // Never overwrite an existing book; fail the second registration loudly.
        if (books.putIfAbsent(book.id(), book) != null) {
            // putIfAbsent keeps the first book, so the failing second call changes nothing.
            throw new IllegalStateException(
                    "Duplicate native book id " + book.id() + " (mod '" + modId
                            + "' registered it twice).");
        }
    }

    /**
     * Closes the registry against further {@link #register} calls. Invoked by
     * {@link CodexLifecycle} after {@link RegisterNativeBooksEvent}; one-way.
     */
    synchronized void freeze() {
        // This is synchronized with register, so a registration in progress finishes before the
        // freeze takes effect.
        frozen = true;
    }

    Optional<NativeBook> lookup(ResourceLocation id) {
        // A null id throws NullPointerException from the skip-list map.
        return Optional.ofNullable(books.get(id));
    }

    /** Registered-book count. */
    int size() {
        return books.size();
    }
}
