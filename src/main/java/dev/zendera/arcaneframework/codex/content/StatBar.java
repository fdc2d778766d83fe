package dev.zendera.arcaneframework.codex.content;

import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;

/**
 * A single progress bar with a {@code label} and a {@code value}.
 *
 * @param label what is measured
 * @param fraction how full the bar is, <code>0..1</code>, clamped into that range; NaN becomes 0
 * @param value the value shown with it
 * @param tooltip optional extra detail, or null
 */
public record StatBar(Component label, float fraction, Component value, @Nullable Component tooltip)
        implements PageComponent {

    public StatBar {
        Objects.requireNonNull(label, "label");
        Objects.requireNonNull(value, "value");
        // Math.min and Math.max return NaN for a NaN input, so NaN must be tested first. Examples:
        // 1.4 becomes 1, -0.2 becomes 0.
        fraction = Float.isNaN(fraction) ? 0f : Math.max(0f, Math.min(1f, fraction));
    }

    @Override
    public String searchText() {
        // The tooltip is not searched.
        return label.getString() + ' ' + value.getString();
    }
}
