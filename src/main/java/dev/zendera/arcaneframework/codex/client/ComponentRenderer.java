package dev.zendera.arcaneframework.codex.client;

import dev.zendera.arcaneframework.codex.content.PageComponent;

import net.minecraft.client.gui.Font;

/** Builds the client-side form of one page component kind. */
@FunctionalInterface
public interface ComponentRenderer<T extends PageComponent> {
    /**
     * contentWidth is the page viewport width; the result's height sets where the next component
     * starts.
     */
    PreparedComponent prepare(T component, int contentWidth, Font font);
}
