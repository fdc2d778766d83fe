// Stand-in of Modopedia's BookType, for running the mod outside the game: how a book is shown.
package net.favouriteless.modopedia.api.book;

import net.minecraft.resources.ResourceLocation;

public interface BookType {
    ResourceLocation id();
}
