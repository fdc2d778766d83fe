/*
 * Runs the client with Patchouli, GuideME, Ars Nouveau and Modopedia installed. For each book
 * system it checks which books the provider lists in the catalog, and what CodexHub.open returns
 * and shows for them. The client starts once for the whole class, and each test enters a world
 * first. The GuideME and Ars Nouveau tests then leave the world to check that opening fails.
 */
package dev.zendera.arcaneframework.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.hollingsworth.arsnouveau.api.documentation.DocClientUtils;

import dev.zendera.arcaneframework.TestClient;
import dev.zendera.arcaneframework.bookintegration.BookDescriptor;
import dev.zendera.arcaneframework.bookintegration.BookIntegrationRegistry;
import dev.zendera.arcaneframework.codex.BookOpenResult;
import dev.zendera.arcaneframework.codex.CodexHub;
import dev.zendera.arcaneframework.compat.patchouli.PatchouliBooks;

import guideme.GuidesCommon;

import java.util.List;

import net.favouriteless.modopedia.api.registries.client.BookScreenFactoryRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import vazkii.patchouli.client.book.gui.GuiBook;

/** Each book system's provider, as the loader joins it with all four systems installed. */
class BookSystemsTest {
    /**
     * The client is shared by all tests, and start runs once before them.
     */
    private static Main client;
    private static final Minecraft MC = Minecraft.m_91087_();

    @BeforeAll
    static void start() {
        client = TestClient.start(BookSystemsTest.class);
    }

    /**
     * The filter keeps the catalog's order, so get(0) and get(1) follow the titles asserted.
     */
    private static List<BookDescriptor> booksOf(String provider) {
        return BookIntegrationRegistry.catalog().stream().filter(b -> b.key().provider().equals(provider)).toList();
    }

    private static List<String> titles(String provider) {
        return booksOf(provider).stream().map(b -> b.title().getString()).toList();
    }

    @Test
    void patchouliListsItsBooksOnceAndOpensOnlyABookItShows() {
        client.run("world");
        // The explicit dev book and the Ars Nouveau notebook (served by its own provider) are not
        // listed again.
        assertEquals(List.of("Dev Patchouli Book", "Sample Handbook"), titles("patchouli"));
        // Index 1 is the Sample Handbook, per the titles above.
        BookDescriptor handbook = booksOf("patchouli").get(1);
        assertEquals("A small Patchouli book standing for another mod's",
                handbook.description().orElseThrow().getString());
        assertEquals(BookOpenResult.OPENED, CodexHub.open(handbook));
        assertInstanceOf(GuiBook.class, MC.f_91080_);

        // An id with no book behind it yields UNAVAILABLE rather than an exception.
        assertEquals(BookOpenResult.UNAVAILABLE,
                CodexHub.open(PatchouliBooks.descriptor(new ResourceLocation("patchouli", "no_such_book"))));
    }

    @Test
    void guideMeListsItsGuidesAndNeedsAPlayerToOpenOne() {
        client.run("world");
        assertEquals(List.of("Getting Started"), titles("guideme"));
        BookDescriptor guide = booksOf("guideme").get(0);
        assertEquals(BookOpenResult.OPENED, CodexHub.open(guide));
        assertInstanceOf(GuidesCommon.GuideScreen.class, MC.f_91080_);

        client.run("leave");
        // After leaving the world, the opener itself reports UNAVAILABLE when called directly,
        // without CodexHub.
        assertEquals(BookOpenResult.UNAVAILABLE, guide.opener().open());
    }

    @Test
    void arsNouveauOffersTheWornNotebookWhileItsOpenerExists() {
        client.run("world");
        assertEquals(List.of("Worn Notebook"), titles("ars_nouveau"));
        BookDescriptor notebook = booksOf("ars_nouveau").get(0);
        assertEquals(BookOpenResult.OPENED, CodexHub.open(notebook));
        assertInstanceOf(DocClientUtils.NotebookScreen.class, MC.f_91080_);

        client.run("leave");
        // Once the world is left, the notebook can no longer be opened.
        assertEquals(BookOpenResult.UNAVAILABLE, CodexHub.open(notebook));
    }

    @Test
    void modopediaOpensTheLandingScreenInTheLanguageItHasAndNotABookTypeWithoutScreens() {
        client.run("world");
        assertEquals(List.of("Field Notes", "Loose Leaf"), titles("modopedia"));
        MC.f_91066_.f_92075_ = "fr_fr";
        assertEquals(BookOpenResult.OPENED, CodexHub.open(booksOf("modopedia").get(0)));
        // With fr_fr chosen, the landing screen is still expected in en_us, the language the book
        // has.
        assertEquals("en_us", assertInstanceOf(BookScreenFactoryRegistry.LandingScreen.class, MC.f_91080_).language());

        // Loose Leaf is expected to fail to open, being of a book type without screens.
        assertEquals(BookOpenResult.UNAVAILABLE, CodexHub.open(booksOf("modopedia").get(1)));
    }
}
