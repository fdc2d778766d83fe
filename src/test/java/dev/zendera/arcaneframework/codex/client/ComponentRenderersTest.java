/*
 * Checks ComponentRenderers.prepare. A component type with no renderer takes zero height,
 * Separator's built-in renderer gives 7, and a renderer registered for Separator replaces the
 * built-in one.
 */
package dev.zendera.arcaneframework.codex.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.zendera.arcaneframework.codex.content.PageComponent;
import dev.zendera.arcaneframework.codex.content.Separator;

import net.minecraft.client.gui.Font;

import org.junit.jupiter.api.Test;

class ComponentRenderersTest {

    /**
     * A component type that no renderer is registered for.
     */
    private record Unknown() implements PageComponent {}

    @Test
    void anUnregisteredComponentTakesNoSpaceAndARegisteredOneReplacesTheBuiltIn() {
        Font font = new Font();
        assertEquals(0, ComponentRenderers.prepare(new Unknown(), 100, font).height());
        assertEquals(7, ComponentRenderers.prepare(new Separator(), 100, font).height());
        // The replacement draws nothing and reports a height of 30, so reading 30 back proves it
        // replaced the built-in 7.
        ComponentRenderers.register(Separator.class, (s, width, f) -> new PreparedComponent() {
            @Override
            public int height() {
                return 30;
            }

            @Override
            public void render(net.minecraft.client.gui.GuiGraphics g, RenderContext ctx, int x, int y) {
            }
        });
        assertEquals(30, ComponentRenderers.prepare(new Separator(), 100, font).height());
    }
}
