// Stand-in of Minecraft 1.20.1's NarratableEntry: an element the narrator can read.
package net.minecraft.client.gui.narration;

/**
 * Empty here; the real interface declares narration methods.
 */
public interface NarratableEntry {
}
