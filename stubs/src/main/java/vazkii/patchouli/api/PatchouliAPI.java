// Stand-in of Patchouli's API entry point, for running the mod outside the game: the working API
// while Patchouli is in the mod list, its do-nothing stub otherwise.
package vazkii.patchouli.api;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;

import vazkii.patchouli.client.book.gui.GuiBook;
import vazkii.patchouli.common.book.Book;
import vazkii.patchouli.common.book.BookRegistry;

public final class PatchouliAPI {
    private PatchouliAPI() {
    }

    public static IPatchouliAPI get() {
        // This stub picks Loaded or Absent on every call by checking the mod list, so it gives
        // Absent while ModList.get() is null. Patchouli instead picks once, by whether its
        // implementation class can be loaded, and keeps that choice.
        return ModList.get() != null && ModList.get().isLoaded("patchouli") ? Loaded.INSTANCE : Absent.INSTANCE;
    }

    public interface IPatchouliAPI {
        boolean isStub();

        void openBookGUI(ResourceLocation book);

        @Nullable
        ResourceLocation getOpenBookGui();

        ItemStack getBookStack(ResourceLocation book);

        Component getSubtitle(ResourceLocation book);
    }

    private enum Loaded implements IPatchouliAPI {
        INSTANCE;

        @Override
        public boolean isStub() {
            return false;
        }

        @Override
        public void openBookGUI(ResourceLocation id) {
            Book book = BookRegistry.INSTANCE.books.get(id);
            if (book != null) Minecraft.m_91087_().m_91152_(new GuiBook(book));
        }

        @Nullable
        @Override
        public ResourceLocation getOpenBookGui() {
            return Minecraft.m_91087_().f_91080_ instanceof GuiBook open ? open.book.id : null;
        }

        @Override
        public ItemStack getBookStack(ResourceLocation id) {
            Book book = BookRegistry.INSTANCE.books.get(id);
            return book == null ? ItemStack.f_41583_ : book.getBookItem();
        }

        @Override
        public Component getSubtitle(ResourceLocation id) {
            Book book = BookRegistry.INSTANCE.books.get(id);
            if (book == null) throw new IllegalArgumentException("Book not found: " + id);
            return Component.m_237115_(book.subtitle);
        }
    }

    private enum Absent implements IPatchouliAPI {
        INSTANCE;

        @Override
        public boolean isStub() {
            return true;
        }

        @Override
        public void openBookGUI(ResourceLocation book) {
        }

        @Nullable
        @Override
        public ResourceLocation getOpenBookGui() {
            return null;
        }

        @Override
        public ItemStack getBookStack(ResourceLocation book) {
            return ItemStack.f_41583_;
        }

        @Override
        public Component getSubtitle(ResourceLocation book) {
            return Component.m_237113_("");
        }
    }
}
