// Stand-in of Minecraft 1.20.1's Player.
package net.minecraft.world.entity.player;

/**
 * Empty and concrete here, unlike Minecraft's Player, an abstract LivingEntity.
 */
public class Player {
}
