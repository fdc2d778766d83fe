/*
 * Integer rectangle value with derived right and bottom edges and a half-open point test, so two
 * rectangles sharing an edge never both claim the points on it.
 */
package dev.zendera.arcaneframework.codex.client;

/** An integer rectangle in GUI coordinates: top-left corner plus width and height. */
public record Rect(int x, int y, int w, int h) {

    public int right() {
        return x + w;
    }

    public int bottom() {
        return y + h;
    }

    /** Left and top edges are inside, right and bottom edges outside. */
    public boolean contains(double px, double py) {
        return px >= x && px < right() && py >= y && py < bottom();
    }
}
