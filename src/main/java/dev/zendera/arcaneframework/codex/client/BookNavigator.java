package dev.zendera.arcaneframework.codex.client;

import net.minecraft.resources.ResourceLocation;

/**
 * In-book navigation the page components can call back into without knowing
 * anything about screens. Reached through a {@link RenderContext}.
 */
public interface BookNavigator {
    /** {@code true} when {@code page} exists in this book - guards
     * {@link dev.zendera.arcaneframework.codex.content.PageLink} clicks so a bad
     * target is a silent no-op. */
    boolean hasPage(ResourceLocation page);

    /** Opens {@code page}. */
    void navigate(ResourceLocation page);
}
