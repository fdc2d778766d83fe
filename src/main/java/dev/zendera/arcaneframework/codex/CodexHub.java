package dev.zendera.arcaneframework.codex;

import dev.zendera.arcaneframework.ArcaneFramework;
import dev.zendera.arcaneframework.bookintegration.BookDescriptor;
import dev.zendera.arcaneframework.bookintegration.BookIntegrationRegistry;
import dev.zendera.arcaneframework.bookintegration.BookKey;
import dev.zendera.arcaneframework.codex.client.ClientCodex;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLLoader;

/**
 * Public entry point for opening books: native Codex books and the aggregated
 * catalog of every registered system. Openers run on the calling thread;
 * outcomes are reported as a {@link BookOpenResult}.
 */
public final class CodexHub {
    private CodexHub() {
    }

    /** Open a native book by id. */
    public static BookOpenResult open(ResourceLocation id) {
        // The id is wrapped as a native key, so a book from another provider with the same id does
        // not match.
        return open(BookKey.nativeBook(id));
    }

    /**
     * Open any book in the aggregated catalog, including another system's book.
     * {@link BookOpenResult#NOT_FOUND NOT_FOUND} means no registered book carries
     * this key.
     */
    public static BookOpenResult open(BookKey key) {
        // This is a linear scan of the whole catalog. If several descriptors share a key, the
        // first in catalog order wins.
        return BookIntegrationRegistry.catalog().stream()
                .filter(descriptor -> descriptor.key().equals(key))
                .findFirst()
                .map(CodexHub::open)
                .orElse(BookOpenResult.NOT_FOUND);
    }

    public static BookOpenResult open(NativeBook book) {
        // Going through the descriptor gives native books the same availability check and error
        // mapping as every other book.
        return open(book.toDescriptor());
    }

    /**
     * The single funnel for opening a catalog book: checks availability, runs
     * the opener on the calling thread, and maps a {@code null} result or
     * anything that unwinds into {@link BookOpenResult#FAILED}.
     *
     * <p>An opener throwing <em>after</em> it has already shown its viewer still
     * reports {@code FAILED}.
     */
    public static BookOpenResult open(BookDescriptor book) {
        // The availability check sits inside the try, so a throwing check also yields FAILED
        // instead of escaping.
        try {
            if (!book.available()) {
                return BookOpenResult.UNAVAILABLE;
            }
            BookOpenResult result = book.opener().open();
            return result == null ? BookOpenResult.FAILED : result;
        } catch (RuntimeException | LinkageError e) {
            ArcaneFramework.LOGGER.error("Opening book {} failed", book.key(), e);
            return BookOpenResult.FAILED;
        }
    }

    /**
     * Opens the hub screen. Returns {@code UNAVAILABLE} on a dedicated server.
     */
    public static BookOpenResult openHub() {
        // ClientCodex is only reached on the client; other dists stop here.
        if (FMLLoader.getDist() != Dist.CLIENT) {
            return BookOpenResult.UNAVAILABLE; // hub screen is client-only
        }
        // LinkageError is caught as well, so a class problem while building the screen is reported
        // as FAILED.
        try {
            return ClientCodex.openHub();
        } catch (RuntimeException | LinkageError e) {
            ArcaneFramework.LOGGER.error("Opening the Codex Hub failed", e);
            return BookOpenResult.FAILED;
        }
    }
}
