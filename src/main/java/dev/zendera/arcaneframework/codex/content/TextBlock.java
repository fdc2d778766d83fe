package dev.zendera.arcaneframework.codex.content;

import java.util.Objects;

import net.minecraft.network.chat.Component;

/**
 * A paragraph of page text.
 *
 * @param text the paragraph
 */
public record TextBlock(Component text) implements PageComponent {

    public TextBlock {
        Objects.requireNonNull(text, "text");
    }

    @Override
    public String searchText() {
        // getString flattens the component, so search sees plain text only.
        return text.getString();
    }
}
