/*
 * Boots a production client and checks that its catalog is not empty but holds no book whose key
 * contains "dev".
 */
package dev.zendera.arcaneframework.codex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.zendera.arcaneframework.TestClient;
import dev.zendera.arcaneframework.bookintegration.BookIntegrationRegistry;

import java.util.List;

import net.minecraftforge.fml.loading.FMLLoader;

import org.junit.jupiter.api.Test;

/** Runs in a production client, without the dev-only data on the class path (see the pom). */
class ProductionTest {

    @Test
    void aProductionClientListsNoDevBook() {
        TestClient.start(ProductionTest.class);

        assertTrue(FMLLoader.isProduction());
        // The non-empty check comes first so the filter below cannot pass on an empty catalog.
        assertFalse(BookIntegrationRegistry.catalog().isEmpty());
        assertEquals(List.of(), BookIntegrationRegistry.catalog().stream()
                .filter(b -> b.key().toString().contains("dev")).toList());
    }
}
