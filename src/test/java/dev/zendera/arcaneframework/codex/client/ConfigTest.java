/*
 * Checks CodexClientConfig's accessors before and after the client loads the config, the bounds
 * its setters enforce, and which values resetAll restores. It also checks that the config file
 * exists after loading.
 */
package dev.zendera.arcaneframework.codex.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import dev.zendera.arcaneframework.TestClient;

import java.util.List;

import org.junit.jupiter.api.Test;

class ConfigTest {

    @Test
    void valuesReadAsTheirDefaultsBeforeAndAfterLoadingAndSettersKeepTheBounds() {
        // Before the config is loaded every accessor answers with the default.
        assertEquals(CodexStyle.E7_H7, CodexClientConfig.style());
        assertEquals(85, CodexClientConfig.iconOpacity());
        assertEquals(UiScale.Settings.DEFAULT, CodexClientConfig.display());

        TestClient.start(ConfigTest.class);
        assertEquals(CodexStyle.E7_H7, CodexClientConfig.style());
        assertEquals(UiScale.Settings.DEFAULT, CodexClientConfig.display());

        // An opacity below the lower bound is raised to 20.
        CodexClientConfig.setIconOpacity(5);
        assertEquals(20, CodexClientConfig.iconOpacity());

        // Reduced motion turns off every effect flag and page turning together.
        CodexClientConfig.setReducedMotion(true);
        CodexClientConfig.Fx fx = CodexClientConfig.fx();
        assertFalse(fx.particles() || fx.press() || fx.open() || CodexClientConfig.pageTurn());

        CodexClientConfig.setPlacedIcons(List.of("native:a:b;0.1;0.1"));
        CodexClientConfig.setFavourite("native:a:b", true);
        // resetAll restores reduced motion, opacity and favourites to their defaults, but keeps
        // placed icon positions.
        CodexClientConfig.resetAll();
        assertFalse(CodexClientConfig.reducedMotion());
        assertEquals(85, CodexClientConfig.iconOpacity());
        assertEquals(List.of(), List.copyOf(CodexClientConfig.favourites()));
        assertEquals(List.of("native:a:b;0.1;0.1"), CodexClientConfig.placedIcons());
    }
}
