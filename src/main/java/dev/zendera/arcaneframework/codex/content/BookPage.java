package dev.zendera.arcaneframework.codex.content;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * One page of a book: a title and the components that fill it, in order.
 *
 * @param id identifier, which {@link PageLink links} point at
 * @param title display title
 * @param components components, in display order; may be empty
 */
public record BookPage(ResourceLocation id, Component title, List<PageComponent> components) {

    public BookPage {
        Objects.requireNonNull(id, "id");
        Objects.requireNonNull(title, "title of page " + id);
        // Empty is allowed here, unlike pages in a category. A null list or element fails in
        // List.copyOf.
        components = List.copyOf(components);
    }

    /**
     * Everything on a page, as far as search can see it.
     *
     * @param lowerQuery the already-lowercased query
     * @return whether the title or any component matches
     */
    public boolean matches(String lowerQuery) {
        // Both sides use Locale.ROOT, so results do not depend on the default locale. A query that
        // is not lowercased the same way never matches uppercase text. An empty query matches
        // every page.
        if (title.getString().toLowerCase(Locale.ROOT).contains(lowerQuery)) return true;
        for (PageComponent c : components) {
            if (c.searchText().toLowerCase(Locale.ROOT).contains(lowerQuery)) return true;
        }
        return false;
    }
}
