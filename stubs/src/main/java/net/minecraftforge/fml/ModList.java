// Stand-in of Forge's ModList: the loaded mods, in load order.
package net.minecraftforge.fml;

import java.util.List;
import java.util.Optional;

public final class ModList {
    private static ModList instance;
    private final List<ModContainer> mods;

    private ModList(List<ModContainer> mods) {
        this.mods = List.copyOf(mods);
    }

    /** Built once by the loader, after it has found the mods. */
    public static ModList of(List<ModContainer> mods) {
        instance = new ModList(mods);
        return instance;
    }

    public static ModList get() {
        return instance;
    }

    /**
     * Forge's getMods returns IModInfo entries, while this stub returns the containers themselves.
     */
    public List<ModContainer> getMods() {
        return mods;
    }

    public boolean isLoaded(String modId) {
        return getModContainerById(modId).isPresent();
    }

    public Optional<? extends ModContainer> getModContainerById(String modId) {
        return mods.stream().filter(m -> m.getModId().equals(modId)).findFirst();
    }
}
