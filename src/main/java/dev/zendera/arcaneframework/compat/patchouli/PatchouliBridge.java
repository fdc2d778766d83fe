package dev.zendera.arcaneframework.compat.patchouli;

import dev.zendera.arcaneframework.codex.BookOpenResult;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import vazkii.patchouli.api.PatchouliAPI;
import vazkii.patchouli.common.book.Book;
import vazkii.patchouli.common.book.BookRegistry;

/** Touches the Patchouli API directly. Only loaded when `PatchouliBooks.isLoaded()` is true. */
final class PatchouliBridge {

    private PatchouliBridge() {}

    /** False when the Patchouli API is only a stub; guards every UI query. */
    static boolean usable() {
        return !PatchouliAPI.get().isStub();
    }

    /** Opens the book GUI; reports `OPENED` only if Patchouli actually shows a screen for it. */
    static BookOpenResult open(ResourceLocation book) {
        PatchouliAPI.IPatchouliAPI api = PatchouliAPI.get();
        if (api.isStub()) return BookOpenResult.UNAVAILABLE;
        api.openBookGUI(book);
        // openBookGUI may not show a screen, so success is judged by which book is open
        // afterwards; any other book or none gives UNAVAILABLE.
        return book.equals(api.getOpenBookGui()) ? BookOpenResult.OPENED : BookOpenResult.UNAVAILABLE;
    }

    /** The book's menu item; empty when the API is a stub. */
    static ItemStack stack(ResourceLocation book) {
        PatchouliAPI.IPatchouliAPI api = PatchouliAPI.get();
        return api.isStub() ? ItemStack.f_41583_ : api.getBookStack(book);
    }

    /** The book's subtitle; null when the API is a stub. */
    static Component subtitle(ResourceLocation book) {
        PatchouliAPI.IPatchouliAPI api = PatchouliAPI.get();
        return api.isStub() ? null : api.getSubtitle(book);
    }

    /** Ids (modid:path) of every loaded Patchouli book. */
    static List<ResourceLocation> bookIds() {
        // Copied so callers iterate a snapshot unaffected by later registry changes.
        return List.copyOf(BookRegistry.INSTANCE.books.keySet());
    }

    /** Translatable name of a loaded Patchouli book, or its id when the book is unknown. */
    static Component name(ResourceLocation book) {
        Book b = BookRegistry.INSTANCE.books.get(book);
        // The book's name is used as a translation key, so the title follows the client locale.
        return b == null ? Component.m_237113_(book.toString()) : Component.m_237115_(b.name);
    }
}
