package dev.zendera.arcaneframework.codex.content;

import java.util.Objects;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * A reference to another {@link BookPage}.
 *
 * @param label link text
 * @param target id of the page it leads to
 */
public record PageLink(Component label, ResourceLocation target) implements PageComponent {

    public PageLink {
        Objects.requireNonNull(label, "label");
        // Whether the target exists is checked by BookContent when the book is built, not here.
        Objects.requireNonNull(target, "target");
    }

    @Override
    public String searchText() {
        // Search sees the visible label only, not the target id.
        return label.getString();
    }
}
