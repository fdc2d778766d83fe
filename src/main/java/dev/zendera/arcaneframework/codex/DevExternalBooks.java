package dev.zendera.arcaneframework.codex;

import dev.zendera.arcaneframework.bookintegration.BookDescriptor;
import dev.zendera.arcaneframework.bookintegration.BookKey;
import dev.zendera.arcaneframework.bookintegration.BookProvider;
import dev.zendera.arcaneframework.bookintegration.RegisterBookProvidersEvent;
import dev.zendera.arcaneframework.compat.patchouli.PatchouliBooks;

import java.util.Collection;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Dev/test-only books and providers exercising the
 * {@link RegisterBookProvidersEvent} registration surface. Registered only
 * outside production, like {@link DevTestBook}. Each test book has its own
 * {@link BookKey} in the {@code dev_external} namespace.
 */
final class DevExternalBooks {
    /**
     * This is the provider part of every test key built by book(..).
     */
    private static final String PROVIDER = "dev_external";

    private DevExternalBooks() {
    }

    /**
     * Each entry triggers one outcome: OPENED, FAILED from a throw, UNAVAILABLE, a Patchouli book,
     * and a provider whose books() throws.
     */
    static void register(RegisterBookProvidersEvent event) {
        event.registerBook(book("working", () -> {
            say("Dev external book opened.");
            return BookOpenResult.OPENED;
        }, true));

        // Throws when opened: the hub must contain it, not die with it.
        event.registerBook(book("broken", () -> {
            // CodexHub.open(BookDescriptor) logs this and returns FAILED.
            throw new IllegalStateException("dev: opener failure");
        }, true));

        // Unavailable: opening it reports UNAVAILABLE.
        event.registerBook(book("gone", () -> BookOpenResult.OPENED, false));

        // A Patchouli book registered through the integration API.
        PatchouliBooks.register(
                event, new ResourceLocation("arcane_framework", "dev_patchouli"));

        // One provider that fails when asked to list its books.
        event.registerProvider(new BookProvider() {
            @Override
            public String id() {
                return "dev_failing";
            }

            @Override
            public Component displayName() {
                return Component.m_237113_("Dev failing provider");
            }

            @Override
            public Collection<BookDescriptor> books() {
                // This throws on every call, not just the first one.
                throw new IllegalStateException("dev: provider failure");
            }
        });
    }

    /**
     * The key is "dev_external" plus arcane_framework:<path>; for example, "working" gives
     * arcane_framework:working. Availability is a fixed constant.
     */
    private static BookDescriptor book(String path, BookOpener opener, boolean available) {
        return BookDescriptor.builder(new BookKey(PROVIDER, new ResourceLocation("arcane_framework", path)))
                .title(Component.m_237113_("Dev external: " + path))
                .description(Component.m_237113_("Stand-in for a book of another system."))
                .available(() -> available)
                .opener(opener)
                .build();
    }

    /**
     * Called only from the "working" opener, which runs when the hub opens it on the client.
     */
    private static void say(String text) {
        Minecraft.m_91087_().f_91065_.m_93076_()
                .m_93785_(Component.m_237113_(text));
    }
}
