/*
 * Immutable metadata for one book, created through the nested Builder, which requires a key, a
 * title and an opener and gives defaults for the rest. Title, description, icon and availability
 * are kept as suppliers and evaluated again on each call. Their getters catch RuntimeException and
 * LinkageError, log them and return a fallback, so sorting and rendering code can call the getters
 * without guarding. Capabilities and category tags are copied at build time, so changing the
 * builder afterwards does not affect a descriptor already built.
 */
package dev.zendera.arcaneframework.bookintegration;

import dev.zendera.arcaneframework.ArcaneFramework;
import dev.zendera.arcaneframework.codex.BookOpener;

import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Presentation metadata of a book as the catalog/hub see it. Opening is delegated to {@link BookOpener}.
 */
public final class BookDescriptor {

    /**
     * What this book supports. {@code LAUNCH} means "openable at all".
     */
    public enum Capability {
        LAUNCH,
        METADATA,
        DEEP_LINK
    }

    private final BookKey key;
    private final Supplier<Component> title;
    private final Supplier<Component> description;
    private final Supplier<ItemStack> icon;
    private final BooleanSupplier available;
    private final BookOpener opener;
    private final String sourceModId;
    private final String sortKey;
    private final Set<Capability> capabilities;
    private final List<String> categoryTags;

    private BookDescriptor(Builder b) {
        this.key = Objects.requireNonNull(b.key, "key");
        // title(Supplier) accepts null, so an unset or null title supplier is caught here at build
        // time.
        this.title = Objects.requireNonNull(b.title, "title of book " + b.key);
        this.opener = Objects.requireNonNull(b.opener, "opener of book " + b.key);
        // May be null; description() then returns empty without calling anything.
        this.description = b.description;
        // Never null: the builder defaults it and null-checks its setter; the same holds for
        // available.
        this.icon = b.icon;
        this.available = b.available;
        this.sourceModId = b.sourceModId;
        this.sortKey = b.sortKey;
        // Immutable copies, so the builder's EnumSet and the caller's tag list can change later
        // without affecting this descriptor; List.copyOf also rejects null tags.
        this.capabilities = Set.copyOf(b.capabilities);
        this.categoryTags = List.copyOf(b.categoryTags);
    }

    public static Builder builder(BookKey key) {
        return new Builder(key);
    }

    public BookKey key() {
        return key;
    }

    /**
     * Never null; a throwing or null-returning supplier degrades to the book key string.
     */
    public Component title() {
        try {
            Component t = title.get();
            if (t != null) return t;
        } catch (RuntimeException | LinkageError e) {
            ArcaneFramework.LOGGER.warn("Title of book {} failed: {}", key, e.toString());
        }
        // Fallback text is the key string, e.g. provider "foo" with id "bar:guide" shows
        // "foo:bar:guide".
        return Component.m_237113_(key.toString());
    }

    public Optional<Component> description() {
        if (description == null) return Optional.empty();
        try {
            return Optional.ofNullable(description.get());
        } catch (RuntimeException | LinkageError e) {
            ArcaneFramework.LOGGER.warn("Description of book {} failed: {}", key, e.toString());
            return Optional.empty();
        }
    }

    /**
     * Never null, never throws.
     */
    public ItemStack icon() {
        try {
            ItemStack stack = icon.get();
            // A supplier that returns null is treated the same as one that fails: the empty stack.
            return stack == null ? ItemStack.f_41583_ : stack;
        } catch (RuntimeException | LinkageError e) {
            ArcaneFramework.LOGGER.warn("Icon of book {} failed: {}", key, e.toString());
            return ItemStack.f_41583_;
        }
    }

    /**
     * A throwing supplier counts as not available.
     */
    public boolean available() {
        try {
            // Not cached, so a book can become available or unavailable between calls.
            return available.getAsBoolean();
        } catch (RuntimeException | LinkageError e) {
            ArcaneFramework.LOGGER.warn("Availability of book {} failed: {}", key, e.toString());
            return false;
        }
    }

    public BookOpener opener() {
        return opener;
    }

    /**
     * Owning mod for provenance display, if set.
     */
    public Optional<String> sourceModId() {
        return Optional.ofNullable(sourceModId);
    }

    /**
     * Explicit ordering key; when absent the catalog sorts by title.
     */
    public Optional<String> sortKey() {
        return Optional.ofNullable(sortKey);
    }

    public Set<Capability> capabilities() {
        return capabilities;
    }

    /**
     * True for LAUNCH by default, unless Builder.capabilities replaced the set without it.
     */
    public boolean can(Capability capability) {
        return capabilities.contains(capability);
    }

    /**
     * Optional tag strings the catalog may use for filtering/grouping.
     */
    public List<String> categoryTags() {
        return categoryTags;
    }

    @Override
    public String toString() {
        return "BookDescriptor[" + key + "]";
    }

    public static final class Builder {

        private final BookKey key;
        private Supplier<Component> title;
        private Supplier<Component> description;
        /**
         * Defaults: an empty icon, always available, and only the LAUNCH capability.
         */
        private Supplier<ItemStack> icon = () -> ItemStack.f_41583_;
        private BooleanSupplier available = () -> true;
        private BookOpener opener;
        private String sourceModId;
        private String sortKey;
        private final Set<Capability> capabilities = EnumSet.of(Capability.LAUNCH);
        private List<String> categoryTags = List.of();

        private Builder(BookKey key) {
            this.key = Objects.requireNonNull(key, "key");
        }

        /**
         * Rejects null immediately, while the Supplier overload only fails later in build().
         */
        public Builder title(Component title) {
            Objects.requireNonNull(title, "title");
            this.title = () -> title;
            return this;
        }

        public Builder title(Supplier<Component> title) {
            this.title = title;
            return this;
        }

        public Builder description(@Nullable Component description) {
            // Passing null clears a description set earlier.
            this.description = description == null ? null : () -> description;
            return this;
        }

        public Builder description(Supplier<Component> description) {
            this.description = description;
            return this;
        }

        public Builder icon(Supplier<ItemStack> icon) {
            this.icon = Objects.requireNonNull(icon);
            return this;
        }

        public Builder available(BooleanSupplier available) {
            this.available = Objects.requireNonNull(available);
            return this;
        }

        /**
         * Not checked here; a null opener makes build() throw.
         */
        public Builder opener(BookOpener opener) {
            this.opener = opener;
            return this;
        }

        public Builder sourceModId(@Nullable String modId) {
            this.sourceModId = modId;
            return this;
        }

        public Builder sortKey(@Nullable String sortKey) {
            this.sortKey = sortKey;
            return this;
        }

        public Builder categoryTags(List<String> tags) {
            // Stored by reference until build(), which copies it; null elements throw at that
            // point.
            this.categoryTags = Objects.requireNonNull(tags);
            return this;
        }

        /**
         * Replaces the capability set with the given capabilities.
         */
        public Builder capabilities(Capability first, Capability... more) {
            // Clearing first means capabilities(METADATA) gives just {METADATA} and drops LAUNCH;
            // repeated values collapse into one.
            capabilities.clear();
            capabilities.add(Objects.requireNonNull(first));
            capabilities.addAll(List.of(more));
            return this;
        }

        /**
         * Can be called more than once; each descriptor gets its own copies of capabilities and
         * tags.
         */
        public BookDescriptor build() {
            return new BookDescriptor(this);
        }
    }
}
