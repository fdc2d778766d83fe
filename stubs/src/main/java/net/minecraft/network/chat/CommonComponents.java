// Stand-in of Minecraft 1.20.1's CommonComponents.
package net.minecraft.network.chat;

public final class CommonComponents {
    /** EMPTY */
    public static final Component f_237098_ = Component.m_237113_("");

    private CommonComponents() {
    }
}
