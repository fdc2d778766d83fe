package dev.zendera.arcaneframework.codex;

import dev.zendera.arcaneframework.bookintegration.BookDescriptor;
import dev.zendera.arcaneframework.bookintegration.BookKey;
import dev.zendera.arcaneframework.codex.content.BookContent;

import java.util.Objects;
import java.util.Optional;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * A book rendered by the framework's own Codex UI. The book is opened through
 * its {@link #opener()}, which is either supplied or generated from
 * {@link Builder#content content}.
 *
 * <p>Build with {@link #builder(ResourceLocation)}; id and title are
 * mandatory, as is exactly one of an opener or content, and everything else
 * has a default. An external mod registers with
 * {@link RegisterNativeBooksEvent#register(NativeBook)} during common setup,
 * under its OWN namespace.
 */
public final class NativeBook {
    private final ResourceLocation id;
    private final Component title;
    private final Component description;
    private final Supplier<ItemStack> icon;
    private final ResourceLocation category;
    private final BookOpener opener;
    private final BooleanSupplier available;

    /**
     * All validation happens at build() time. A null id or title throws NullPointerException.
     * Setting both content and opener throws IllegalStateException, and setting neither throws
     * NullPointerException.
     */
    private NativeBook(Builder builder) {
        this.id = Objects.requireNonNull(builder.id, "id");
        this.title = Objects.requireNonNull(builder.title, "title of book " + builder.id);
        BookOpener opener = builder.opener;
        // Content generates the opener, so setting both is rejected rather than letting one
        // silently override the other.
        if (builder.content != null) {
            if (opener != null) {
                throw new IllegalStateException(
                        "Book " + builder.id + " has both content(..) and opener(..); use one.");
            }
            // The title, content supplier and palette are captured now, so later changes to the
            // builder do not affect this book.
            opener = CodexOpeners.forContent(builder.id, builder.title, builder.content, builder.palette);
        }
        // With neither an opener nor content, this throws a NullPointerException that names the
        // book.
        this.opener = Objects.requireNonNull(opener, "opener or content of book " + builder.id);
        // The description and category may stay null; their accessors wrap them in an Optional.
        this.description = builder.description;
        this.icon = builder.icon;
        this.category = builder.category;
        this.available = builder.available;
    }

    public static Builder builder(ResourceLocation id) {
        return new Builder(id);
    }

    public ResourceLocation id() {
        return id;
    }

    public Component title() {
        return title;
    }

    public Optional<Component> description() {
        return Optional.ofNullable(description);
    }

    /** Evaluated per use; an empty stack means "no icon". */
    public ItemStack icon() {
        return icon.get();
    }

    /** Group-by target within the native catalog. */
    public Optional<ResourceLocation> category() {
        return Optional.ofNullable(category);
    }

    public BookOpener opener() {
        return opener;
    }

    /**
     * This is evaluated on every call, so a book can become available or unavailable at runtime.
     */
    public boolean available() {
        return available.getAsBoolean();
    }

    /** The catalog projection of this native book. */
    public BookDescriptor toDescriptor() {
        // The category and palette are not carried into the descriptor; the generated opener
        // already holds the palette.
        return BookDescriptor.builder(BookKey.nativeBook(id))
                .title(title)
                .description(description)
                .icon(icon)
                .available(available)
                .opener(opener)
                .build();
    }

    @Override
    public String toString() {
        return "NativeBook[" + id + "]";
    }

    /** See {@link NativeBook}. All setters return the builder for chaining. */
    @SuppressWarnings("UnusedReturnValue")
    public static final class Builder {
        private final ResourceLocation id;
        private Component title;
        private Component description;
        private Supplier<ItemStack> icon = () -> ItemStack.f_41583_;
        private ResourceLocation category;
        private BookOpener opener;
        private Supplier<BookContent> content;
        /**
         * Books are available unless a check is supplied.
         */
        private BooleanSupplier available = () -> true;
        /**
         * Only used when content is set; a hand-written opener ignores it.
         */
        private CodexPalette palette = CodexPalette.DARK;

        private Builder(ResourceLocation id) {
            this.id = Objects.requireNonNull(id, "id");
        }

        /**
         * This is not null-checked here; a missing title fails in build().
         */
        public Builder title(Component title) {
            this.title = title;
            return this;
        }

        public Builder description(Component description) {
            this.description = description;
            return this;
        }

        public Builder icon(Supplier<ItemStack> icon) {
            this.icon = Objects.requireNonNull(icon);
            return this;
        }

        public Builder category(ResourceLocation category) {
            this.category = category;
            return this;
        }

        /**
         * A hand-written viewer. Mutually exclusive with {@link #content}.
         */
        public Builder opener(BookOpener opener) {
            // This is not null-checked here; leaving it null without content fails in build().
            this.opener = opener;
            return this;
        }

        /**
         * Structured content opened in the framework's Codex window. The
         * supplier is invoked each time the generated opener runs on the
         * client. Mutually exclusive with {@link #opener}.
         */
        public Builder content(Supplier<BookContent> content) {
            this.content = Objects.requireNonNull(content);
            return this;
        }

        /** The Codex window's color palette; only meaningful with {@link #content}. */
        public Builder palette(CodexPalette palette) {
            this.palette = Objects.requireNonNull(palette);
            return this;
        }

        public Builder available(BooleanSupplier available) {
            this.available = Objects.requireNonNull(available);
            return this;
        }

        public NativeBook build() {
            return new NativeBook(this);
        }
    }
}
