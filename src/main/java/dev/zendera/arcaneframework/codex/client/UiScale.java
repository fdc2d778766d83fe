package dev.zendera.arcaneframework.codex.client;

/**
 * The reader's two size controls: the <em>window</em> percentage scales the
 * book's page box, and the <em>text</em> percentage scales the rendered text.
 * In Auto the window scale fits the reference page box into the screen.
 */
public final class UiScale {

	public static final int WINDOW_MIN = 50;
	public static final int WINDOW_MAX = 150;
	public static final int TEXT_MIN = 75;
	public static final int TEXT_MAX = 150;
	/** Both sliders snap to multiples of this. */
	public static final int STEP = 5;

	/** The page box's natural size, used by the auto fit. */
	static final int REF_W = 440;
	static final int REF_H = 252;

	private static final float AUTO_FLOOR = 0.5f;

	/** One effective snapshot of the size settings. */
	public record Settings(boolean windowAuto, int windowPercent, boolean textAuto, int textPercent) {
		public static final Settings DEFAULT = new Settings(true, 100, true, 100);
	}

	private UiScale() {}

	public static int clampWindowPercent(int percent) {
		return snap(percent, WINDOW_MIN, WINDOW_MAX);
	}

	public static int clampTextPercent(int percent) {
		return snap(percent, TEXT_MIN, TEXT_MAX);
	}

	/** Rounds to the nearest {@link #STEP} and clamps — idempotent. */
	private static int snap(int value, int min, int max) {
		// Divides by STEP and rounds. 62 gives 12.4, then 12, then 60; 63 gives 12.6, then 13,
		// then 65.
		int snapped = Math.round(value / (float) STEP) * STEP;
		return Math.max(min, Math.min(max, snapped));
	}

	/**
	 * The window factor: a manual window % when set, otherwise the fit of the
	 * reference page box into the screen, kept between {@link #AUTO_FLOOR} and 1.
	 */
	public static float window(Settings s, int scaledW, int scaledH) {
		// A stored percent is snapped again, so an out-of-range 200 becomes 1.5.
		if (!s.windowAuto()) return clampWindowPercent(s.windowPercent()) / 100f;
		// For a 330×252 scaled screen, fit = min(0.75, 1.0) = 0.75. Auto never enlarges the page
		// box past its natural size.
		float fit = Math.min(scaledW / (float) REF_W, scaledH / (float) REF_H);
		return Math.max(AUTO_FLOOR, Math.min(1f, fit));
	}

	/** The text scale: a manual % of the resting size, or 1 in Auto. */
	public static float text(Settings s) {
		return s.textAuto() ? 1f : clampTextPercent(s.textPercent()) / 100f;
	}

	/**
	 * The reader renderer's uniform factor: the window factor times the text %,
	 * kept between 0.4 and 2 so text never goes unreadably small.
	 */
	public static float reader(Settings s, int scaledW, int scaledH) {
		float factor = window(s, scaledW, scaledH) * text(s);
		// 1.5 × 1.5 = 2.25 is capped at 2; 0.5 × 0.75 = 0.375 is raised to 0.4.
		return Math.max(0.4f, Math.min(2f, factor));
	}

	/** {@code scaled / factor} rounded up — the logical size that reads at that scale. */
	public static int virtualSize(int scaled, float factor) {
		// 330 at 0.75 gives 440. Rounding up avoids losing a pixel, and the result is at least 1.
		return Math.max(1, (int) Math.ceil(scaled / (double) factor));
	}
}
