/*
 * Adapts a supplier of books into a BookProvider. The id and display name are fixed when it is
 * built, while books() asks the supplier again on each call.
 */
package dev.zendera.arcaneframework.compat;

import dev.zendera.arcaneframework.bookintegration.BookDescriptor;
import dev.zendera.arcaneframework.bookintegration.BookProvider;

import java.util.Collection;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

/**
 * A {@link BookProvider} whose books come from a supplier, asked on every call.
 */
public final class ExternalBookProvider implements BookProvider {

    private final String id;
    private final Component name;
    private final Supplier<Collection<BookDescriptor>> books;

    public ExternalBookProvider(String id, Component name, Supplier<Collection<BookDescriptor>> books) {
        this.id = id;
        this.name = name;
        this.books = books;
    }

    @Override
    public String id() {
        return id;
    }

    @Override
    public Component displayName() {
        return name;
    }

    @Override
    public Collection<BookDescriptor> books() {
        // The supplier's result is returned as is and never cached, so two calls can return
        // different books.
        return books.get();
    }
}
