package dev.zendera.arcaneframework.codex.content;

import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * One item, with an optional caption.
 *
 * @param item the item to show, by id
 * @param caption one line under the item, or {@code null} to render without one
 */
public record ItemIcon(ResourceLocation item, @Nullable Component caption) implements PageComponent {

    public ItemIcon {
        Objects.requireNonNull(item, "item");
    }

    @Override
    public String searchText() {
        // No caption gives an empty string, which only an empty query matches.
        return caption == null ? "" : caption.getString();
    }
}
