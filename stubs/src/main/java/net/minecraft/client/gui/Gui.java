// Stand-in of Minecraft 1.20.1's Gui (the in-game HUD): holds the chat.
package net.minecraft.client.gui;

import net.minecraft.client.gui.components.ChatComponent;

/**
 * Holds only the chat; the real Gui also draws the HUD.
 */
public class Gui {
    private final ChatComponent chat = new ChatComponent();

    /** getChat */
    public ChatComponent m_93076_() {
        return chat;
    }
}
