/*
 * Turns each registered GuideMe guide into a BookDescriptor keyed by the "guideme" provider and
 * the guide id, and opens guides for the local player. Each descriptor keeps only the id. Its
 * suppliers query Guides again on every call, so a guide that disappears after enumeration shows
 * as unavailable, and its opener then returns NOT_FOUND.
 */
package dev.zendera.arcaneframework.compat.guideme;

import dev.zendera.arcaneframework.bookintegration.BookDescriptor;
import dev.zendera.arcaneframework.bookintegration.BookKey;
import dev.zendera.arcaneframework.codex.BookOpenResult;

import guideme.Guide;
import guideme.Guides;
import guideme.GuidesCommon;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** Enumerates GuideMe guides and opens them. Client-only; only loaded when `isLoaded()` is true. */
final class GuideMeBridge {

    private GuideMeBridge() {}

    /**
     * Builds a new list on every call, in the order Guides.getAll() gives. The list is empty when
     * no guides are registered.
     */
    static Collection<BookDescriptor> books() {
        List<BookDescriptor> out = new ArrayList<>();
        for (Guide guide : Guides.getAll()) {
            out.add(descriptor(guide.getId()));
        }
        return out;
    }

    /**
     * Title and icon each create a new guide item per call. Availability needs both a local player
     * and a guide still known for this id. The descriptor declares only LAUNCH and METADATA.
     */
    private static BookDescriptor descriptor(ResourceLocation id) {
        return BookDescriptor.builder(new BookKey(GuideMeBooks.PROVIDER, id))
                .title(() -> Guides.createGuideItem(id).m_41786_())
                .icon(() -> Guides.createGuideItem(id))
                .available(() -> Minecraft.m_91087_().f_91074_ != null && Guides.getById(id) != null)
                .opener(() -> open(id))
                .sourceModId(id.m_135827_())
                .capabilities(BookDescriptor.Capability.LAUNCH, BookDescriptor.Capability.METADATA)
                .build();
    }

    /**
     * The player check comes first, so on a menu screen with no player an unknown id still reports
     * UNAVAILABLE rather than NOT_FOUND.
     */
    private static BookOpenResult open(ResourceLocation id) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) {
            return BookOpenResult.UNAVAILABLE;
        }
        if (Guides.getById(id) == null) {
            return BookOpenResult.NOT_FOUND;
        }
        GuidesCommon.openGuide(player, id);
        return BookOpenResult.OPENED;
    }
}
