// Stand-in of Patchouli's BookRegistry: every data/<modid>/patchouli_books/<book>/book.json of a
// loaded mod.
package vazkii.patchouli.common.book;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ClassPathResources;
import net.minecraft.world.item.Item;

public class BookRegistry {
    public static final BookRegistry INSTANCE = new BookRegistry();
    static final ResourceLocation GUIDE_BOOK = new ResourceLocation("patchouli", "guide_book");

    public final Map<ResourceLocation, Book> books = new ConcurrentHashMap<>();

    /** What Patchouli does while the game loads: its item, then the books of the loaded mods. */
    public void init() {
        BuiltInRegistries.f_257033_.register(new Item(GUIDE_BOOK));
        for (ClassPathResources.Found file : ClassPathResources.ofLoadedMods("data", "patchouli_books", "/book.json")) {
            String[] parts = file.path().split("/");
            if (parts.length != 2) continue;
            JsonObject json = new Gson().fromJson(file.text(), JsonObject.class);
            ResourceLocation id = new ResourceLocation(file.modId(), parts[0]);
            // Only name, subtitle, landing_text and custom_book_item are read here. Patchouli's
            // loader also reads the other book.json settings, such as textures and model.
            books.put(id, new Book(id, json.get("name").getAsString(),
                    json.has("subtitle") ? json.get("subtitle").getAsString() : "",
                    json.has("landing_text") ? json.get("landing_text").getAsString() : "",
                    json.has("custom_book_item") ? new ResourceLocation(json.get("custom_book_item").getAsString()) : null));
        }
    }
}
