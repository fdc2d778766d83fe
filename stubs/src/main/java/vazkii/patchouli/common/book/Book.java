// Stand-in of Patchouli's Book: one book.json.
package vazkii.patchouli.common.book;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class Book {
    public final ResourceLocation id;
    public final String name;
    public final String subtitle;
    public final String landingText;
    @Nullable public final ResourceLocation customBookItem;

    public Book(ResourceLocation id, String name, String subtitle, String landingText,
                @Nullable ResourceLocation customBookItem) {
        this.id = id;
        this.name = name;
        this.subtitle = subtitle;
        this.landingText = landingText;
        this.customBookItem = customBookItem;
    }

    /** The book's item: its custom item, or Patchouli's guide book named after the book. */
    public ItemStack getBookItem() {
        if (customBookItem != null) {
            return BuiltInRegistries.f_257033_.m_6612_(customBookItem).map(ItemStack::new).orElse(ItemStack.f_41583_);
        }
        // Patchouli's guide book stack carries the book's id in its tag. This stub only sets the
        // hover name, so the stack does not record which book it belongs to.
        return new ItemStack(BuiltInRegistries.f_257033_.m_7745_(BookRegistry.GUIDE_BOOK)).m_41714_(Component.m_237115_(name));
    }
}
