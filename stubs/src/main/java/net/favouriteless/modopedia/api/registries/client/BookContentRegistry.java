// Stand-in of Modopedia's content registry: assets/<modid>/modopedia/books/<book>/<lang>.json
// ({"landing_text"}) of the loaded mods.
package net.favouriteless.modopedia.api.registries.client;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.favouriteless.modopedia.api.book.BookContent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ClassPathResources;

public final class BookContentRegistry {
    private static final BookContentRegistry INSTANCE = new BookContentRegistry();
    /**
     * Holds only a landing text for each book and language, where Modopedia's content also carries
     * a book's categories and entries.
     */
    private final Map<String, BookContent.LocalisedBookContent> contents = new ConcurrentHashMap<>();

    public static BookContentRegistry get() {
        return INSTANCE;
    }

    /** What Modopedia does while the client loads: reads every book's content per language. */
    public void init() {
        for (ClassPathResources.Found file : ClassPathResources.ofLoadedMods("assets", "modopedia/books", ".json")) {
            String[] parts = file.path().split("/");
            if (parts.length != 2) continue;
            String lang = parts[1].substring(0, parts[1].length() - 5);
            JsonObject json = new Gson().fromJson(file.text(), JsonObject.class);
            contents.put(new ResourceLocation(file.modId(), parts[0]) + "/" + lang,
                    new BookContent.LocalisedBookContent(lang, json.get("landing_text").getAsString()));
        }
    }

    @Nullable
    public BookContent.LocalisedBookContent getContent(ResourceLocation id, String langCode) {
        return contents.get(id + "/" + langCode);
    }
}
