// Stand-in of Minecraft 1.20.1's Options (SRG names): the language and the key bindings, which are
// saved to options.txt in the game directory (setting stub.gameDir) as lines key_<name>:<key code>.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only key bindings are kept; the real Options also loads and saves every other setting from
 * options.txt.
 */
public class Options {
    /** languageCode */
    public String f_92075_ = "en_us";
    /** keyMappings */
    public final List<KeyMapping> f_92059_ = new ArrayList<>();

    /** setKey: binds the key, then saves the options. */
    public void m_92159_(KeyMapping mapping, InputConstants.Key key) {
        mapping.m_90848_(key);
        m_92169_();
    }

    /** load: reads the saved key bindings back, then rebuilds the key lookup. */
    public void m_92140_() {
        Map<String, String> saved = new HashMap<>();
        try {
            if (Files.exists(file())) {
                for (String line : Files.readAllLines(file())) {
                    String[] parts = line.split(":", 2);
                    if (parts.length == 2) saved.put(parts[0], parts[1]);
                }
            }
        } catch (IOException e) {
            // A read failure throws here, where the real Options logs it and carries on.
            throw new UncheckedIOException(e);
        }
        for (KeyMapping mapping : f_92059_) {
            String code = saved.get("key_" + mapping.name);
            if (code != null) mapping.m_90848_(new InputConstants.Key(Integer.parseInt(code)));
        }
        KeyMapping.m_90854_();
    }

    /** save */
    public void m_92169_() {
        try {
            // Each key is written as its integer code, where the real Options writes the key's
            // name, such as key.keyboard.w.
            Files.write(file(), f_92059_.stream().map(m -> "key_" + m.name + ":" + m.key.m_84873_()).toList());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Path file() {
        return Path.of(System.getProperty("stub.gameDir", "run"), "options.txt");
    }
}
