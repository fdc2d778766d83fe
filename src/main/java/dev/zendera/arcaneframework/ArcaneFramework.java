/*
 * Forge entry point for the mod. The constructor takes the mod event bus and passes it to the
 * codex lifecycle and then to each book-integration compat module, in a fixed order. Client setup
 * is added only on the client distribution, and the constructor then logs that loading finished.
 */
package dev.zendera.arcaneframework;

import dev.zendera.arcaneframework.client.ArcaneFrameworkClient;
import dev.zendera.arcaneframework.codex.CodexLifecycle;
import dev.zendera.arcaneframework.compat.arsnouveau.ArsNouveauBooks;
import dev.zendera.arcaneframework.compat.guideme.GuideMeBooks;
import dev.zendera.arcaneframework.compat.modopedia.ModopediaBooks;
import dev.zendera.arcaneframework.compat.patchouli.PatchouliBooks;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(ArcaneFramework.MOD_ID)
public final class ArcaneFramework {

    public static final String MOD_ID = "arcane_framework";
    /**
     * Shared logger; book descriptors and the integration registry send their fallback warnings
     * and errors here.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger("ArcaneFramework");

    public ArcaneFramework() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        CodexLifecycle.init(modBus);
        PatchouliBooks.init(modBus);
        GuideMeBooks.init(modBus);
        ArsNouveauBooks.init(modBus);
        ModopediaBooks.init(modBus);
        // Client-side setup runs only on physical clients.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ArcaneFrameworkClient.init(modBus));
        LOGGER.info("Arcane Framework loaded");
    }
}
