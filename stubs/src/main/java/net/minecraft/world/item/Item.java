// Stand-in of Minecraft 1.20.1's Item: an id whose name comes from the language files.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    private final ResourceLocation id;

    /**
     * Minecraft's Item takes Properties, its id coming from the registry.
     */
    public Item(ResourceLocation id) {
        this.id = id;
    }

    public ResourceLocation id() {
        return id;
    }

    /** getDescriptionId */
    public String m_5524_() {
        return "item." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
