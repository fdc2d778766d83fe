/*
 * Reads two pages of the dev test book, closes it, and checks the progress written to
 * arcane_framework_reading.json. It then checks that reopening resumes on that page and that the
 * hub shows the progress.
 */
package dev.zendera.arcaneframework.codex.client;

import static dev.zendera.arcaneframework.TestClient.clickOn;
import static dev.zendera.arcaneframework.TestClient.drawn;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.zendera.arcaneframework.TestClient;

import java.nio.file.Files;
import java.util.Optional;

import net.minecraft.client.main.Main;
import net.minecraftforge.fml.loading.FMLPaths;

import org.junit.jupiter.api.Test;

class ReadingProgressTest {

    @Test
    void progressIsStoredAndReadBack() throws Exception {
        Main client = TestClient.start(ReadingProgressTest.class);
        TestClient.run(client, "world", "chat /arcane_codex arcane_framework:dev_test", "wait 1000");
        clickOn(client, "Next >");
        // Escape closes the reader, and the file is read right after, so the state must already be
        // saved by then.
        client.run("key ESCAPE");

        ReadingState stored = ReadingState.fromJson(Files.readString(
                FMLPaths.CONFIGDIR.get().resolve("arcane_framework_reading.json")));
        String key = "native:arcane_framework:dev_test";
        assertEquals(Optional.of("arcane_framework:long"), stored.lastPage(key, p -> true));
        // Two of the book's three pages visited gives 2/3, which the hub shows as 67 %.
        assertEquals(2 / 3f, stored.progress(key), 0.001f);

        // The book reopens on its last page; the hub shows its progress and drops its NEW mark.
        TestClient.run(client, "chat /arcane_codex arcane_framework:dev_test", "wait 1000");
        assertTrue(drawn(client).contains("2 / 3"));
        // Escape closes the book and P opens the hub, the default hub key that RebindTest also
        // relies on.
        TestClient.run(client, "key ESCAPE", "key P");
        clickOn(client, "Dev Test");
        assertTrue(drawn(client).contains("67 % read"));
        assertFalse(ReadingStateStore.get().isNew(key));
    }
}
