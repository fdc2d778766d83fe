/*
 * Posts the registration event to each mod in mod order and then freezes the given registry, so
 * handlers run before the freeze and any registration after it throws.
 */
package dev.zendera.arcaneframework.bookintegration;

import net.minecraftforge.fml.ModLoader;

/**
 * Fires {@link RegisterBookProvidersEvent} in mod order, then freezes the registry.
 */
public final class BookIntegrationLifecycle {

    private BookIntegrationLifecycle() {
    }

    public static void fire() {
        fire(BookIntegrationRegistry.INSTANCE);
    }

    static void fire(BookIntegrationRegistry registry) {
        ModLoader.get().postEventWrapContainerInModOrder(new RegisterBookProvidersEvent(registry));
        registry.freeze();
    }
}
