/*
 * Holds one process-wide ReadingState, read lazily from a JSON file in the config directory on the
 * first get and written back by save. Both get and save are synchronized on the class, so the
 * first load happens once. markSeen saves only when the flag actually changed. A missing file
 * yields an empty state.
 */
package dev.zendera.arcaneframework.codex.client;

import dev.zendera.arcaneframework.ArcaneFramework;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.fml.loading.FMLPaths;

/**
 * The reading-state store: {@code config/arcane_framework_reading.json}, loaded lazily and written
 * out by {@link #save}.
 */
public final class ReadingStateStore {

    private static ReadingState state;

    private ReadingStateStore() {
    }

    private static Path file() {
        return FMLPaths.CONFIGDIR.get().resolve("arcane_framework_reading.json");
    }

    public static synchronized ReadingState get() {
        if (state == null) {
            String json = null;
            try {
                if (Files.exists(file())) {
                    json = Files.readString(file(), StandardCharsets.UTF_8);
                }
            } catch (IOException e) {
                ArcaneFramework.LOGGER.warn("Could not read the reading state: {}", e.toString());
            }
            // Runs even after a read failure, with json still null, so get never returns null.
            state = ReadingState.fromJson(json);
        }
        return state;
    }

    public static synchronized void save() {
        try {
            Files.writeString(file(), get().toJson(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            ArcaneFramework.LOGGER.warn("Could not save the reading state: {}", e.toString());
        }
    }

    /**
     * Immediately records "seen" if not already true.
     */
    public static void markSeen(String key) {
        if (get().markSeen(key)) {
            save();
        }
    }
}
