/*
 * Rebinds the hub key from the settings screen. Clicking the key button listens for the next key,
 * and Escape or a section change ends listening without rebinding. The new key then opens the hub
 * in a world while the old one does nothing.
 */
package dev.zendera.arcaneframework.codex.client;

import static dev.zendera.arcaneframework.TestClient.clickOn;
import static dev.zendera.arcaneframework.TestClient.drawn;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.zendera.arcaneframework.TestClient;
import dev.zendera.arcaneframework.client.ArcaneFrameworkClient;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class RebindTest {

    @Test
    void theNextKeyPressedBecomesTheHubKey() {
        Main client = TestClient.start(RebindTest.class);
        Minecraft mc = Minecraft.m_91087_();
        TestClient.run(client, "mods", "config arcane_framework");
        clickOn(client, "Access");
        // The Default key hint is expected only once the binding differs from its default.
        assertFalse(drawn(client).contains("Default key"));

        clickOn(client, "P");
        // Escape ends listening and keeps P instead of binding Escape, and the settings screen
        // stays open.
        client.run("key ESCAPE");
        assertInstanceOf(CodexSettingsScreen.class, mc.f_91080_);
        assertEquals("P", ArcaneFrameworkClient.OPEN_HUB.m_90863_().getString());

        // Switching section ends listening, so the next key rebinds nothing.
        clickOn(client, "P");
        clickOn(client, "Books");
        client.run("key J");
        assertEquals("P", ArcaneFrameworkClient.OPEN_HUB.m_90863_().getString());
        clickOn(client, "Access");

        clickOn(client, "P");
        client.run("key O");
        assertEquals("O", ArcaneFrameworkClient.OPEN_HUB.m_90863_().getString());
        assertTrue(drawn(client).contains("Default key"));

        TestClient.run(client, "world", "key P");
        // P no longer opens anything.
        assertNull(mc.f_91080_);
        client.run("key O");
        assertInstanceOf(CodexHubScreen.class, mc.f_91080_);
    }
}
