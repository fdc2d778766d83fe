package dev.zendera.arcaneframework.codex.content;

import java.util.Objects;

import net.minecraft.network.chat.Component;

/**
 * A block of text set apart from the surrounding page text.
 */
public record Callout(Component text) implements PageComponent {

    public Callout {
        Objects.requireNonNull(text, "text");
    }

    @Override
    public String searchText() {
        // getString flattens the component, so search sees plain text only.
        return text.getString();
    }
}
