package dev.zendera.arcaneframework.bookintegration;

import java.util.Objects;
import java.util.regex.Pattern;

import net.minecraft.resources.ResourceLocation;

/**
 * Identity of a book as seen by the catalog/hub: the book provider's id plus the book's id within that provider.
 */
public record BookKey(String provider, ResourceLocation id) {

    public static final String NATIVE = "native";

    /**
     * A provider id is one or more lowercase letters, digits, '_', '.' or '-'; an empty id fails.
     */
    private static final Pattern PROVIDER = Pattern.compile("[a-z0-9_.-]+");

    public BookKey {
        Objects.requireNonNull(provider, "provider");
        Objects.requireNonNull(id, "id");
        if (!PROVIDER.matcher(provider).matches()) {
            throw new IllegalArgumentException("Invalid book provider id '" + provider + "' (use [a-z0-9_.-]).");
        }
    }

    public static BookKey nativeBook(ResourceLocation id) {
        return new BookKey(NATIVE, id);
    }

    @Override
    public String toString() {
        // This string is the sort tiebreak in the catalog and appears in error messages.
        return provider + ":" + id;
    }
}
