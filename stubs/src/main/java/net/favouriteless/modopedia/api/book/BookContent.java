// Stand-in of Modopedia's BookContent: a book's text, one set per language.
package net.favouriteless.modopedia.api.book;

public interface BookContent {
    /** The content of a book in one language. */
    record LocalisedBookContent(String language, String landingText) {
    }
}
