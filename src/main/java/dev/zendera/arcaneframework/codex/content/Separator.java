package dev.zendera.arcaneframework.codex.content;

/**
 * A separator between the components before it and those after it.
 */
public record Separator() implements PageComponent {
}
