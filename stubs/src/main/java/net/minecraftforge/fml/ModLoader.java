// Stand-in of Forge's ModLoader: posts an event to every mod in order, each with its own
// namespace active.
package net.minecraftforge.fml;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public final class ModLoader {
    private static final ModLoader INSTANCE = new ModLoader();

    public static ModLoader get() {
        return INSTANCE;
    }

    public <T extends Event & IModBusEvent> void postEventWrapContainerInModOrder(T event) {
        ModContainer before = ModLoadingContext.get().getActiveContainer();
        try {
            for (ModContainer mod : ModList.get().getMods()) {
                ModLoadingContext.get().setActiveContainer(mod);
                mod.acceptEvent(event);
            }
        } finally {
            // Forge clears the active container afterwards, while this stub restores the earlier
            // one.
            ModLoadingContext.get().setActiveContainer(before);
        }
    }
}
