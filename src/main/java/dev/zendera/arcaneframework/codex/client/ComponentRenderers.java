/*
 * Keeps a registry from exact page component class to renderer and turns each component into its
 * prepared form for the reader. The static initialiser registers the built-in kinds. register
 * replaces any earlier entry for the same class, a built-in included. When no renderer matches,
 * prepare falls back to a zero-height no-op and logs one warning per class.
 */
package dev.zendera.arcaneframework.codex.client;

import dev.zendera.arcaneframework.ArcaneFramework;
import dev.zendera.arcaneframework.codex.content.Callout;
import dev.zendera.arcaneframework.codex.content.ItemIcon;
import dev.zendera.arcaneframework.codex.content.PageComponent;
import dev.zendera.arcaneframework.codex.content.PageLink;
import dev.zendera.arcaneframework.codex.content.Recipe;
import dev.zendera.arcaneframework.codex.content.Separator;
import dev.zendera.arcaneframework.codex.content.StatBar;
import dev.zendera.arcaneframework.codex.content.TextBlock;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

/**
 * Maps page component classes to client-side renderers. The built-in kinds use
 * {@link BuiltInRenderers}; others can be added via {@link #register}.
 */
public final class ComponentRenderers {
    /**
     * Keyed by the exact runtime class, so a subclass of a registered type finds nothing unless it
     * is registered itself. The concurrent map allows registration on any thread alongside
     * lookups.
     */
    private static final Map<Class<? extends PageComponent>, ComponentRenderer<?>>
            RENDERERS = new ConcurrentHashMap<>();
    /**
     * Classes already warned about. add returns false after the first time, so the log gets one
     * line per class.
     */
    private static final Set<Class<?>> REPORTED = ConcurrentHashMap.newKeySet();

    /**
     * Height 0 means the component takes no space, though the reader still adds its GAP after it.
     */
    private static final PreparedComponent NOTHING = new PreparedComponent() {
        @Override
        public int height() {
            return 0;
        }

        @Override
        public void render(GuiGraphics graphics, RenderContext context, int x, int y) {
            // A component with no renderer is skipped, never crashed on.
        }
    };

    static {
        register(TextBlock.class, BuiltInRenderers::text);
        register(ItemIcon.class, BuiltInRenderers::item);
        register(Separator.class, BuiltInRenderers::separator);
        register(PageLink.class, BuiltInRenderers::link);
        register(Callout.class, BuiltInRenderers::callout);
        register(StatBar.class, BuiltInRenderers::stat);
        register(Recipe.class, BuiltInRenderers::recipe);
    }

    private ComponentRenderers() {}

    public static <T extends PageComponent> void register(Class<T> type, ComponentRenderer<T> renderer) {
        RENDERERS.put(type, renderer);
    }

    static PreparedComponent prepare(PageComponent component, int width, Font font) {
        // The cast holds because register only pairs a Class<T> with a ComponentRenderer<T>, and
        // the lookup uses the component's own class.
        @SuppressWarnings("unchecked")
        ComponentRenderer<PageComponent> renderer =
                (ComponentRenderer<PageComponent>) RENDERERS.get(component.getClass());
        if (renderer == null) {
            if (REPORTED.add(component.getClass())) {
                ArcaneFramework.LOGGER.warn(
                        "No client renderer registered for page component {}; skipping it.",
                        component.getClass().getName());
            }
            return NOTHING;
        }
        return renderer.prepare(component, width, font);
    }
}
