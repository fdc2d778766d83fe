/*
 * Test helpers that boot the client in a game directory of the test class's own and drive it by
 * text commands. They then read back the strings the open screen drew, to find and click labels.
 * start must come first, and the other helpers work on the Main it returns.
 */
package dev.zendera.arcaneframework;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.main.Main;

/**
 * Starts the stand-in client with the mod, as the README's start command does, in a fresh game
 * directory of the test class's own. Each test class runs in its own JVM (see the pom), so each
 * gets the mod loaded once.
 */
public final class TestClient {
    private TestClient() {
    }

    public static Main start(Class<?> test, String... mods) {
        Path dir = Path.of("target", "run", test.getSimpleName());
        try (Stream<Path> old = Files.exists(dir) ? Files.walk(dir) : Stream.empty()) {
            // Reverse order puts every child path before its parent, so each directory is already
            // empty when it is deleted. A directory that does not exist yields an empty stream and
            // nothing is removed.
            old.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // The game directory is handed over as a system property, which is set before boot runs.
        System.setProperty("stub.gameDir", dir.toString());
        // If no mod names are given, only Main.DEFAULT_MOD is loaded. Any names given replace it
        // completely.
        return Main.boot(mods.length == 0 ? List.of(Main.DEFAULT_MOD) : List.of(mods));
    }

    /** Runs the commands one after another. */
    public static void run(Main client, String... commands) {
        for (String command : commands) client.run(command);
    }

    /** Where the open screen first draws {@code text}. */
    public static GuiGraphics.Drawn at(Main client, String text) {
        // The drawn text must match the whole string exactly, and the first occurrence in draw
        // order wins. A missing label fails the test with an AssertionError that names it.
        return client.render(null).drawn().stream().filter(d -> d.text().equals(text))
                .findFirst().orElseThrow(() -> new AssertionError("\"" + text + "\" is not on the screen"));
    }

    /** Clicks the first place the open screen draws {@code text}. */
    public static void clickOn(Main client, String text) {
        GuiGraphics.Drawn at = at(client, text);
        // The click lands 2 px right of and below the text origin, so it falls inside the label
        // and not on its edge: text drawn at (40, 12) is clicked at (42, 14).
        client.run("click " + (at.x() + 2) + " " + (at.y() + 2));
    }

    /** The strings the open screen draws. */
    public static List<String> drawn(Main client) {
        return client.render(null).drawn().stream().map(GuiGraphics.Drawn::text).toList();
    }
}
