// Stand-in of Minecraft 1.20.1's NarrationElementOutput: what the narrator is told.
package net.minecraft.client.gui.narration;

import net.minecraft.network.chat.Component;

/**
 * Here add takes no element type; the real one takes a NarratedElementType first.
 */
public interface NarrationElementOutput {
    /** add (as the element's title) */
    void m_169146_(Component text);
}
