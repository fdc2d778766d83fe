// Stand-in of Minecraft 1.20.1's survival InventoryScreen (176 x 166), with the recipe-book button
// (20 x 18 at leftPos + 104, height / 2 - 22) that opens and closes the recipe book.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class InventoryScreen extends AbstractContainerScreen<Object> {
    private final RecipeBookComponent recipeBook = new RecipeBookComponent();

    public InventoryScreen(Player player) {
        // The player is ignored; vanilla builds the screen's crafting menu and the recipe book's
        // settings from it.
        super(Component.m_237115_("container.crafting"), 176, 166);
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        f_97735_ = recipeBook.updateScreenPosition(f_96543_, f_97726_);
        m_142416_(new Button(f_97735_ + 104, f_96544_ / 2 - 22, 20, 18, CommonComponents.f_237098_, () -> {
            recipeBook.toggleVisibility();
            m_232761_();
        }));
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.m_88315_(g, mouseX, mouseY, partialTick);
        recipeBook.render(g, f_96543_, f_96544_);
    }

    /** getRecipeBookComponent */
    public RecipeBookComponent m_5564_() {
        return recipeBook;
    }
}
