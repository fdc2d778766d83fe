/*
 * With no supported mods installed, the hub's catalog row for a searched mod shows a count of one
 * and NOT INSTALLED. Pressing Get and confirming with Yes asks the client to open that mod's page,
 * which is checked through printed output.
 */
package dev.zendera.arcaneframework.codex;

import static dev.zendera.arcaneframework.TestClient.clickOn;
import static dev.zendera.arcaneframework.TestClient.drawn;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.zendera.arcaneframework.TestClient;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class CatalogTest {

    @Test
    void aMissingSupportedModShowsAsNotInstalledAndGetAsksToOpenItsPage() {
        // The property is set to empty before start, so it is already in effect when the client
        // boots.
        System.setProperty("stub.mods", "");
        Main client = TestClient.start(CatalogTest.class);
        TestClient.run(client, "world", "key P");
        clickOn(client, "Search");
        client.run("type patchouli");
        clickOn(client, "P");
        List<String> shown = drawn(client);
        assertTrue(shown.contains("1 books") && shown.contains("NOT INSTALLED"), shown.toString());

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The request to open the page is only visible as printed output, so stdout is captured
        // here. The finally block restores it even if a click fails its lookup.
        System.setOut(new PrintStream(printed, true));
        try {
            clickOn(client, "Get");
            clickOn(client, "Yes");
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("open uri: https://modrinth.com/mod/patchouli"), printed.toString());
    }
}
