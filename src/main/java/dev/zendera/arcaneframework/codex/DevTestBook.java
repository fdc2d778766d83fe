/*
 * Registers two development native books, a dark one and a parchment-palette twin, which share one
 * content builder and so show identical pages under different palettes. Register runs as a
 * RegisterNativeBooksEvent listener, so each book id is built by id() in the arcane_framework
 * namespace to pass the registry's namespace guard. Both books use DevTestBook::content as their
 * content supplier, which the generated opener calls on every open, so a fresh page tree is built
 * each time.
 */
package dev.zendera.arcaneframework.codex;

import dev.zendera.arcaneframework.codex.content.BookContent;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * DEV/TEST-ONLY native book exercising the content window: long text,
 * cross-page links, items (valid + missing), a recipe, callouts, stat
 * bars, two categories, and a parchment-palette twin ({@link #PARCHMENT_ID}).
 * Registered by {@link CodexLifecycle} only in development.
 */
final class DevTestBook {
    /**
     * The two ids must differ, because a second registration under an existing id throws in the
     * registry and fails setup.
     */
    static final ResourceLocation ID = id("dev_test");
    static final ResourceLocation PARCHMENT_ID = id("dev_parchment");

    private DevTestBook() {
    }

    static void register(RegisterNativeBooksEvent event) {
        // No palette call here, so this book keeps the builder's default DARK palette.
        event.register(NativeBook.builder(ID)
                .title(Component.m_237115_("book.arcane_framework.dev_test"))
                .description(Component.m_237115_("book.arcane_framework.dev_test.desc"))
                .content(DevTestBook::content)
                .build());
        // Uses the same content supplier as above; only the title keys and the PARCHMENT palette
        // differ.
        event.register(NativeBook.builder(PARCHMENT_ID)
                .title(Component.m_237115_("book.arcane_framework.dev_parchment"))
                .description(Component.m_237115_("book.arcane_framework.dev_parchment.desc"))
                .palette(CodexPalette.PARCHMENT)
                .content(DevTestBook::content)
                .build());
    }

    private static BookContent content() {
        // The page ids are held in locals so that links can point at pages declared later in the
        // chain, such as target, which is only added under the second category.
        ResourceLocation intro = id("intro");
        ResourceLocation longId = id("long");
        ResourceLocation target = id("target");

        // The stat fractions agree with their labels (0.72 shows as 72, 0.30 as 30), and
        // missing_item is reused in the recipe, so both an item block and an ingredient exercise
        // an item that does not exist.
        BookContent.Builder builder = BookContent.builder()
                .category(id("basics"), Component.m_237115_("book.arcane_framework.dev_test.cat.basics"))
                .page(intro, Component.m_237115_("book.arcane_framework.dev_test.page.intro"))
                .text(Component.m_237115_("book.arcane_framework.dev_test.intro"))
                // A vanilla item and one that does not exist.
                .item(new ResourceLocation("diamond"),
                        Component.m_237115_("book.arcane_framework.dev_test.item"))
                .item(new ResourceLocation("arcane_framework", "missing_item"),
                        Component.m_237115_("book.arcane_framework.dev_test.missing"))
                .callout(Component.m_237115_("book.arcane_framework.dev_test.callout"))
                .stat(Component.m_237115_("book.arcane_framework.dev_test.stat.power"), 0.72f, Component.m_237113_("72"),
                        Component.m_237115_("book.arcane_framework.dev_test.stat.tooltip"))
                .stat(Component.m_237115_("book.arcane_framework.dev_test.stat.weight"), 0.30f, Component.m_237113_("30"))
                // Recipe with one missing ingredient.
                .recipe(List.of(new ResourceLocation("stick"),
                                new ResourceLocation("diamond"),
                                new ResourceLocation("arcane_framework", "missing_item")),
                        new ResourceLocation("diamond_sword"))
                .separator()
                // Links to the long page and the target page.
                .link(Component.m_237115_("book.arcane_framework.dev_test.link_long"), longId)
                .link(Component.m_237115_("book.arcane_framework.dev_test.link_target"), target)
                .page(longId, Component.m_237115_("book.arcane_framework.dev_test.page.long"));
        // Ten paragraphs of filler make the long page long.
        for (int i = 0; i < 10; i++) {
            // Passing i + 1 numbers the paragraphs 1 to 10 instead of 0 to 9, and each paragraph
            // is followed by a separator.
            builder.text(Component.m_237110_("book.arcane_framework.dev_test.paragraph", i + 1))
                    .separator();
        }
        // This link closes the long page with a way back to intro; the target page links back to
        // intro too.
        return builder
                .link(Component.m_237115_("book.arcane_framework.dev_test.link_intro"), intro)
                // Second category.
                .category(id("links"), Component.m_237115_("book.arcane_framework.dev_test.cat.links"))
                .page(target, Component.m_237115_("book.arcane_framework.dev_test.page.target"))
                .text(Component.m_237115_("book.arcane_framework.dev_test.target"))
                .link(Component.m_237115_("book.arcane_framework.dev_test.link_intro"), intro)
                .build();
    }

    /**
     * Book, category and page ids all go through here, so they share one namespace.
     */
    private static ResourceLocation id(String path) {
        return new ResourceLocation("arcane_framework", path);
    }
}
