/*
 * Registers a GuideMe book provider, labelled "GuideME", on the mod event bus, using
 * GuideMeBridge::books as its book source. Nothing is registered on a dedicated server or when
 * GuideMe is absent. init must run before RegisterBookProvidersEvent fires.
 */
package dev.zendera.arcaneframework.compat.guideme;

import dev.zendera.arcaneframework.bookintegration.RegisterBookProvidersEvent;
import dev.zendera.arcaneframework.compat.ExternalBookProvider;

import net.minecraft.network.chat.Component;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.FMLLoader;

/** GuideMe integration (soft). Registers a book provider on the client when GuideMe is present. */
public final class GuideMeBooks {

    public static final String PROVIDER = "guideme";
    static final String MOD_ID = "guideme";

    private GuideMeBooks() {}

    public static boolean isLoaded() {
        // Returns false while ModList.get() is still null, so an early call cannot throw.
        return ModList.get() != null && ModList.get().isLoaded(MOD_ID);
    }

    public static void init(IEventBus modBus) {
        // When either check fails, no listener is added.
        if (!isLoaded() || !FMLLoader.getDist().isClient()) return;
        modBus.addListener((RegisterBookProvidersEvent e) -> e.registerProvider(new ExternalBookProvider(
                PROVIDER, Component.m_237113_("GuideME"), GuideMeBridge::books)));
    }
}
