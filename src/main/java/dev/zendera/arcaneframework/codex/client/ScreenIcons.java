package dev.zendera.arcaneframework.codex.client;

import dev.zendera.arcaneframework.bookintegration.BookDescriptor;
import dev.zendera.arcaneframework.bookintegration.BookIntegrationRegistry;
import dev.zendera.arcaneframework.bookintegration.BookKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import net.minecraft.Util;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Book pictograms floating over Minecraft's inventory screen: manual icons in
 * free mode, auto icons in Auto mode for books the player has not dismissed.
 * State persistence lives in {@link CodexClientConfig}; drawing and click
 * handling in {@link ScreenIconsClient}.
 */
public final class ScreenIcons {

	/** Fraction of the screen where a manual icon sits. */
	public record Placement(BookKey key, double x, double y) {}

	/** A placement resolved against the live catalog, ready to render. */
	public record Live(Placement placement, BookDescriptor book, ItemStack icon) {}

	private static final long CACHE_MS = 2_000;
	private static List<Live> cache = List.of();
	/**
	 * Starting at half of Long.MIN_VALUE keeps "now - cachedAt" from overflowing. It stays a large
	 * positive value, so the first call and any call after invalidate always rebuild.
	 */
	private static long cachedAt = Long.MIN_VALUE / 2;

	private ScreenIcons() {}

	/** Parses the persisted entries, dropping unparseable lines and duplicate books. */
	public static List<Placement> load(List<String> raw) {
		// Parsed entries are checked against earlier ones by key, so the first line for a book
		// wins and later duplicates are dropped.
		List<Placement> out = new ArrayList<>();
		for (String entry : raw) {
			Placement p = parse(entry);
			if (p != null && out.stream().noneMatch(o -> o.key().equals(p.key()))) {
				out.add(p);
			}
		}
		return out;
	}

	@Nullable
	public static Placement parse(String entry) {
		// Any runtime failure while parsing, such as a bad number, turns into null, so one bad
		// line never stops load from reading the rest.
		try {
			// A well-formed entry has exactly three parts. split drops trailing empty strings, so
			// "a:b;0.5;" yields two parts and is rejected.
			String[] parts = entry.split(";");
			if (parts.length != 3) return null;
			// Text before the first colon becomes the provider and the rest becomes the id. colon
			// <= 0 rejects a missing colon or an empty provider.
			int colon = parts[0].indexOf(':');
			if (colon <= 0) return null;
			ResourceLocation id = ResourceLocation.m_135820_(parts[0].substring(colon + 1));
			// A null id rejects the line.
			if (id == null) return null;
			double x = Double.parseDouble(parts[1]);
			double y = Double.parseDouble(parts[2]);
			// parseDouble accepts "NaN" and "Infinity". Clamping cannot repair NaN, so both are
			// rejected here.
			if (!Double.isFinite(x) || !Double.isFinite(y)) return null;
			// Coordinates are clamped into 0..1, so a hand-edited 1.7 loads as 1.
			return new Placement(
					new BookKey(parts[0].substring(0, colon), id),
					Math.max(0, Math.min(1, x)),
					Math.max(0, Math.min(1, y)));
		} catch (RuntimeException e) {
			return null;
		}
	}

	public static String serialize(Placement p) {
		// Locale.ROOT keeps the decimal separator a dot, which parse's Double.parseDouble needs.
		// For example, 0.15 is written as "0.1500".
		return p.key() + ";" + String.format(Locale.ROOT, "%.4f", p.x()) + ";"
				+ String.format(Locale.ROOT, "%.4f", p.y());
	}

	// --- state mutations (each persists immediately) ---

	public static List<Placement> placements() {
		// Re-parses the stored config on every call and returns a fresh list.
		return load(CodexClientConfig.placedIcons());
	}

	/** True when the book has a manual placement. */
	public static boolean isManual(BookKey key) {
		return placements().stream().anyMatch(p -> p.key().equals(key));
	}

	/**
	 * True when the book is currently rendered as an icon in the inventory.
	 * Honours the global Auto icons switch so auto-derived icons count here, not
	 * only manually-placed ones.
	 */
	public static boolean isPlaced(BookKey key) {
		// Manual placements count only in free mode, matching effectivePlacements.
		if (!CodexClientConfig.autoIcons()) return isManual(key);
		// Dismissal is checked here, which is why autoBooks gets an empty dismissed set below.
		if (CodexClientConfig.dismissedIcons().contains(key.toString())) return false;
		return autoBooks(BookIntegrationRegistry.catalog(), Set.of(), Set.of(),
				CodexClientConfig.hiddenBooks(), CodexClientConfig::sourceVisible)
				.stream().anyMatch(b -> b.key().equals(key));
	}

	private static void save(List<Placement> list) {
		CodexClientConfig.setPlacedIcons(
				list.stream().map(ScreenIcons::serialize).collect(Collectors.toList()));
		// Both caches are reset, so the next frame shows the change instead of waiting up to
		// CACHE_MS.
		invalidate();
	}

	/**
	 * Floats the book's icon on the inventory screen. In Auto mode this just makes
	 * the auto icon eligible (drops it from the dismissed set); in free mode it
	 * places a manual icon as a {@code (x, y)} fraction. A no-op when the book
	 * already has a placement.
	 */
	public static void add(BookKey key) {
		if (CodexClientConfig.autoIcons()) {
			// In Auto mode no manual placement is created.
			undismiss(key);
			return;
		}
		addManual(key);
	}

	/**
	 * Always pins a manual icon for the book as a free-mode entry, regardless of
	 * the current Auto mode. A no-op if it already has a placement.
	 */
	public static void addManual(BookKey key) {
		// Undismissing runs before the duplicate check, so even a no-op pin clears an earlier
		// dismissal.
		undismiss(key);
		List<Placement> list = new ArrayList<>(placements());
		if (list.stream().anyMatch(p -> p.key().equals(key))) {
			return;
		}
		// New icons stack down the left edge. With 3 placed, y is 0.15 + 0.3 = 0.45; once 8 are
		// placed, every later icon lands at 0.9.
		list.add(new Placement(key, 0.02, Math.min(0.9, 0.15 + 0.1 * list.size())));
		save(list);
	}

	/**
	 * Takes the book's icon off the inventory screen: drops a manual placement and
	 * dismisses the auto icon. The inverse of {@link #add}.
	 */
	public static void remove(BookKey key) {
		// Both steps run in either mode, so removal drops any manual placement and also dismisses
		// the auto icon.
		List<Placement> list = new ArrayList<>(placements());
		if (list.removeIf(p -> p.key().equals(key))) {
			save(list);
		}
		// In Auto mode an auto icon has no placement — dismiss it so it stays gone.
		Set<String> dismissed = new TreeSet<>(CodexClientConfig.dismissedIcons());
		if (dismissed.add(key.toString())) {
			CodexClientConfig.setDismissedIcons(List.copyOf(dismissed));
			invalidate();
		}
	}

	/** Makes a once-dismissed auto icon eligible again (drops it from the dismissed set). */
	private static void undismiss(BookKey key) {
		Set<String> dismissed = new TreeSet<>(CodexClientConfig.dismissedIcons());
		if (dismissed.remove(key.toString())) {
			CodexClientConfig.setDismissedIcons(List.copyOf(dismissed));
			invalidate();
		}
	}

	private static void invalidate() {
		cachedAt = Long.MIN_VALUE / 2;
		autoCachedAt = Long.MIN_VALUE / 2;
	}

	/**
	 * An unknown key is ignored; coordinates are clamped like parsed ones.
	 */
	public static void move(BookKey key, double x, double y) {
		List<Placement> list = new ArrayList<>(placements());
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).key().equals(key)) {
				list.set(i, new Placement(key, Math.max(0, Math.min(1, x)), Math.max(0, Math.min(1, y))));
				save(list);
				return;
			}
		}
	}

	public static void clear() {
		// Only manual placements are cleared; the dismissed set is untouched.
		save(List.of());
	}

	/** Re-enables every auto icon the player dismissed. */
	public static void restoreDismissed() {
		CodexClientConfig.setDismissedIcons(List.of());
		invalidate();
	}

	/** The catalog title for a book, or its key when the catalog does not have it. */
	public static Component titleOf(BookKey key) {
		return BookIntegrationRegistry.catalog().stream()
				.filter(b -> b.key().equals(key))
				.findFirst()
				.map(BookDescriptor::title)
				.orElseGet(() -> Component.m_237113_(key.toString()));
	}

	/** Renderable icons for the current catalog (cached ~2 s to keep render cheap). */
	public static List<Live> live() {
		long now = Util.m_137550_();
		// Changes made through save or invalidate show at once. Others may appear up to CACHE_MS
		// late.
		if (now - cachedAt < CACHE_MS) {
			return cache;
		}
		cachedAt = now;
		// In Auto mode this is always empty; auto icons come from autoLive.
		cache = resolve(effectivePlacements(CodexClientConfig.autoIcons(), placements()),
				BookIntegrationRegistry.catalog(), BookDescriptor::icon);
		return cache;
	}

	/**
	 * The placements actually rendered for the given mode: Auto mode ignores the
	 * manual (free-mode) placements so switching to Auto hides them — they stay
	 * stored but dormant, so switching back restores the exact arrangement.
	 */
	public static List<Placement> effectivePlacements(boolean auto, List<Placement> manual) {
		return auto ? List.of() : manual;
	}

	/**
	 * Resolves placements against a catalog, dropping orphans (the book is gone
	 * or unavailable) and entries from sources the player has hidden; the stored
	 * placement itself survives.
	 */
	public static List<Live> resolve(List<Placement> placements,
	                                 List<BookDescriptor> catalog,
	                                 Function<BookDescriptor, ItemStack> iconOf) {
		Map<BookKey, BookDescriptor> byKey = catalog.stream()
				.collect(Collectors.toMap(BookDescriptor::key, b -> b, (a, b) -> a));
		List<Live> out = new ArrayList<>();
		for (Placement p : placements) {
			BookDescriptor book = byKey.get(p.key());
			// Skipped entries stay stored and show again once the book is available or the source
			// is visible again.
			if (book != null && book.available() && CodexClientConfig.sourceVisible(p.key().provider())) {
				out.add(new Live(p, book, iconOf.apply(book)));
			}
		}
		return out;
	}

	/**
	 * The auto-derived books: every available book from a visible source that the
	 * player has not hidden, is not in {@code manual} and has not dismissed.
	 * Native books come before foreign ones, each group keeping catalog order.
	 */
	public static List<BookDescriptor> autoBooks(List<BookDescriptor> catalog,
	                                             Set<String> manual,
	                                             Set<String> dismissed,
	                                             Set<String> hiddenBooks,
	                                             Predicate<String> sourceVisible) {
		// Own (native) books fill the shelf before foreign ones, preserving the
		// catalog's own order within each group.
		List<BookDescriptor> own = new ArrayList<>();
		List<BookDescriptor> other = new ArrayList<>();
		for (BookDescriptor b : catalog) {
			String key = b.key().toString();
			if (b.available() && !manual.contains(key) && !dismissed.contains(key)
					&& !hiddenBooks.contains(key) && sourceVisible.test(b.key().provider())) {
				(BookKey.NATIVE.equals(b.key().provider()) ? own : other).add(b);
			}
		}
		// Native books go first, each group in catalog order.
		own.addAll(other);
		return own;
	}

	private static List<Live> autoCache = List.of();
	private static long autoCachedAt = Long.MIN_VALUE / 2;

	/** Renderable auto-derived icons (cached ~2 s; empty unless Auto mode is on). */
	public static List<Live> autoLive() {
		long now = Util.m_137550_();
		if (now - autoCachedAt < CACHE_MS) {
			return autoCache;
		}
		autoCachedAt = now;
		// The empty result is cached too, so toggling Auto may take up to CACHE_MS to show unless
		// invalidate runs.
		if (!CodexClientConfig.autoIcons()) {
			autoCache = List.of();
			return autoCache;
		}
		// Manual placements do not exclude a book here. The (0, 0) placement sets no position;
		// entries gives auto icons their slot rects.
		autoCache = autoBooks(BookIntegrationRegistry.catalog(), Set.of(),
						CodexClientConfig.dismissedIcons(), CodexClientConfig.hiddenBooks(),
						CodexClientConfig::sourceVisible)
				.stream()
				.map(b -> new Live(new Placement(b.key(), 0, 0), b, b.icon()))
				.toList();
		return autoCache;
	}
}
