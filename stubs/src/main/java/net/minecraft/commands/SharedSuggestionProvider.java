// Stand-in of Minecraft 1.20.1's SharedSuggestionProvider (SRG names).
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public interface SharedSuggestionProvider {
    /** suggestResource: the ids whose full form, or path, starts with what was typed. */
    static CompletableFuture<Suggestions> m_82957_(Stream<ResourceLocation> ids, SuggestionsBuilder builder) {
        String typed = builder.getRemaining();
        ids.forEach(id -> {
            // Paths match in any namespace; vanilla matches bare paths only for minecraft ids.
            if (id.toString().startsWith(typed) || typed.indexOf(':') < 0 && id.m_135815_().startsWith(typed)) {
                builder.suggest(id.toString());
            }
        });
        return builder.buildFuture();
    }
}
