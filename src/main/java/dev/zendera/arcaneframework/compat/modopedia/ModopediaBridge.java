package dev.zendera.arcaneframework.compat.modopedia;

import dev.zendera.arcaneframework.ArcaneFramework;
import dev.zendera.arcaneframework.bookintegration.BookDescriptor;
import dev.zendera.arcaneframework.bookintegration.BookKey;
import dev.zendera.arcaneframework.codex.BookOpenResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.favouriteless.modopedia.api.book.Book;
import net.favouriteless.modopedia.api.book.BookContent;
import net.favouriteless.modopedia.api.book.BookScreenFactory;
import net.favouriteless.modopedia.api.book.BookType;
import net.favouriteless.modopedia.api.registries.client.BookContentRegistry;
import net.favouriteless.modopedia.api.registries.client.BookScreenFactoryRegistry;
import net.favouriteless.modopedia.api.registries.common.BookRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** Adapts Modopedia ({@code net.favouriteless.modopedia}) books into {@link BookDescriptor}s and opens their screens. */
final class ModopediaBridge {

    // Used when a book has no content for the player's language.
    private static final String FALLBACK_LANGUAGE = "en_us";

    private ModopediaBridge() {
    }

    static Collection<BookDescriptor> books() {
        List<BookDescriptor> out = new ArrayList<>();
        for (ResourceLocation id : BookRegistry.get().getBookIds()) out.add(descriptor(id));
        return out;
    }

    /** The descriptor always reports LAUNCH + METADATA; availability (is it actually openable?) is {@code available(...)}, read live. */
    private static BookDescriptor descriptor(ResourceLocation id) {
        // Every supplier looks the book up by id when it is read, so the descriptor follows later
        // registry changes rather than a snapshot. A book that has left the registry shows its id
        // as title and no description.
        return BookDescriptor.builder(new BookKey(PROVIDER, id))
                .title(() -> {
                    Book book = BookRegistry.get().getBook(id);
                    return text(book == null ? null : book.getTitle(), id.toString());
                })
                .description(() -> {
                    Book book = BookRegistry.get().getBook(id);
                    String subtitle = book == null ? null : book.getSubtitle();
                    // A missing subtitle gives no description rather than an empty line.
                    return subtitle == null ? null : text(subtitle, "");
                })
                .available(() -> Minecraft.m_91087_().f_91073_ != null && BookRegistry.get().getBook(id) != null)
                .opener(() -> open(id))
                .sourceModId(id.m_135827_())
                .capabilities(BookDescriptor.Capability.LAUNCH, BookDescriptor.Capability.METADATA)
                .build();
    }

    private static final String PROVIDER = ModopediaBooks.PROVIDER;

    /** Treats the value as a translation key, shown verbatim when untranslated; a null value uses the fallback. */
    private static Component text(String value, String fallback) {
        // For example, a null title for id modid:guide shows "modid:guide", and an untranslated
        // key is shown as written.
        String shown = value == null ? fallback : value;
        return Component.m_264568_(shown, shown);
    }

    private static BookOpenResult open(ResourceLocation id) {
        Book book = BookRegistry.get().getBook(id);
        if (book == null) return BookOpenResult.NOT_FOUND;
        String lang = Minecraft.m_91087_().f_91066_.f_92075_;
        BookContent.LocalisedBookContent content = BookContentRegistry.get().getContent(id, lang);
        // Falls back to en_us content when none exists for the player's language. lang is updated
        // too, so the screen receives the language actually used.
        if (content == null) {
            lang = FALLBACK_LANGUAGE;
            content = BookContentRegistry.get().getContent(id, lang);
        }
        if (content == null) return BookOpenResult.UNAVAILABLE;

        // A book type with no registered screen factory is logged and reported as unavailable
        // instead of being opened.
        Screen screen = landing(book, book.getType(), lang, content);
        if (screen == null) {
            ArcaneFramework.LOGGER.warn("Modopedia book {} has no screen factory for its type; not opened.", id);
            return BookOpenResult.UNAVAILABLE;
        }
        Minecraft.m_91087_().m_91152_(screen);
        return BookOpenResult.OPENED;
    }

    /** Separate generic method so the screen factory's type parameter matches the book's type. */
    private static <T extends BookType> Screen landing(Book book, T type, String lang, BookContent.LocalisedBookContent content) {
        BookScreenFactory<T> factory = BookScreenFactoryRegistry.get().get(type);
        return factory == null ? null : factory.openLandingScreen(book, type, lang, content, null);
    }
}
