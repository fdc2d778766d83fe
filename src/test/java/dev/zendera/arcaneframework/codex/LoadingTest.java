/*
 * Starts the test client once, then checks what loading leaves behind: two books in the native
 * registry, the native and integration registries both frozen, a source count for each expected
 * integration key, and the client config file written to the config folder.
 */
package dev.zendera.arcaneframework.codex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.zendera.arcaneframework.TestClient;
import dev.zendera.arcaneframework.bookintegration.BookIntegrationRegistry;

import java.nio.file.Files;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.loading.FMLPaths;

import org.junit.jupiter.api.Test;

class LoadingTest {

    @Test
    void loadingRegistersTheDevBooksFreezesBothRegistriesAndLoadsTheConfig() {
        TestClient.start(LoadingTest.class);

        assertTrue(NativeBookRegistry.get(new ResourceLocation("arcane_framework", "dev_test")).isPresent());
        assertTrue(NativeBookRegistry.get(new ResourceLocation("arcane_framework", "dev_parchment")).isPresent());
        // Exactly two, so any further native book found while loading makes this count fail.
        assertEquals(2, NativeBookRegistry.INSTANCE.size());
        assertTrue(NativeBookRegistry.isFrozen());
        assertTrue(BookIntegrationRegistry.isFrozen());
        // containsAll only checks that these keys are present, so extra sources would still pass.
        assertTrue(BookIntegrationRegistry.sourceCounts().keySet().containsAll(
                java.util.List.of("native", "patchouli", "guideme", "modopedia", "ars_nouveau", "dev_failing")));
        assertTrue(Files.exists(FMLPaths.CONFIGDIR.get().resolve("arcane_framework-client.toml")));
    }
}
