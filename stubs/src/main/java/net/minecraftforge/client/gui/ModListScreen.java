// Stand-in of Forge's mod list screen: every loaded mod with its version, and a Config button for
// each mod that registered a ConfigScreenFactory.
package net.minecraftforge.client.gui;

import java.util.Optional;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;

public class ModListScreen extends Screen {
    public ModListScreen() {
        super(Component.m_237113_("Mods"));
    }

    @Override
    protected void m_7856_() {
        int y = 30;
        for (ModContainer mod : ModList.get().getMods()) {
            // Forge's mod list has one Config button, enabled for the selected mod, whereas this
            // stub puts one beside every row whose mod has a factory.
            if (factory(mod.getModId()).isPresent()) {
                String id = mod.getModId();
                m_142416_(new Button(f_96543_ - 70, y - 2, 60, 12, Component.m_237113_("Config"), () -> openConfig(id)));
            }
            y += 14;
        }
    }

    private static Optional<ConfigScreenHandler.ConfigScreenFactory> factory(String modId) {
        return ModList.get().getModContainerById(modId)
                .flatMap(m -> m.getCustomExtension(ConfigScreenHandler.ConfigScreenFactory.class));
    }

    /** The Config button of {@code modId}: false when that mod has no config screen. */
    public boolean openConfig(String modId) {
        Optional<ConfigScreenHandler.ConfigScreenFactory> factory = factory(modId);
        factory.ifPresent(f -> f_96541_.m_91152_(f.screenFunction().apply(f_96541_, this)));
        return factory.isPresent();
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_280273_(g);
        g.m_280614_(f_96547_, m_96636_(), 10, 10, 0xFFFFFFFF, true);
        int y = 30;
        for (ModContainer mod : ModList.get().getMods()) {
            g.m_280056_(f_96547_, mod.getModInfo().getDisplayName() + " " + mod.getModInfo().getVersion()
                    + " (" + mod.getModId() + ")", 10, y, 0xFFE0E0E0, false);
            y += 14;
        }
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }
}
