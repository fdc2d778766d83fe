// Stand-in of Minecraft 1.20.1's survival InventoryScreen (176 x 166), recipe book closed.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class InventoryScreen extends AbstractContainerScreen<Object> {
    private final RecipeBookComponent recipeBook = new RecipeBookComponent();

    public InventoryScreen(Player player) {
        super(Component.m_237115_("container.crafting"), 176, 166);
    }

    /** getRecipeBookComponent */
    public RecipeBookComponent m_5564_() {
        return recipeBook;
    }
}
