// Stand-in of Minecraft 1.20.1's KeyMapping (SRG names): a named binding that counts its key's
// presses until they are consumed.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;

/**
 * Keeps no held-down state here; Minecraft's KeyMapping also tracks isDown.
 */
public class KeyMapping {
    private static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();
    private static final Map<InputConstants.Key, KeyMapping> MAP = new HashMap<>();

    final String name;
    private final InputConstants.Key defaultKey;
    InputConstants.Key key;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this.name = name;
        this.defaultKey = new InputConstants.Key(keyCode);
        this.key = defaultKey;
        ALL.put(name, this);
        MAP.put(key, this);
    }

    /** click: a press of {@code key} counts for the mapping bound to it. */
    public static void m_90835_(InputConstants.Key key) {
        KeyMapping mapping = MAP.get(key);
        if (mapping != null) mapping.clickCount++;
    }

    /** resetMapping: rebuilds the key lookup after a rebinding. */
    public static void m_90854_() {
        MAP.clear();
        for (KeyMapping mapping : ALL.values()) MAP.put(mapping.key, mapping);
    }

    /** setKey */
    public void m_90848_(InputConstants.Key key) {
        this.key = key;
    }

    /** consumeClick */
    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** getTranslatedKeyMessage */
    public Component m_90863_() {
        return key.m_84875_();
    }

    /** isDefault */
    public boolean m_90864_() {
        return key.equals(defaultKey);
    }

    /** getDefaultKey */
    public InputConstants.Key m_90861_() {
        return defaultKey;
    }
}
