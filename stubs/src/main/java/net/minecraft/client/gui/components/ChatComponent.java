// Stand-in of Minecraft 1.20.1's ChatComponent: keeps and prints the chat lines.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class ChatComponent {
    private final List<String> lines = new ArrayList<>();

    /** addMessage */
    public void m_93785_(Component message) {
        lines.add(message.getString());
        // Prints to standard output; the real chat logs through its logger.
        System.out.println("chat: " + message.getString());
    }

    public List<String> lines() {
        return lines;
    }
}
