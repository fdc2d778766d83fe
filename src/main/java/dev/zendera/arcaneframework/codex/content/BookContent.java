package dev.zendera.arcaneframework.codex.content;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * The complete content of one book: its {@link BookCategory categories} and, across them, its
 * {@link BookPage pages}. Built once through {@link #builder()} and immutable afterwards.
 *
 * <p>{@code .page(..)} closes the previous page; {@code .category(..)} closes both.
 */
public final class BookContent {

    private final List<BookCategory> categories;
    private final Map<ResourceLocation, BookPage> pages = new LinkedHashMap<>();

    /**
     * Validation order matters: ids are collected first, then links are checked against the
     * complete set.
     */
    private BookContent(List<BookCategory> categories) {
        if (categories.isEmpty()) throw new IllegalStateException("A book needs at least one category.");
        this.categories = List.copyOf(categories);

        Set<ResourceLocation> categoryIds = new HashSet<>();
        for (BookCategory category : categories) {
            if (!categoryIds.add(category.id())) {
                throw new IllegalStateException("Duplicate category id " + category.id());
            }
            for (BookPage page : category.pages()) {
                // Page ids must be unique across the whole book, not just within one category. The
                // LinkedHashMap keeps insertion order, so pages come out in reading order:
                // category by category, page by page.
                if (pages.putIfAbsent(page.id(), page) != null) {
                    throw new IllegalStateException("Duplicate page id " + page.id());
                }
            }
        }
        // Reject links that point to pages outside this book.
        for (BookPage page : pages.values()) {
            for (PageComponent component : page.components()) {
                // This runs only after every page is registered, so a link may point forward to a
                // later page or another category, or at its own page.
                if (component instanceof PageLink link && !pages.containsKey(link.target())) {
                    throw new IllegalStateException(
                            "Page " + page.id() + " links to missing page " + link.target());
                }
            }
        }
    }

    /**
     * @see BookContent
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * @return the categories, in display order
     */
    public List<BookCategory> categories() {
        return categories;
    }

    /**
     * @param id a page id
     * @return the page, or empty when it is not part of this book
     */
    public Optional<BookPage> page(ResourceLocation id) {
        return Optional.ofNullable(pages.get(id));
    }

    /**
     * @return every page, in reading order
     */
    public List<BookPage> pages() {
        // A fresh copy on every call, so callers never see or change the internal map.
        return List.copyOf(pages.values());
    }

    /**
     * @return the first page of the first category
     */
    public BookPage firstPage() {
        // This cannot fail: the constructor requires one category and BookCategory requires one
        // page.
        return categories.get(0).pages().get(0);
    }

    /** Accumulates content in reading order. */
    public static final class Builder {

        private final List<BookCategory> done = new ArrayList<>();

        private ResourceLocation categoryId;
        private Component categoryTitle;
        private final List<BookPage> categoryPages = new ArrayList<>();

        private ResourceLocation pageId;
        private Component pageTitle;
        private final List<PageComponent> pageComponents = new ArrayList<>();

        private Builder() {
        }

        /** Starts a new category. The previous one closes. */
        public Builder category(ResourceLocation id, Component title) {
            // A category that received no pages fails here, when the next category starts, through
            // BookCategory's check.
            closeCategory();
            this.categoryId = id;
            this.categoryTitle = title;
            return this;
        }

        /** Starts a new page in the current category. The previous page closes. */
        public Builder page(ResourceLocation id, Component title) {
            // A page needs an open category. After build() or a failed close, category(..) must be
            // called again.
            if (categoryId == null) {
                throw new IllegalStateException("Call category(..) before page(..).");
            }
            closePage();
            this.pageId = id;
            this.pageTitle = title;
            return this;
        }

        /**
         * A paragraph.
         *
         * @param text the text
         */
        public Builder text(Component text) {
            return add(new TextBlock(text));
        }

        /**
         * An item icon.
         *
         * @param item the item
         * @param caption one short line under it, or {@code null} to render without one
         */
        public Builder item(ResourceLocation item, Component caption) {
            return add(new ItemIcon(item, caption));
        }

        /** An {@link #item(ResourceLocation, Component)} with no caption. */
        public Builder item(ResourceLocation item) {
            return add(new ItemIcon(item, null));
        }

        /** A callout; see {@link Callout}. */
        public Builder callout(Component text) {
            return add(new Callout(text));
        }

        /** A progress bar; see {@link StatBar}. */
        public Builder stat(Component label, float fraction, Component value) {
            return add(new StatBar(label, fraction, value, null));
        }

        /**
         * A progress bar with a {@code tooltip}.
         *
         * @param tooltip extra detail for the bar
         */
        public Builder stat(Component label, float fraction, Component value, Component tooltip) {
            return add(new StatBar(label, fraction, value, tooltip));
        }

        /** A recipe; see {@link Recipe}. */
        public Builder recipe(List<ResourceLocation> inputs, ResourceLocation output) {
            return add(new Recipe(inputs, output));
        }

        /** A separator; see {@link Separator}. */
        public Builder separator() {
            return add(new Separator());
        }

        /**
         * A cross-reference to another page.
         *
         * @param label what the link reads
         * @param target the page it points to
         */
        public Builder link(Component label, ResourceLocation target) {
            return add(new PageLink(label, target));
        }

        /** Appends a component to the current page. */
        public Builder add(PageComponent component) {
            // After category(..) no page is open, so components are rejected until page(..) is
            // called.
            if (pageId == null) {
                throw new IllegalStateException("Call page(..) before adding components.");
            }
            pageComponents.add(component);
            return this;
        }

        public BookContent build() {
            // This closes the open page and category. done is not cleared, so a second build()
            // repeats the earlier categories.
            closeCategory();
            return new BookContent(done);
        }

        private void closePage() {
            if (pageId != null) {
                // BookPage copies the list, which is why clearing it afterwards is safe. The page
                // must be built before the clear.
                categoryPages.add(new BookPage(pageId, pageTitle, pageComponents));
                pageId = null;
                pageComponents.clear();
            }
        }

        private void closeCategory() {
            closePage();
            if (categoryId != null) {
                // BookCategory copies categoryPages before the clear below empties it.
                done.add(new BookCategory(categoryId, categoryTitle, categoryPages));
                categoryId = null;
                categoryPages.clear();
            }
        }
    }
}
