// Stand-in of Ars Nouveau, for running the mod outside the game: what it registers while the
// game loads (its worn notebook item).
package com.hollingsworth.arsnouveau;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ArsNouveau {
    private ArsNouveau() {
    }

    public static void init() {
        BuiltInRegistries.f_257033_.register(new Item(new ResourceLocation("ars_nouveau", "worn_notebook")));
    }
}
