package dev.zendera.arcaneframework.codex;

import dev.zendera.arcaneframework.ArcaneFramework;
import dev.zendera.arcaneframework.bookintegration.BookIntegrationLifecycle;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.loading.FMLLoader;

/** Wires Codex registration into the mod event bus. */
public final class CodexLifecycle {
    private CodexLifecycle() {
    }

    /**
     * The dev listeners are attached only outside production, so those books and providers never
     * exist in a production run.
     */
    public static void init(IEventBus modBus) {
        modBus.addListener(CodexLifecycle::onCommonSetup);
        if (!FMLLoader.isProduction()) {
            // Dev/test books, registered only outside production.
            modBus.addListener(DevTestBook::register);
            // Dev-only external books and providers.
            modBus.addListener(DevExternalBooks::register);
        }
    }

    private static void onCommonSetup(FMLCommonSetupEvent event) {
        // Enqueued so registration runs on the main thread, with the event
        // posted to each mod in mod order.
        event.enqueueWork(() -> fire(NativeBookRegistry.INSTANCE));
    }

    /**
     * Fires {@link RegisterNativeBooksEvent} into {@code registry}, freezes it,
     * logs the number of books, then runs
     * {@link BookIntegrationLifecycle#fire()}.
     *
     * <p>Production passes {@link NativeBookRegistry#INSTANCE}.
     */
    static void fire(NativeBookRegistry registry) {
        // Each mod's listeners run with that mod's container active. The namespace guard in
        // RegisterNativeBooksEvent depends on this.
        ModLoader.get().postEventWrapContainerInModOrder(new RegisterNativeBooksEvent(registry));
        // Close the registry before any of its books can be opened or indexed.
        registry.freeze();
        ArcaneFramework.LOGGER.info("Native books registered: {}", registry.size());
        // This runs after the freeze, so integration sees the complete set of native books.
        BookIntegrationLifecycle.fire();
    }
}
