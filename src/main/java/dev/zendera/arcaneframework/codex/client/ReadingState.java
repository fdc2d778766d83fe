package dev.zendera.arcaneframework.codex.client;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;

import javax.annotation.Nullable;

/**
 * The per-book reading state: seen flag, last page, and the set of read pages. Holds no I/O.
 */
public final class ReadingState {

    private static final Gson GSON = new Gson();

    /**
     * visited keeps insertion order. total is the page count from the last recordPage and serves
     * as the progress denominator.
     */
    private record Entry(boolean seen, @Nullable String last, Set<String> visited, int total) {
    }

    /**
     * Sorted keys give a stable key order in the written JSON.
     */
    private final Map<String, Entry> entries = new TreeMap<>();

    /**
     * Has the book never been opened at all? - entry missing or {@code seen == false}.
     */
    public boolean isNew(String key) {
        Entry e = entries.get(key);
        return e == null || !e.seen();
    }

    /**
     * Sets {@code seen = true}; {@code true} if this changed it.
     */
    public boolean markSeen(String key) {
        Entry e = entries.get(key);
        if (e != null && e.seen()) {
            return false;
        }
        // Flipping only the flag keeps last, visited and total. Set.of() makes the visited set of
        // a new entry immutable.
        entries.put(key, e == null
                ? new Entry(true, null, Set.of(), 0)
                : new Entry(true, e.last(), e.visited(), e.total()));
        return true;
    }

    /**
     * Records a read page as the last page and the current total page count. Previously visited
     * pages that are no longer in {@code validPages} are dropped.
     */
    public void recordPage(String key, String page, Collection<String> validPages) {
        Entry e = entries.get(key);
        // A fresh set is built because the stored one may be immutable.
        Set<String> visited = new LinkedHashSet<>();
        if (e != null) {
            e.visited().stream().filter(validPages::contains).forEach(visited::add);
        }
        // The set ignores a page that is already there, so reading a page again does not raise
        // progress. The page is added even if it is not in validPages.
        visited.add(page);
        entries.put(key, new Entry(true, page, visited, validPages.size()));
    }

    /**
     * The last page for resume - only if it still exists in {@code exists}.
     */
    public Optional<String> lastPage(String key, Predicate<String> exists) {
        Entry e = entries.get(key);
        return e != null && e.last() != null && exists.test(e.last())
                ? Optional.of(e.last())
                : Optional.empty();
    }

    public float progress(String key) {
        Entry e = entries.get(key);
        if (e == null || e.total() <= 0) {
            return 0.0F;
        }
        // Clamped because the recorded page may lie outside validPages. For example, 4 valid pages
        // plus 1 invalid page gives 5 / 4, which becomes 1.0.
        return Math.min(1.0F, (float) e.visited().size() / e.total());
    }

    public String toJson() {
        JsonObject root = new JsonObject();
        JsonObject books = new JsonObject();
        entries.forEach((key, e) -> {
            JsonObject o = new JsonObject();
            o.addProperty("seen", e.seen());
            if (e.last() != null) {
                o.addProperty("last", e.last());
            }
            JsonArray visited = new JsonArray();
            e.visited().forEach(visited::add);
            o.add("visited", visited);
            o.addProperty("total", e.total());
            books.add(key, o);
        });
        root.add("books", books);
        return GSON.toJson(root);
    }

    /**
     * A missing or corrupted state simply parses to "empty" - a broken file must
     * not block the book shelf.
     */
    public static ReadingState fromJson(@Nullable String json) {
        ReadingState state = new ReadingState();
        try {
            if (json == null || json.isBlank()) {
                return state;
            }
            JsonObject books = GSON.fromJson(json, JsonObject.class).getAsJsonObject("books");
            if (books == null) {
                return state;
            }
            for (Map.Entry<String, JsonElement> b : books.entrySet()) {
                try {
                    JsonObject o = b.getValue().getAsJsonObject();
                    Set<String> visited = new LinkedHashSet<>();
                    if (o.has("visited")) {
                        o.getAsJsonArray("visited").forEach(v -> visited.add(v.getAsString()));
                    }
                    state.entries.put(b.getKey(), new Entry(
                            !o.has("seen") || o.get("seen").getAsBoolean(),
                            o.has("last") ? o.get("last").getAsString() : null,
                            visited,
                            o.has("total") ? o.get("total").getAsInt() : 0));
                } catch (RuntimeException ignored) {
                    // one broken entry should not cost the rest of the state
                }
            }
            return state;
        } catch (RuntimeException e) {
            return new ReadingState();
        }
    }
}
