package dev.zendera.arcaneframework.codex.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

/** The Hub's list ordering, kept apart from the widgets.
 *
 *  <p>Available items come first, then favourites, then the order of the chosen
 *  {@link HubSort}. Unavailable items sink rather than vanish. */
public final class HubOrder {

    /** How many recent keys are remembered. */
    public static final int RECENT_MAX = 20;

    private HubOrder() {}

    /** {@code title} is what {@link HubSort#NAME} sorts by, case-insensitively. */
    public static <T> List<T> sort(List<T> items, HubSort mode,
                                   Function<T, String> key, Function<T, String> title,
                                   Predicate<T> available,
                                   Set<String> favourites, List<String> recent) {
        Comparator<T> byMode = switch (mode) {
            case SOURCE -> (a, b) -> 0;
            case NAME -> Comparator.comparing(title, String.CASE_INSENSITIVE_ORDER);
            case RECENT -> Comparator.<T>comparingInt(t -> {
                // Each comparison runs a linear indexOf over recent, which touched caps at
                // RECENT_MAX.
                int i = recent.indexOf(key.apply(t));
                return i < 0 ? Integer.MAX_VALUE : i;
            });
        };
        List<T> out = new ArrayList<>(items);
        // false sorts before true, hence the negations. List.sort is stable, so SOURCE keeps the
        // input order within each group. Under RECENT, keys not in recent also stay in input
        // order, after all recent ones.
        out.sort(Comparator
                .<T, Boolean>comparing(t -> !available.test(t))
                .thenComparing(t -> !favourites.contains(key.apply(t)))
                .thenComparing(byMode));
        return out;
    }

    /** A copy of the list with {@code key} moved to the end, or removed, and the receiver untouched. */
    public static List<String> with(List<String> list, String key, boolean present) {
        List<String> out = new ArrayList<>(list);
        // key is a String, so this is remove(Object), which drops only the first equal entry.
        out.remove(key);
        if (present) out.add(key);
        return out;
    }

    /** Put {@code key} at the top, dropping the old entry rather than keeping a second
     *  one, and cap the list at {@link #RECENT_MAX}. */
    public static List<String> touched(List<String> recent, String key) {
        List<String> out = new ArrayList<>(recent);
        out.remove(key);
        out.add(0, key);
        // The sublist is copied so the result is not a view of out. Example: 20 entries plus a new
        // key make 21, and the oldest is cut.
        return out.size() > RECENT_MAX ? new ArrayList<>(out.subList(0, RECENT_MAX)) : out;
    }
}
