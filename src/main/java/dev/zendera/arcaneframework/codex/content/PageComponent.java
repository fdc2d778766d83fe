package dev.zendera.arcaneframework.codex.content;

/**
 * A building block of a {@link BookPage}. Components are immutable and stored in a {@link BookContent}.
 *
 * @see TextBlock
 * @see ItemIcon
 * @see Callout
 * @see Separator
 */
public interface PageComponent {

    /**
     * Every word this component shows, as one string. Components that show no text return an
     * empty string.
     *
     * @return the text a search matches against
     */
    default String searchText() {
        // Components that inherit this, such as Separator and Recipe, never match a non-empty
        // query.
        return "";
    }
}
