package dev.zendera.arcaneframework.codex;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import dev.zendera.arcaneframework.ArcaneFramework;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

/**
 * The curated catalog of supported mods, loaded from {@value #RESOURCE}.
 *
 * <p>Mod and book presence are passed in as predicates, so {@link #stateOf}
 * and {@link #unavailable} work without a loader present.
 */
public final class SupportedBooks {
    /** The catalog resource inside the jar. */
    public static final String RESOURCE = "/data/arcane_framework/supported_books.json";

    /** One catalogued mod. {@code bookId} is the book id, or {@code null}
     * when the row names none. */
    public record Entry(String modId, @Nullable String bookId, String titleKey,
                        String descriptionKey, int color, @Nullable String url) {}

    /** Where a catalogued mod stands on the current modpack. */
    public enum State {
        /** Its book is registered. */
        INSTALLED_WITH_BOOK,
        /** The mod is not loaded. */
        NOT_INSTALLED,
        /** The mod is loaded but its book is not registered. */
        INSTALLED_NO_BOOK
    }

    /** An {@link Entry} together with its {@link State}. */
    public record Resolved(Entry entry, State state) {
        /** Whether the book is available. */
        public boolean available() { return state == State.INSTALLED_WITH_BOOK; }
    }

    private SupportedBooks() {}

    /** Where {@code entry} stands, given the two presence checks. */
    public static State stateOf(Entry entry, Predicate<String> modLoaded,
                                Predicate<String> bookRegistered) {
        // A registered book is enough on its own, and modLoaded is not consulted. An entry with a
        // null bookId can never be INSTALLED_WITH_BOOK.
        if (entry.bookId() != null && bookRegistered.test(entry.bookId()))
            return State.INSTALLED_WITH_BOOK;
        return modLoaded.test(entry.modId()) ? State.INSTALLED_NO_BOOK : State.NOT_INSTALLED;
    }

    /** The entries whose book is not available - everything but
     * {@link State#INSTALLED_WITH_BOOK}, with {@link State#INSTALLED_NO_BOOK}
     * ordered before {@link State#NOT_INSTALLED}. */
    public static List<Resolved> unavailable(List<Entry> entries, Predicate<String> modLoaded,
                                             Predicate<String> bookRegistered) {
        List<Resolved> out = new ArrayList<>();
        for (Entry e : entries) {
            State s = stateOf(e, modLoaded, bookRegistered);
            if (s != State.INSTALLED_WITH_BOOK) out.add(new Resolved(e, s));
        }
        // List.sort is stable, so catalog order is kept within each of the two groups.
        out.sort(Comparator.comparingInt(
                r -> r.state() == State.INSTALLED_NO_BOOK ? 0 : 1));
        return out;
    }

    /** Parses the catalog JSON, skipping (with a warning) any broken row,
     * and silently any row with a blank {@code modId}/{@code title} or a
     * duplicate {@code modId} (first wins). A wholly unreadable document
     * yields an empty list. */
    public static List<Entry> parse(@Nullable String json) {
        List<Entry> out = new ArrayList<>();
        try {
            if (json == null || json.isBlank()) return out;
            // A root that is not an object, or a "books" value that is not an array, throws here
            // and is caught by the outer catch, giving an empty list.
            JsonArray books = new Gson().fromJson(json, JsonObject.class).getAsJsonArray("books");
            // A document without a "books" key yields an empty catalog with no warning.
            if (books == null) return out;
            for (JsonElement el : books) {
                try {
                    JsonObject o = el.getAsJsonObject();
                    // A missing modId or title key makes this throw, so the row is skipped as
                    // broken.
                    String modId = o.get("modId").getAsString();
                    String title = o.get("title").getAsString();
                    if (modId.isBlank() || title.isBlank()) continue;
                    // The first row with a given modId wins, and later duplicates are dropped
                    // silently.
                    if (out.stream().anyMatch(existing -> existing.modId().equals(modId))) continue;
                    // The description falls back to the title key. The colour is hex with alpha
                    // forced opaque, so "3A7BD5" gives 0xFF3A7BD5. A non-hex colour throws and the
                    // row is skipped.
                    out.add(new Entry(
                            modId,
                            str(o, "bookId"),
                            title,
                            o.has("description") ? o.get("description").getAsString() : title,
                            o.has("color") ? 0xFF000000 | Integer.parseInt(o.get("color").getAsString(), 16) : 0xFF555555,
                            str(o, "url")));
                } catch (RuntimeException e) {
                    ArcaneFramework.LOGGER.warn("Skipped a broken row of supported_books.json: {}", e.toString());
                }
            }
            return out;
        } catch (RuntimeException e) {
            ArcaneFramework.LOGGER.warn("supported_books.json is unreadable, the supported catalog is empty: {}", e.toString());
            return new ArrayList<>();
        }
    }

    /**
     * An absent key, a JSON null or a blank string all map to null.
     */
    @Nullable private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() && !o.get(key).getAsString().isBlank()
                ? o.get(key).getAsString() : null;
    }

    /**
     * Guarded by the class lock, because load is the only method that touches it.
     */
    private static List<Entry> cached;

    /** The catalog, read once from the jar resource and cached; an empty list
     * (with a warning) if the resource is missing or unreadable. */
    public static synchronized List<Entry> load() {
        // A failed read also caches an empty list, so the resource is read at most once.
        if (cached == null) {
            try (InputStream in = SupportedBooks.class.getResourceAsStream(RESOURCE)) {
                if (in == null) {
                    ArcaneFramework.LOGGER.warn("supported_books.json is missing from the jar");
                    cached = List.of();
                } else {
                    // The copy is immutable, so callers cannot alter the shared cache.
                    cached = List.copyOf(parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
                }
            } catch (IOException | RuntimeException e) {
                ArcaneFramework.LOGGER.warn("Could not read supported_books.json: {}", e.toString());
                cached = List.of();
            }
        }
        return cached;
    }
}
