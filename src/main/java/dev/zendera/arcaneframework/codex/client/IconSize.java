/*
 * Three square icon sizes; width and height both return the same pixel count.
 */
package dev.zendera.arcaneframework.codex.client;

public enum IconSize {
    S(18), M(24), L(36);

    private final int px;

    IconSize(int px) {
        this.px = px;
    }

    public int width() {
        return px;
    }

    public int height() {
        return px;
    }
}
