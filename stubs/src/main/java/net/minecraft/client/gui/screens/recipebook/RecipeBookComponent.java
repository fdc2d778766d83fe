// Stand-in of Minecraft 1.20.1's RecipeBookComponent: the inventory's recipe book, kept closed.
package net.minecraft.client.gui.screens.recipebook;

public class RecipeBookComponent {
    /** isVisible */
    public boolean m_100385_() {
        return false;
    }
}
