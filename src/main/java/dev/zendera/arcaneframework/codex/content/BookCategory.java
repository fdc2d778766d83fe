package dev.zendera.arcaneframework.codex.content;

import java.util.List;
import java.util.Objects;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * A named group of {@link BookPage pages}.
 *
 * @param id identifier
 * @param title display title
 * @param pages pages, in display order; never empty
 */
public record BookCategory(ResourceLocation id, Component title, List<BookPage> pages) {

    public BookCategory {
        // Non-null checks cover id and title only; a null pages list fails in List.copyOf below.
        Objects.requireNonNull(id, "id");
        Objects.requireNonNull(title, "title of category " + id);
        // The copy is taken before the emptiness check, so the builder clearing its own list
        // afterwards leaves this category intact.
        pages = List.copyOf(pages);
        if (pages.isEmpty()) {
            throw new IllegalStateException("Category " + id + " has no pages.");
        }
    }
}
