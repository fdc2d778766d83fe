/*
 * Registers a native book whose page uses a component type of its own, and an external provider
 * that lists one book, as a separate mod would through the public API. The renderer is registered
 * straight away in the constructor. Both books are added by listeners on the mod event bus when
 * those registration events fire. The scroll's opener counts its calls in opened.
 */
package dev.zendera.othermod;

import dev.zendera.arcaneframework.bookintegration.BookDescriptor;
import dev.zendera.arcaneframework.bookintegration.BookKey;
import dev.zendera.arcaneframework.bookintegration.RegisterBookProvidersEvent;
import dev.zendera.arcaneframework.codex.BookOpenResult;
import dev.zendera.arcaneframework.codex.NativeBook;
import dev.zendera.arcaneframework.codex.RegisterNativeBooksEvent;
import dev.zendera.arcaneframework.codex.client.ComponentRenderers;
import dev.zendera.arcaneframework.codex.client.PreparedComponent;
import dev.zendera.arcaneframework.codex.client.RenderContext;
import dev.zendera.arcaneframework.codex.content.BookContent;
import dev.zendera.arcaneframework.codex.content.PageComponent;
import dev.zendera.arcaneframework.compat.ExternalBookProvider;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** Another mod using the API: a native book with its own page component, and a book provider. */
@Mod("other_mod")
public class OtherMod {
    public static final ResourceLocation GUIDE = new ResourceLocation("other_mod", "guide");
    /**
     * Incremented on every open of the scroll; nothing here resets it.
     */
    public static int opened;

    /** A page component of this mod's own. */
    public record Banner(String text) implements PageComponent {}

    public OtherMod() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        // Turns a Banner into a prepared component of fixed height 12 that draws its text between
        // asterisks in the theme's title colour.
        ComponentRenderers.register(Banner.class, (banner, width, font) -> new PreparedComponent() {
            @Override
            public int height() {
                return 12;
            }

            @Override
            public void render(GuiGraphics g, RenderContext ctx, int x, int y) {
                g.m_280056_(font, "** " + banner.text() + " **", x, y, ctx.theme().title(), false);
            }
        });
        // The content is given as a supplier, so it is built when asked for. It keeps the
        // builder's order of a category before a page and a component after that page.
        bus.addListener((RegisterNativeBooksEvent e) -> e.register(NativeBook.builder(GUIDE)
                .title(Component.m_237113_("Other Guide"))
                .content(() -> BookContent.builder()
                        .category(new ResourceLocation("other_mod", "main"), Component.m_237113_("Main"))
                        .page(new ResourceLocation("other_mod", "start"), Component.m_237113_("Start"))
                        .add(new Banner("Welcome"))
                        .build())
                .build()));
        // The provider id other_books matches the provider part of its one book's key.
        bus.addListener((RegisterBookProvidersEvent e) -> e.registerProvider(new ExternalBookProvider("other_books",
                Component.m_237113_("Other Books"), () -> List.of(BookDescriptor.builder(
                        new BookKey("other_books", new ResourceLocation("other_mod", "scroll")))
                        .title(Component.m_237113_("Other Scroll"))
                        .opener(() -> {
                            opened++;
                            return BookOpenResult.OPENED;
                        })
                        .build()))));
    }
}
