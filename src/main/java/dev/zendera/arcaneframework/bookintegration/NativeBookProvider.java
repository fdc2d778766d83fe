/*
 * Presents the books of NativeBookRegistry under the reserved "native" provider id, turning each
 * entry into a descriptor again on every books() call.
 */
package dev.zendera.arcaneframework.bookintegration;

import dev.zendera.arcaneframework.codex.NativeBook;
import dev.zendera.arcaneframework.codex.NativeBookRegistry;

import java.util.Collection;

import net.minecraft.network.chat.Component;

/**
 * Adapter over {@link NativeBookRegistry}.
 */
final class NativeBookProvider implements BookProvider {

    @Override
    public String id() {
        return BookKey.NATIVE;
    }

    @Override
    public Component displayName() {
        return Component.m_237115_("gui.arcane_framework.codex.hub.native");
    }

    @Override
    public Collection<BookDescriptor> books() {
        // Rebuilt on each call, so native books added later show up in the next catalog.
        return NativeBookRegistry.all().stream().map(NativeBook::toDescriptor).toList();
    }
}
