/*
 * Opens the hub in a world and checks the total book count and the source tags it draws. It then
 * checks that typing in the search field narrows the list to the single matching book.
 */
package dev.zendera.arcaneframework.codex.client;

import static dev.zendera.arcaneframework.TestClient.clickOn;
import static dev.zendera.arcaneframework.TestClient.drawn;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.zendera.arcaneframework.TestClient;

import java.util.List;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class HubBrowseTest {

    @Test
    void theHubListsTheBooksOfEverySourceAndTheSearchFiltersThem() {
        Main client = TestClient.start(HubBrowseTest.class);
        TestClient.run(client, "world", "key P");

        List<String> all = drawn(client);
        // 11 books (native, explicit and each provider's, with the tests' own Modopedia book) and
        // the 4 catalog rows.
        assertTrue(all.contains("15 books"), all.toString());
        // The source labels checked here are short upper-case tags.
        assertTrue(all.containsAll(List.of("CODEX", "DEV_EXT", "PATCHOU", "MODOPED")), all.toString());

        clickOn(client, "Search");
        // The text goes into the search field focused by the click above. Only the book titled
        // "Field" matches, so the count drops to 1 and the CODEX tag is no longer drawn.
        client.run("type field");
        List<String> found = drawn(client);
        assertTrue(found.contains("1 books"), found.toString());
        assertTrue(found.contains("Field"), found.toString());
        assertFalse(found.contains("CODEX"), found.toString());
    }
}
