/*
 * Checks how each way of failing to open a descriptor maps to its BookOpenResult. It also checks
 * that a descriptor whose title, description or icon supplier throws or returns null falls back to
 * a default instead of propagating.
 */
package dev.zendera.arcaneframework.codex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.zendera.arcaneframework.bookintegration.BookDescriptor;
import dev.zendera.arcaneframework.bookintegration.BookKey;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class CodexHubResultsTest {

    /**
     * Shared builder with key test:a:b and title t. Each case adds its own opener and checks.
     */
    private static BookDescriptor.Builder book() {
        return BookDescriptor.builder(new BookKey("test", new ResourceLocation("a:b"))).title(Component.m_237113_("t"));
    }

    @Test
    void eachWayOfFailingToOpenHasItsResult() {
        assertEquals(BookOpenResult.OPENED, CodexHub.open(book().opener(() -> BookOpenResult.OPENED).build()));
        // An availability check that answers false, or one that throws, gives UNAVAILABLE even
        // though the opener would report OPENED.
        assertEquals(BookOpenResult.UNAVAILABLE, CodexHub.open(book().available(() -> false)
                .opener(() -> BookOpenResult.OPENED).build()));
        assertEquals(BookOpenResult.UNAVAILABLE, CodexHub.open(book().available(() -> {
            throw new IllegalStateException("check");
        }).opener(() -> BookOpenResult.OPENED).build()));
        // An opener that returns null, or that throws even an Error such as NoClassDefFoundError,
        // gives FAILED.
        assertEquals(BookOpenResult.FAILED, CodexHub.open(book().opener(() -> null).build()));
        assertEquals(BookOpenResult.FAILED, CodexHub.open(book().opener(() -> {
            throw new NoClassDefFoundError("gone");
        }).build()));
        // An id that no registry knows gives NOT_FOUND.
        assertEquals(BookOpenResult.NOT_FOUND, CodexHub.open(new ResourceLocation("nobody:book")));
    }

    @Test
    void aFailingDescriptorPartDegradesInsteadOfThrowing() {
        BookDescriptor broken = book().title((Supplier<Component>) () -> {
            throw new IllegalStateException("title");
        }).description((Supplier<Component>) () -> {
            throw new IllegalStateException("description");
        }).icon(() -> null).opener(() -> BookOpenResult.OPENED).build();
        // The title falls back to the key's text test:a:b, the description to empty, and a null
        // icon to the empty item stack.
        assertEquals("test:a:b", broken.title().getString());
        assertEquals(true, broken.description().isEmpty());
        assertEquals(ItemStack.f_41583_, broken.icon());
        // capabilities(..) replaces the set, so LAUNCH must be named again to stay.
        assertEquals(false, book().opener(() -> BookOpenResult.OPENED)
                .capabilities(BookDescriptor.Capability.METADATA).build().can(BookDescriptor.Capability.LAUNCH));
    }
}
