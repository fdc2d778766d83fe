// Stand-in of Minecraft 1.20.1's Component (SRG names): literal and translatable text, resolved
// through the language files on the class path when read.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;
import net.minecraft.util.FormattedCharSequence;

public interface Component extends FormattedText {

    /** getVisualOrderText */
    default FormattedCharSequence m_7532_() {
        String text = getString();
        return () -> text;
    }

    /** literal */
    static Component m_237113_(String text) {
        return () -> text;
    }

    /** translatable */
    static Component m_237115_(String key) {
        return () -> Language.getInstance().format(key, key);
    }

    /** translatable with arguments */
    static Component m_237110_(String key, Object... args) {
        return () -> Language.getInstance().format(key, key, args);
    }

    /** translatableWithFallback */
    static Component m_264568_(String key, String fallback) {
        return () -> Language.getInstance().format(key, fallback);
    }
}
