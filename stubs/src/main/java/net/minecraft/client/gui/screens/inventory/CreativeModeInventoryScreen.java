// Stand-in of Minecraft 1.20.1's CreativeModeInventoryScreen (195 x 136).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class CreativeModeInventoryScreen extends AbstractContainerScreen<Object> {
    public CreativeModeInventoryScreen(Player player) {
        // Ignores the player, from which vanilla builds its menu.
        super(Component.m_237115_("itemGroup.search"), 195, 136);
    }
}
