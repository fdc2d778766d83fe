/*
 * Drives the running test client through the icon editor. A book's icon is dragged onto the
 * preview and saved with Done, and it is then expected as the only icon on the inventory once
 * automatic icons are off.
 */
package dev.zendera.arcaneframework.codex.client;

import static dev.zendera.arcaneframework.TestClient.at;
import static dev.zendera.arcaneframework.TestClient.clickOn;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.zendera.arcaneframework.TestClient;
import dev.zendera.arcaneframework.bookintegration.BookKey;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.main.Main;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

class IconEditorTest {

    @Test
    void aDraggedIconIsSavedAsAPlacementAndShowsOnTheInventory() {
        Main client = TestClient.start(IconEditorTest.class);
        Minecraft mc = Minecraft.m_91087_();
        TestClient.run(client, "mods", "config arcane_framework");
        clickOn(client, "Icons");
        clickOn(client, "Edit");
        assertInstanceOf(IconPlacementScreen.class, mc.f_91080_);

        clickOn(client, "Dev Test Book");
        GuiGraphics.Drawn icon = at(client, "D");
        // Grabs the icon 2 px inside its corner and drops it at 60, 120 on the screen.
        client.run("drag " + (icon.x() + 2) + " " + (icon.y() + 2) + " 60 120");
        clickOn(client, "Done");

        List<ScreenIcons.Placement> placed = ScreenIcons.placements();
        BookKey key = BookKey.nativeBook(new ResourceLocation("arcane_framework", "dev_test"));
        assertEquals(key, placed.get(0).key());
        // Placement coordinates are fractions of the screen, so the drop only has to land right of
        // 0.1 and below 0.4; the list is printed if the check fails.
        assertTrue(placed.get(0).x() > 0.1 && placed.get(0).y() > 0.4, placed.toString());

        // In free mode the placed icon is the one drawn on the inventory.
        CodexClientConfig.setAutoIcons(false);
        TestClient.run(client, "world", "inventory");
        List<ScreenIconsClient.Entry> shown = ScreenIconsClient.entries(mc.f_91080_, CodexClientConfig.iconSize());
        assertEquals(List.of(key), shown.stream().map(e -> e.live().book().key()).toList());
    }
}
