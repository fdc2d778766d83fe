/*
 * Exercises the inventory icons in the test client. Hovering shows the book title, and a click on
 * an icon opens the book and cancels the mouse event. The automatic icons move clear of an open
 * recipe book. Of two overlapping placed icons, the later one wins both the tooltip and the click.
 */
package dev.zendera.arcaneframework.codex.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.zendera.arcaneframework.TestClient;
import dev.zendera.arcaneframework.bookintegration.BookKey;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.main.Main;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

import org.junit.jupiter.api.Test;

class InventoryIconsTest {

    @Test
    void aClickOnAnInventoryIconOpensItsBookAndIsSwallowed() {
        Main client = TestClient.start(InventoryIconsTest.class);
        Minecraft mc = Minecraft.m_91087_();
        TestClient.run(client, "world", "inventory");
        Screen inventory = mc.f_91080_;
        ScreenIconsClient.Entry first = ScreenIconsClient.entries(inventory, CodexClientConfig.iconSize()).get(0);
        // The hover and click below aim 2 px inside this rectangle's corner, so they fall within
        // it.
        Rect r = first.rect();

        // The title shows as a tooltip while the mouse is over the icon.
        client.run("move " + (r.x() + 2) + " " + (r.y() + 2));
        assertTrue(TestClient.drawn(client).contains(first.live().book().title().getString()));

        // A click elsewhere reaches the inventory.
        assertFalse(MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(inventory, 200, 100, 0)));
        // Forge's post returns true when the event was cancelled, so the icon swallows this click
        // while the one at 200, 100 passes through to the inventory.
        assertTrue(MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(inventory, r.x() + 2, r.y() + 2, 0)));
        assertInstanceOf(CodexScreen.class, mc.f_91080_);
        assertEquals(first.live().book().title(), mc.f_91080_.m_96636_());

        // With the recipe book open, the automatic icons stand left of it.
        TestClient.run(client, "world", "inventory");
        InventoryScreen withBook = (InventoryScreen) mc.f_91080_;
        // Clicks inside the inventory's recipe book button; the next assertion checks that the
        // book is now shown.
        client.run("click " + (withBook.getGuiLeft() + 110) + " " + (withBook.f_96544_ / 2 - 15));
        assertTrue(withBook.m_5564_().m_100385_());
        Rect beside = ScreenIconsClient.entries(withBook, CodexClientConfig.iconSize()).get(0).rect();
        // The icons must end at least 152 px left of the inventory's left edge, past the recipe
        // book panel.
        assertTrue(beside.right() <= withBook.getGuiLeft() - 152, beside.toString());

        // Two placed icons that overlap: the click opens the one drawn on top, which the tooltip names.
        CodexClientConfig.setAutoIcons(false);
        ScreenIcons.addManual(new BookKey("native", new ResourceLocation("arcane_framework", "dev_parchment")));
        ScreenIcons.addManual(new BookKey("native", new ResourceLocation("arcane_framework", "dev_test")));
        TestClient.run(client, "world", "inventory");
        List<ScreenIconsClient.Entry> placed = ScreenIconsClient.entries(mc.f_91080_, CodexClientConfig.iconSize());
        Rect top = placed.get(1).rect();
        // Both icons were added without coordinates, and the test asserts that they overlap at
        // this point; entry 1, added second, is the one on top.
        assertTrue(placed.get(0).rect().contains(top.x() + 2, top.y() + 1));
        client.run("move " + (top.x() + 2) + " " + (top.y() + 1));
        assertTrue(TestClient.drawn(client).contains("Dev Test Book"));
        client.run("click " + (top.x() + 2) + " " + (top.y() + 1));
        assertEquals("Dev Test Book", mc.f_91080_.m_96636_().getString());
    }
}
