package dev.zendera.arcaneframework.codex;

import dev.zendera.arcaneframework.ArcaneFramework;
import dev.zendera.arcaneframework.bookintegration.BookKey;
import dev.zendera.arcaneframework.codex.client.ClientCodex;
import dev.zendera.arcaneframework.codex.content.BookContent;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLLoader;

/**
 * Builds the {@link BookOpener} generated for native books registered with
 * {@link NativeBook.Builder#content}.
 */
final class CodexOpeners {
    private CodexOpeners() {
    }

    /**
     * Opens the content in the client Codex screen with the given palette;
     * {@code UNAVAILABLE} off the client, {@code FAILED} (logged) if opening throws.
     */
    static BookOpener forContent(ResourceLocation id, Component title,
                                 Supplier<BookContent> content, CodexPalette palette) {
        // The dist is checked on every open, not when the opener is built, because books are built
        // during common setup.
        return () -> {
            if (FMLLoader.getDist() != Dist.CLIENT) {
                return BookOpenResult.UNAVAILABLE;
            }
            try {
                // content.get() runs inside the try, on every open. A throwing supplier is logged
                // and reported as FAILED.
                return ClientCodex.open(
                        BookKey.nativeBook(id), title, content.get(), palette);
            } catch (RuntimeException | LinkageError e) {
                ArcaneFramework.LOGGER.error("Could not open native book '{}'", title.getString(), e);
                return BookOpenResult.FAILED;
            }
        };
    }
}
