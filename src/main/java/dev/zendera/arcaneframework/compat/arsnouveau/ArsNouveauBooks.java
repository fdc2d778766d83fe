package dev.zendera.arcaneframework.compat.arsnouveau;

import dev.zendera.arcaneframework.bookintegration.RegisterBookProvidersEvent;
import dev.zendera.arcaneframework.compat.ExternalBookProvider;
import dev.zendera.arcaneframework.compat.patchouli.PatchouliBooks;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.FMLLoader;

/**
 * Registers Ars Nouveau notebook support, safe against classloading when the mod is absent.
 */
public final class ArsNouveauBooks {

	/** Provider id. */
	public static final String PROVIDER = "ars_nouveau";

	static final String MOD_ID = "ars_nouveau";

	/** The Ars Nouveau worn notebook item. */
	static final ResourceLocation NOTEBOOK = new ResourceLocation(MOD_ID, "worn_notebook");

	private ArsNouveauBooks() {
	}

	/**
	 * True only when Ars Nouveau is loaded.
	 *
	 * @return whether the bridge should be enabled
	 */
	public static boolean isLoaded() {
		// If ModList is not available yet, the mod counts as absent.
		return ModList.get() != null && ModList.get().isLoaded(MOD_ID);
	}

	/**
	 * Does nothing unless Ars Nouveau is loaded and this is the client.
	 *
	 * @param modBus the mod bus that carries {@link RegisterBookProvidersEvent}
	 */
	public static void init(IEventBus modBus) {
		// ArsNouveauBridge uses client classes such as Minecraft, so it is referenced only after
		// this check. On a dedicated server, or without Ars Nouveau, it is never loaded.
		if (!isLoaded() || !FMLLoader.getDist().isClient()) {
			return;
		}
		// A method reference is passed, not a result, so the reflective lookup happens when
		// PatchouliBooks asks.
		PatchouliBooks.replacedBy(NOTEBOOK, ArsNouveauBridge::hasOpener);
		// The listener fires when the event is posted. The provider then queries
		// ArsNouveauBridge::books on every request.
		modBus.addListener((RegisterBookProvidersEvent e) -> e.registerProvider(new ExternalBookProvider(
				PROVIDER,
				Component.m_237113_("Ars Nouveau"),
				ArsNouveauBridge::books)));
	}
}
