// Stand-in of Minecraft 1.20.1's FormattedText: text a Font can measure and wrap.
package net.minecraft.network.chat;

public interface FormattedText {
    String getString();
}
