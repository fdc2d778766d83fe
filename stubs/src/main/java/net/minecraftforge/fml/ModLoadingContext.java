// Stand-in of Forge's ModLoadingContext: the mod whose code is running, and what it registers.
package net.minecraftforge.fml;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

/**
 * This stub keeps one context shared by every thread, unlike Forge, which keeps a separate context
 * per thread.
 */
public final class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    @Nullable private ModContainer active;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    @Nullable
    public ModContainer getActiveContainer() {
        return active;
    }

    public void setActiveContainer(@Nullable ModContainer container) {
        this.active = container;
    }

    public String getActiveNamespace() {
        return active == null ? "minecraft" : active.getModId();
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        active.addConfig(new ModConfig(type, spec, active));
    }

    public <T> void registerExtensionPoint(Class<T> point, Supplier<T> extension) {
        active.registerExtensionPoint(point, extension);
    }
}
