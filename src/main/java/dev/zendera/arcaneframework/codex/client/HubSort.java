package dev.zendera.arcaneframework.codex.client;

public enum HubSort {
    /**
     * Items keep the order they are given in, because HubOrder compares them as equal.
     */
    SOURCE,
    NAME,
    // The most recently used first.
    RECENT
}
