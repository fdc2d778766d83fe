/*
 * Checks NativeBookRegistry's rules on fresh instances: a mod may register only ids in its own
 * namespace, each id only once, and nothing after freeze. It also checks which fields
 * NativeBook.builder insists on at build time.
 */
package dev.zendera.arcaneframework.codex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

class NativeRegistryRulesTest {

    private static NativeBook book(String id) {
        return NativeBook.builder(new ResourceLocation(id)).title(Component.m_237113_(id))
                .opener(() -> BookOpenResult.OPENED).build();
    }

    @Test
    void aModRegistersOnlyInItsOwnNamespaceAndOnlyOnce() {
        NativeBookRegistry registry = new NativeBookRegistry();
        // The second argument names the registering mod. A book id in another namespace is refused
        // as an argument error.
        assertThrows(IllegalArgumentException.class, () -> registry.register(book("other:guide"), "mine"));

        NativeBook first = book("mine:guide");
        registry.register(first, "mine");
        // Registering the same id again is a state error, and the first book stays stored, as
        // assertSame below confirms.
        assertThrows(IllegalStateException.class, () -> registry.register(book("mine:guide"), "mine"));
        assertSame(first, registry.lookup(new ResourceLocation("mine:guide")).orElseThrow());
        assertEquals(1, registry.size());
    }

    @Test
    void afterTheFreezeEveryRegistrationIsRefusedAsTooLate() {
        NativeBookRegistry registry = new NativeBookRegistry();
        registry.freeze();
        IllegalStateException late = assertThrows(IllegalStateException.class,
                () -> registry.register(book("other:guide"), "mine"));
        // The refusal message must say the call came too late, and the registry still holds no
        // books.
        assertEquals(true, late.getMessage().contains("too late"));
        assertEquals(0, registry.size());
    }

    @Test
    void aNativeBookNeedsExactlyOneOfContentOrOpener() {
        NativeBook.Builder both = NativeBook.builder(new ResourceLocation("mine:both")).title(Component.m_237113_("b"))
                .opener(() -> BookOpenResult.OPENED)
                .content(() -> null);
        // Setting both content and an opener fails at build with IllegalStateException.
        assertThrows(IllegalStateException.class, both::build);
        // Leaving out both content and the opener, or leaving out the title, fails with
        // NullPointerException instead.
        assertThrows(NullPointerException.class,
                () -> NativeBook.builder(new ResourceLocation("mine:none")).title(Component.m_237113_("n")).build());
        assertThrows(NullPointerException.class,
                () -> NativeBook.builder(new ResourceLocation("mine:untitled")).opener(() -> BookOpenResult.OPENED).build());
    }
}
