package dev.zendera.arcaneframework.codex;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.event.IModBusEvent;

/**
 * Fired on the mod event bus, in mod order, during common setup, before the
 * {@link NativeBookRegistry} freezes and before book providers are collected.
 * The only path from an external mod into native books.
 *
 * <p>{@link #register(NativeBook)} is mod-bound: the namespace guard compares
 * the book id against the mod whose listener is running, so a mod may register
 * only under its own namespace. The event never exposes the underlying registry.
 */
public final class RegisterNativeBooksEvent extends Event implements IModBusEvent {
    private final NativeBookRegistry registry;

    /**
     * The constructor is package-private, so only this package can create the event and choose its
     * registry.
     */
    RegisterNativeBooksEvent(NativeBookRegistry registry) {
        this.registry = registry;
    }

    /**
     * Registers {@code book} under the active mod's namespace. Fails fast on a
     * foreign namespace, a duplicate id, or a call after the registry froze.
     */
    public void register(NativeBook book) {
        // The namespace is read when this is called, so it is the mod whose listener is running
        // during the per-mod post.
        registry.register(book, ModLoadingContext.get().getActiveNamespace());
    }
}
