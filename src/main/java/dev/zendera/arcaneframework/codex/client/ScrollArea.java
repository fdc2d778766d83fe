package dev.zendera.arcaneframework.codex.client;

/**
 * A vertical scroll position clamped to the overflow between the laid-out
 * content height and the viewport height. Zero overflow means no scrolling.
 */
final class ScrollArea {
	private int viewHeight;
	private int contentHeight;
	private int offset;

	void setSizes(int viewHeight, int contentHeight) {
		this.viewHeight = viewHeight;
		this.contentHeight = contentHeight;
		// Re-clamps after a resize. Content shrinking to 300 with view 200 gives max 100, so an
		// offset of 250 becomes 100.
		this.offset = clamp(offset);
	}

	/** The farthest the page may scroll; zero when it all fits. */
	int max() {
		return Math.max(0, contentHeight - viewHeight);
	}

	int offset() {
		return offset;
	}

	void reset() {
		offset = 0;
	}

	/** Scrolls by {@code pixels} (positive = down), keeping the offset in bounds. */
	void scrollBy(int pixels) {
		offset = clamp(offset + pixels);
	}

	int viewHeight() {
		return viewHeight;
	}

	int contentHeight() {
		return contentHeight;
	}

	private int clamp(int value) {
		// Max is never negative, so an overflow of zero pins the offset at 0.
		return Math.max(0, Math.min(value, max()));
	}
}
