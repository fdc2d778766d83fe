/*
 * Checks in the test client that picking a palette in the settings screen changes the config and
 * writes the client TOML file at once. It also checks that the Sources section scrolls far enough
 * to show its whole note.
 */
package dev.zendera.arcaneframework.codex.client;

import static dev.zendera.arcaneframework.TestClient.clickOn;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.zendera.arcaneframework.TestClient;

import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraftforge.fml.loading.FMLPaths;

import org.junit.jupiter.api.Test;

class SettingsTest {

    @Test
    void aSettingChangesTheConfigAndIsSavedAtOnce() throws Exception {
        Main client = TestClient.start(SettingsTest.class);
        TestClient.run(client, "mods", "config arcane_framework");
        assertInstanceOf(CodexSettingsScreen.class, Minecraft.m_91087_().f_91080_);

        clickOn(client, "Pages");
        clickOn(client, "Dark");
        assertEquals(PaletteOverride.DARK, CodexClientConfig.palette());
        // No Done or close happens first, so the value must already be on disk.
        assertTrue(Files.readString(FMLPaths.CONFIGDIR.get().resolve("arcane_framework-client.toml"))
                .contains("palette = \"DARK\""));

        // Scrolled to the end, the Sources section shows the whole note under its rows.
        clickOn(client, "Sources");
        // Scrolls at 150, 150 by -10 to reach the end.
        TestClient.run(client, "scroll 150 150 -10");
        assertTrue(TestClient.drawn(client).contains("the hub; the book system stays loaded."));
    }
}
