// Stand-in of Modopedia's BookScreenFactory: makes the screens of one book type.
package net.favouriteless.modopedia.api.book;

import javax.annotation.Nullable;

import net.minecraft.client.gui.screens.Screen;

public interface BookScreenFactory<T extends BookType> {
    Screen openLandingScreen(Book book, T type, String langCode, BookContent.LocalisedBookContent content,
                             @Nullable Screen lastScreen);
}
