// Stand-in of Modopedia's book registry: every data/<modid>/modopedia/books/<book>.json of a loaded
// mod ({"title", "subtitle", "type"}).
package net.favouriteless.modopedia.api.registries.common;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import javax.annotation.Nullable;

import net.favouriteless.modopedia.api.book.Book;
import net.favouriteless.modopedia.api.book.BookType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ClassPathResources;

public final class BookRegistry {
    private static final BookRegistry INSTANCE = new BookRegistry();
    private final Map<ResourceLocation, Book> books = new ConcurrentSkipListMap<>();

    private record Definition(String getTitle, String getSubtitle, BookType getType) implements Book {}

    public static BookRegistry get() {
        return INSTANCE;
    }

    /** What Modopedia does while the game loads: reads the book definitions of the loaded mods. */
    public void init() {
        for (ClassPathResources.Found file : ClassPathResources.ofLoadedMods("data", "modopedia/books", ".json")) {
            if (file.path().contains("/")) continue;
            JsonObject json = new Gson().fromJson(file.text(), JsonObject.class);
            ResourceLocation type = new ResourceLocation(json.get("type").getAsString());
            books.put(new ResourceLocation(file.modId(), file.path().substring(0, file.path().length() - 5)),
                    new Definition(json.has("title") ? json.get("title").getAsString() : null,
                            json.has("subtitle") ? json.get("subtitle").getAsString() : null, () -> type));
        }
    }

    public Collection<ResourceLocation> getBookIds() {
        return books.keySet();
    }

    @Nullable
    public Book getBook(ResourceLocation id) {
        return books.get(id);
    }
}
