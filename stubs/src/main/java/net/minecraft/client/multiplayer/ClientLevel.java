// Stand-in of Minecraft 1.20.1's ClientLevel: the joined world.
package net.minecraft.client.multiplayer;

/**
 * Holds nothing, unlike vanilla's.
 */
public class ClientLevel {
}
