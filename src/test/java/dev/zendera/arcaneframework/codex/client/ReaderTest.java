/*
 * Opens the dev test book by its chat command and follows the reader's page counter. It checks a
 * Next click, a link on the long second page, and Backspace returning to the page that was left.
 */
package dev.zendera.arcaneframework.codex.client;

import static dev.zendera.arcaneframework.TestClient.clickOn;
import static dev.zendera.arcaneframework.TestClient.drawn;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.zendera.arcaneframework.TestClient;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class ReaderTest {

    @Test
    void theReaderTurnsPagesFollowsALinkAndGoesBack() {
        Main client = TestClient.start(ReaderTest.class);
        // The wait gives the command time to open the reader before the screen is checked.
        TestClient.run(client, "world", "chat /arcane_codex arcane_framework:dev_test", "wait 1000");
        assertInstanceOf(CodexScreen.class, Minecraft.m_91087_().f_91080_);
        assertTrue(drawn(client).contains("1 / 3"));

        clickOn(client, "Next >");
        assertTrue(drawn(client).contains("2 / 3"));

        // The long page ends with a link back to the introduction.
        client.run("key END");
        // Ten page-downs after End bring the link at the bottom of the long page on screen so it
        // can be clicked.
        for (int i = 0; i < 10; i++) client.run("key PAGE_DOWN");
        clickOn(client, "Back to the introduction");
        assertTrue(drawn(client).contains("1 / 3"));

        client.run("key BACKSPACE");
        assertTrue(drawn(client).contains("2 / 3"));
    }
}
