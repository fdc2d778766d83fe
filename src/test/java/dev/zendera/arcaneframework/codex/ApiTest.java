/*
 * Boots the client with OtherMod loaded beside the default mod. It checks that the native book,
 * book provider and page component OtherMod registers behave like built-in ones when reached
 * through CodexHub.open and BookIntegrationRegistry.
 */
package dev.zendera.arcaneframework.codex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.zendera.arcaneframework.TestClient;
import dev.zendera.arcaneframework.bookintegration.BookIntegrationRegistry;
import dev.zendera.arcaneframework.bookintegration.BookKey;
import dev.zendera.arcaneframework.codex.client.CodexScreen;
import dev.zendera.othermod.OtherMod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

class ApiTest {

    @Test
    void anotherModsNativeBookProviderAndPageComponentWorkLikeTheBuiltInOnes() {
        // Both mods are named, because passing any names replaces the default mod list.
        Main client = TestClient.start(ApiTest.class, Main.DEFAULT_MOD, OtherMod.class.getName());
        client.run("world");

        assertEquals(BookOpenResult.OPENED, CodexHub.open(OtherMod.GUIDE));
        assertInstanceOf(CodexScreen.class, Minecraft.m_91087_().f_91080_);
        // The wait runs before the drawn strings are read, and the check looks for the text the
        // guide's page draws.
        client.run("wait 1000");
        assertTrue(TestClient.drawn(client).contains("** Welcome **"));

        assertEquals("Other Books", BookIntegrationRegistry.providerName("other_books").getString());
        // A key under OtherMod's provider opens through that mod's own opener, and its counter
        // shows the opener ran exactly once. A path the provider does not offer gives NOT_FOUND.
        assertEquals(BookOpenResult.OPENED,
                CodexHub.open(new BookKey("other_books", new ResourceLocation("other_mod", "scroll"))));
        assertEquals(1, OtherMod.opened);
        assertEquals(BookOpenResult.NOT_FOUND,
                CodexHub.open(new BookKey("other_books", new ResourceLocation("other_mod", "gone"))));
    }
}
