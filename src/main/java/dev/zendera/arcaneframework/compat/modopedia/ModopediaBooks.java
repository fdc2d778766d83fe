/*
 * Exposes Modopedia books to the framework's book integration, on the client only. init adds a
 * listener that registers a provider listing ModopediaBridge::books whenever
 * RegisterBookProvidersEvent fires.
 */
package dev.zendera.arcaneframework.compat.modopedia;

import dev.zendera.arcaneframework.bookintegration.RegisterBookProvidersEvent;
import dev.zendera.arcaneframework.compat.ExternalBookProvider;

import net.minecraft.network.chat.Component;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.FMLLoader;

/** Modopedia ({@code net.favouriteless.modopedia}) bridge entry point. Registers the book provider only when Modopedia is loaded and running on the client. */
public final class ModopediaBooks {

    public static final String PROVIDER = "modopedia";
    static final String MOD_ID = "modopedia";

    private ModopediaBooks() {
    }

    public static boolean isLoaded() {
        // While no mod list exists yet, this reports false instead of failing.
        return ModList.get() != null && ModList.get().isLoaded(MOD_ID);
    }

    public static void init(IEventBus modBus) {
        // Without Modopedia or on a dedicated server, no listener is added, so nothing is
        // registered.
        if (!isLoaded() || !FMLLoader.getDist().isClient()) return;
        modBus.addListener((RegisterBookProvidersEvent e) -> e.registerProvider(new ExternalBookProvider(
                PROVIDER, Component.m_237113_("Modopedia"), ModopediaBridge::books)));
    }
}
