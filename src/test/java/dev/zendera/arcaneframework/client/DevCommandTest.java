/*
 * Drives the /arcane_codex chat command through a running client. A known native book id opens the
 * reader, and an unknown or unparseable id is reported in chat. With no argument the command opens
 * the hub.
 */
package dev.zendera.arcaneframework.client;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.zendera.arcaneframework.TestClient;
import dev.zendera.arcaneframework.codex.client.CodexHubScreen;
import dev.zendera.arcaneframework.codex.client.CodexScreen;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class DevCommandTest {

    @Test
    void theCommandOpensANativeBookOrTheHubAndReportsFailuresInChat() {
        Main client = TestClient.start(DevCommandTest.class);
        Minecraft mc = Minecraft.m_91087_();
        List<String> chat = mc.f_91065_.m_93076_().lines();

        TestClient.run(client, "world", "chat /arcane_codex arcane_framework:dev_test");
        assertInstanceOf(CodexScreen.class, mc.f_91080_);

        // ESCAPE closes the reader first. An unknown id is then reported as the id followed by the
        // NOT_FOUND result name.
        TestClient.run(client, "key ESCAPE", "chat /arcane_codex arcane_framework:nope");
        assertTrue(chat.contains("arcane_framework:nope: NOT_FOUND"), chat.toString());

        client.run("chat /arcane_codex a:b:c");
        // The extra colon makes the id unparseable, so the newest chat line carries a parse error
        // that gives its position instead of an open result.
        assertTrue(chat.get(chat.size() - 1).startsWith("Invalid ID at position 13"), chat.toString());

        client.run("chat /arcane_codex");
        assertInstanceOf(CodexHubScreen.class, mc.f_91080_);
    }
}
