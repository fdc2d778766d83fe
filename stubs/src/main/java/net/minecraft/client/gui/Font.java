// Stand-in of Minecraft 1.20.1's Font (SRG names): a fixed 6 px per character, 9 px line font
// that measures, wraps and cuts text.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    /**
     * Every character is 6 px wide, so widths, cuts and wraps here just count characters; the real
     * Font measures each glyph, so narrow letters take less room.
     */
    public static final int CHAR_WIDTH = 6;

    /** lineHeight */
    public final int f_92710_ = 9;

    /** width */
    public int m_92852_(FormattedText text) {
        return m_92895_(text.getString());
    }

    /** width */
    public int m_92895_(String text) {
        return text == null ? 0 : text.length() * CHAR_WIDTH;
    }

    /** width */
    public int m_92724_(FormattedCharSequence text) {
        return m_92895_(text.text());
    }

    /** plainSubstrByWidth */
    public String m_92834_(String text, int width) {
        return text.substring(0, Math.max(0, Math.min(text.length(), width / CHAR_WIDTH)));
    }

    /** split: word wrap to a width. */
    public List<FormattedCharSequence> m_92923_(FormattedText text, int width) {
        int max = Math.max(1, width / CHAR_WIDTH);
        List<FormattedCharSequence> out = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                if (!line.isEmpty() && line.length() + 1 + word.length() <= max) {
                    line.append(' ').append(word);
                    continue;
                }
                if (!line.isEmpty()) {
                    add(out, line.toString());
                    line.setLength(0);
                }
                while (word.length() > max) {
                    add(out, word.substring(0, max));
                    word = word.substring(max);
                }
                line.append(word);
            }
            add(out, line.toString());
        }
        return out;
    }

    private static void add(List<FormattedCharSequence> out, String line) {
        out.add(() -> line);
    }
}
