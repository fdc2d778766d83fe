// Stand-in of Minecraft 1.20.1's LocalPlayer: the player of the joined world.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;

/**
 * Adds nothing, unlike vanilla's.
 */
public class LocalPlayer extends Player {
}
