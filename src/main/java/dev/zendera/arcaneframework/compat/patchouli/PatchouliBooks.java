/*
 * Exposes Patchouli books as BookDescriptors in two ways: ids passed to register, and a provider
 * added by init that lists every Patchouli book. The provider skips ids already registered
 * explicitly and ids whose replacedBy condition is currently true. Every descriptor supplier
 * rechecks isLoaded and PatchouliBridge.usable on each call. When either fails, it falls back to
 * an empty icon, the id as title, a null description, or UNAVAILABLE. EXPLICIT and REPLACED are
 * shared concurrent state read at enumeration time, so register and replacedBy calls affect later
 * enumerations.
 */
package dev.zendera.arcaneframework.compat.patchouli;

import dev.zendera.arcaneframework.bookintegration.BookDescriptor;
import dev.zendera.arcaneframework.bookintegration.BookKey;
import dev.zendera.arcaneframework.bookintegration.RegisterBookProvidersEvent;
import dev.zendera.arcaneframework.codex.BookOpenResult;
import dev.zendera.arcaneframework.compat.ExternalBookProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;

public final class PatchouliBooks {

    public static final String PROVIDER = "patchouli";
    private static final String MOD_ID  = "patchouli";

    /**
     * Ids handed to register, kept so the auto provider does not list the same book a second time.
     */
    private static final Set<ResourceLocation> EXPLICIT =
            ConcurrentHashMap.newKeySet();
    /**
     * A later replacedBy call for the same id overwrites the earlier condition.
     */
    private static final Map<ResourceLocation, BooleanSupplier> REPLACED =
            new ConcurrentHashMap<>();

    private PatchouliBooks() {}

    public static boolean isLoaded() {
        return ModList.get() != null && ModList.get().isLoaded(MOD_ID);
    }

    /**
     * Does nothing when Patchouli is absent. A duplicated id is stored once in EXPLICIT but is
     * passed to registerBook once for each occurrence.
     */
    public static void register(RegisterBookProvidersEvent event, ResourceLocation... bookIds) {
        if (!isLoaded()) return;
        for (ResourceLocation id : bookIds) {
            EXPLICIT.add(id);
            event.registerBook(descriptor(id));
        }
    }

    public static BookDescriptor descriptor(ResourceLocation bookId) {
        return builder(bookId)
                .title(() -> titleOf(bookId))
                .description(() -> (!isLoaded() || !PatchouliBridge.usable()) ? null : PatchouliBridge.subtitle(bookId))
                .build();
    }

    /**
     * Title and description are fixed here and skip Patchouli lookups. Icon, availability and
     * opener still come from builder.
     */
    public static BookDescriptor descriptor(ResourceLocation bookId, Component title,
                                            @Nullable Component description) {
        return builder(bookId).title(title).description(description).build();
    }

    private static BookDescriptor.Builder builder(ResourceLocation bookId) {
        return BookDescriptor.builder(new BookKey(PROVIDER, bookId))
                .icon(() -> (!isLoaded() || !PatchouliBridge.usable()) ? ItemStack.f_41583_ : PatchouliBridge.stack(bookId))
                .available(() -> isLoaded() && PatchouliBridge.usable())
                .opener(() -> isLoaded() ? PatchouliBridge.open(bookId) : BookOpenResult.UNAVAILABLE);
    }

    /** Human title: the rendered menu item (locale-aware), else the raw book name, else the id. */
    private static Component titleOf(ResourceLocation bookId) {
        // Example: with a usable API and a non-empty stack, the item's hover name is used. With an
        // empty stack, PatchouliBridge.name supplies the translatable book name, or the id if the
        // book is unknown.
        if (isLoaded() && PatchouliBridge.usable()) {
            ItemStack stack = PatchouliBridge.stack(bookId);
            if (!stack.m_41619_()) return stack.m_41786_();
        }
        // With a stub API or no Patchouli, the title is the literal id text, such as
        // "mymod:guide".
        return (!isLoaded() || !PatchouliBridge.usable()) ? Component.m_237113_(bookId.toString())
                : PatchouliBridge.name(bookId);
    }

    /**
     * Takes no isLoaded check, so it can be called before or without Patchouli. The condition is
     * evaluated at each enumeration.
     */
    public static void replacedBy(ResourceLocation bookId, BooleanSupplier when) {
        REPLACED.put(bookId, when);
    }

    // --- auto-enumeration ---
    private static List<BookDescriptor> allBooks() {
        List<BookDescriptor> out = new ArrayList<>();
        for (ResourceLocation id : PatchouliBridge.bookIds()) {
            BooleanSupplier replaced = REPLACED.get(id);
            // Example: an id passed to register is skipped. An id whose condition returns true is
            // skipped now, but listed again once its condition returns false.
            if (EXPLICIT.contains(id)
                    || (replaced != null && replaced.getAsBoolean())) continue;
            out.add(descriptor(id));
        }
        return out;
    }

    public static void init(IEventBus modBus) {
        // Without Patchouli no provider is added, so allBooks and the bridge are never called.
        if (!isLoaded()) return;
        modBus.addListener((RegisterBookProvidersEvent e) -> e.registerProvider(
                new ExternalBookProvider(PROVIDER, Component.m_237113_("Patchouli"), PatchouliBooks::allBooks)));
    }
}
