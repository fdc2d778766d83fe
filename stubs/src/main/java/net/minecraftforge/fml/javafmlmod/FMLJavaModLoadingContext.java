// Stand-in of Forge's FMLJavaModLoadingContext: the mod bus of the mod being constructed.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModLoadingContext;

public final class FMLJavaModLoadingContext {
    private final ModContainer container;

    private FMLJavaModLoadingContext(ModContainer container) {
        this.container = container;
    }

    /**
     * This stub builds a new wrapper on each call, whereas Forge returns the active mod's one
     * extension object.
     */
    public static FMLJavaModLoadingContext get() {
        return new FMLJavaModLoadingContext(ModLoadingContext.get().getActiveContainer());
    }

    public IEventBus getModEventBus() {
        return container.getEventBus();
    }
}
