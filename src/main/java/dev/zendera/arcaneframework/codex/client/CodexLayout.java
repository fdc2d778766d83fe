/*
 * Computes the Almanac's fixed layout from the screen size and the font line height. A panel is
 * centred and capped at MAX_W by MAX_H, and its inside, minus the frame, is split into two pages.
 * On the left page the search field sits at the top, the navigation row at the bottom, and the
 * table of contents fills the space between. On the right page the title line, the scrolled
 * viewport and another navigation row are stacked the same way. Each derived width and height is
 * kept at 1 pixel or more.
 */
package dev.zendera.arcaneframework.codex.client;

/**
 * The Almanac's base layout: panel, two pages, search field, table of contents,
 * content viewport and navigation rows.
 */
record CodexLayout(Rect panel, Rect leftPage, Rect rightPage, Rect search, Rect toc, int titleY,
                   Rect viewport, Rect leftNav, Rect rightNav) {

    static final int MARGIN = 6;
    static final int MAX_W = 380;
    static final int MAX_H = 240;
    static final int FRAME = 3;
    static final int PAD = 8;
    /**
     * Width of the scrollbar column beside the viewport.
     */
    static final int SCROLLBAR_W = 4;
    /**
     * The fixed search-field height.
     */
    static final int SEARCH_H = 14;

    static Rect centered(int screenW, int screenH, int maxW, int maxH) {
        // For a 320 by 200 screen, w = min(308, 380) = 308 and h = min(188, 240) = 188, giving x =
        // y = 6. The floor of 40 lets the panel be larger than a very small screen, and then x or
        // y become negative.
        int w = Math.max(40, Math.min(screenW - MARGIN * 2, maxW));
        int h = Math.max(40, Math.min(screenH - MARGIN * 2, maxH));
        return new Rect((screenW - w) / 2, (screenH - h) / 2, w, h);
    }

    static CodexLayout compute(int screenW, int screenH, int lineHeight) {
        Rect panel = centered(screenW, screenH, MAX_W, MAX_H);
        int pagesW = panel.w() - FRAME * 2;
        // Any odd pixel goes to the right page. For example, a panel 309 wide gives pagesW 303, a
        // left page of 151 and a right page of 152.
        int leftW = pagesW / 2;
        Rect left = new Rect(panel.x() + FRAME, panel.y() + FRAME, leftW, panel.h() - FRAME * 2);
        Rect right = new Rect(left.right(), left.y(), pagesW - leftW, left.h());

        int navH = lineHeight + 4;
        // The navigation row is one line plus 4 pixels high and sits 4 pixels above the page's
        // bottom edge.
        Rect leftNav = new Rect(left.x() + PAD, left.bottom() - navH - 4, Math.max(1, left.w() - PAD * 2), navH);
        Rect rightNav = new Rect(right.x() + PAD, right.bottom() - navH - 4, Math.max(1, right.w() - PAD * 2), navH);

        Rect search = new Rect(left.x() + PAD, left.y() + PAD, Math.max(1, left.w() - PAD * 2), SEARCH_H);
        int tocY = search.bottom() + 6;
        // The table of contents starts 6 pixels below the search field and ends 4 pixels above the
        // left navigation row.
        Rect toc = new Rect(search.x(), tocY, search.w(), Math.max(1, leftNav.y() - 4 - tocY));

        int titleY = right.y() + PAD;
        // The viewport starts one text line plus 7 pixels below the title's y.
        int viewY = titleY + lineHeight + 7;
        Rect viewport = new Rect(right.x() + PAD, viewY,
                Math.max(1, right.w() - PAD * 2 - SCROLLBAR_W - 2),
                Math.max(1, rightNav.y() - 4 - viewY));

        return new CodexLayout(panel, left, right, search, toc, titleY, viewport, leftNav, rightNav);
    }
}
