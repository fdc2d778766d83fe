// Stand-in of Minecraft 1.20.1's InputConstants: keys by GLFW key code, with their names.
package com.mojang.blaze3d.platform;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public final class InputConstants {
    /** The GLFW key names the stand-in client accepts, by name. */
    public static final Map<String, Integer> NAMES = new LinkedHashMap<>();

    static {
        for (char c = 'A'; c <= 'Z'; c++) NAMES.put(String.valueOf(c), (int) c);
        for (char c = '0'; c <= '9'; c++) NAMES.put(String.valueOf(c), (int) c);
        for (int i = 1; i <= 12; i++) NAMES.put("F" + i, GLFW.GLFW_KEY_F1 + i - 1);
        NAMES.put("SPACE", GLFW.GLFW_KEY_SPACE);
        NAMES.put("ESCAPE", GLFW.GLFW_KEY_ESCAPE);
        NAMES.put("ENTER", GLFW.GLFW_KEY_ENTER);
        NAMES.put("TAB", GLFW.GLFW_KEY_TAB);
        NAMES.put("BACKSPACE", GLFW.GLFW_KEY_BACKSPACE);
        NAMES.put("DELETE", GLFW.GLFW_KEY_DELETE);
        NAMES.put("RIGHT", GLFW.GLFW_KEY_RIGHT);
        NAMES.put("LEFT", GLFW.GLFW_KEY_LEFT);
        NAMES.put("DOWN", GLFW.GLFW_KEY_DOWN);
        NAMES.put("UP", GLFW.GLFW_KEY_UP);
        NAMES.put("PAGE_UP", GLFW.GLFW_KEY_PAGE_UP);
        NAMES.put("PAGE_DOWN", GLFW.GLFW_KEY_PAGE_DOWN);
        NAMES.put("HOME", GLFW.GLFW_KEY_HOME);
        NAMES.put("END", GLFW.GLFW_KEY_END);
        NAMES.put("KP_ENTER", GLFW.GLFW_KEY_KP_ENTER);
    }

    private InputConstants() {
    }

    /** getKey */
    public static Key m_84827_(int keyCode, int scanCode) {
        // The scan code is ignored and every code is taken as a key code, unlike Minecraft, where
        // a key code of -1 makes getKey use the scan code.
        return new Key(keyCode);
    }

    public static final class Key {
        private final int value;

        public Key(int value) {
            this.value = value;
        }

        /** getValue: the GLFW key code */
        public int m_84873_() {
            return value;
        }

        /** getDisplayName */
        public Component m_84875_() {
            return Component.m_237113_(NAMES.entrySet().stream().filter(e -> e.getValue() == value)
                    .map(Map.Entry::getKey).findFirst().orElse("Key " + value));
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Key k && k.value == value;
        }

        @Override
        public int hashCode() {
            return Objects.hash(value);
        }
    }
}
