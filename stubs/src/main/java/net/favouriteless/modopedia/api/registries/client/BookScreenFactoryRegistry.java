// Stand-in of Modopedia's screen factory registry: Modopedia's own "modopedia:classic" book type
// shows its landing page; a type nobody registered has no factory.
package net.favouriteless.modopedia.api.registries.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.favouriteless.modopedia.api.book.BookScreenFactory;
import net.favouriteless.modopedia.api.book.BookType;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

public final class BookScreenFactoryRegistry {
    private static final BookScreenFactoryRegistry INSTANCE = new BookScreenFactoryRegistry();
    private final Map<ResourceLocation, BookScreenFactory<?>> factories = new ConcurrentHashMap<>();

    public static BookScreenFactoryRegistry get() {
        return INSTANCE;
    }

    /** What Modopedia does while the client loads: registers the screens of its book types. */
    public void init() {
        // Only the classic type gets a factory, and its landing page is drawn as plain text, where
        // Modopedia's classic screen draws textured book pages.
        factories.put(new ResourceLocation("modopedia", "classic"), (BookScreenFactory<BookType>)
                (book, type, lang, content, last) -> new LandingScreen(
                        Component.m_264568_(book.getTitle(), book.getTitle()), lang, content.landingText()));
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends BookType> BookScreenFactory<T> get(T type) {
        return (BookScreenFactory<T>) factories.get(type.id());
    }

    /** A book's landing page, in the language it was opened in. */
    public static final class LandingScreen extends Screen {
        private final String language;
        private final String text;

        LandingScreen(Component title, String language, String text) {
            super(title);
            this.language = language;
            this.text = text;
        }

        public String language() {
            return language;
        }

        @Override
        public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
            m_280273_(g);
            g.m_280614_(f_96547_, m_96636_(), 20, 20, 0xFFFFFFFF, true);
            g.m_280056_(f_96547_, "[" + language + "]", 20, 32, 0xFFA0A0A0, false);
            int y = 48;
            for (FormattedCharSequence line : f_96547_.m_92923_(Component.m_237113_(text), f_96543_ - 40)) {
                g.m_280649_(f_96547_, line, 20, y, 0xFFE0E0E0, false);
                y += 10;
            }
        }

        @Override
        public boolean m_7043_() {
            return false;
        }
    }
}
