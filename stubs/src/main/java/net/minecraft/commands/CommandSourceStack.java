// Stand-in of the source of a client command (Forge's client command source, SRG names): its
// failures go to the chat.
package net.minecraft.commands;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class CommandSourceStack {
    /** sendFailure */
    public void m_81352_(Component message) {
        // Unstyled here; vanilla shows failures in red.
        Minecraft.m_91087_().f_91065_.m_93076_().m_93785_(message);
    }
}
