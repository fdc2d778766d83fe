package dev.zendera.arcaneframework.codex.content;

import java.util.List;
import java.util.Objects;

import net.minecraft.resources.ResourceLocation;

/**
 * A recipe: its input items and the item it produces.
 *
 * @param inputs the ingredients, by item id, never empty
 * @param output the crafted item
 */
public record Recipe(List<ResourceLocation> inputs, ResourceLocation output) implements PageComponent {

    public Recipe {
        Objects.requireNonNull(output, "output");
        // The copy comes first, so the check sees the stored list. Null inputs fail here. Recipes
        // have no search text.
        inputs = List.copyOf(inputs);
        if (inputs.isEmpty()) throw new IllegalArgumentException("A recipe needs at least one input.");
    }
}
