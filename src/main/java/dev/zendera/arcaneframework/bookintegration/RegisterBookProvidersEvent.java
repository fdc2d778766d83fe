package dev.zendera.arcaneframework.bookintegration;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

/**
 * Fired on the MOD event bus to register book providers and books. The catalog is pulled from the registry on
 * each read, so providers still show new books later. Registering after the registry is frozen (see
 * {@link BookIntegrationLifecycle}) is an error.
 */
public final class RegisterBookProvidersEvent extends Event implements IModBusEvent {

    private final BookIntegrationRegistry registry;

    /**
     * Only code in this package can construct the event; mods register through the instance the
     * lifecycle posts.
     */
    RegisterBookProvidersEvent(BookIntegrationRegistry registry) {
        this.registry = registry;
    }

    /**
     * Provider ids are unique and must not be {@code "native"} (native books go through
     * {@code RegisterNativeBooksEvent}).
     */
    public void registerProvider(BookProvider provider) {
        registry.registerProvider(provider);
    }

    /**
     * Registers a single non-native book.
     */
    public void registerBook(BookDescriptor book) {
        // Throws on a native key, on a duplicate key, or once the registry is frozen.
        registry.registerBook(book);
    }
}
