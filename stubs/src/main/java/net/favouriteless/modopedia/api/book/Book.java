// Stand-in of Modopedia's Book: one book definition.
package net.favouriteless.modopedia.api.book;

import javax.annotation.Nullable;

public interface Book {
    @Nullable
    String getTitle();

    @Nullable
    String getSubtitle();

    BookType getType();
}
