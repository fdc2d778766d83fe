// Stand-in of Minecraft 1.20.1's BuiltInRegistries: the item registry, holding the vanilla items
// the mod's books and data name.
package net.minecraft.core.registries;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    /** ITEM */
    public static final DefaultedRegistry<Item> f_257033_ = new DefaultedRegistry<>(
            new ResourceLocation("air"), new Item(new ResourceLocation("air")), Item::id);

    static {
        // Only these five items; vanilla registers every item, so other ids give air here.
        for (String id : new String[] {"book", "diamond", "stick", "diamond_sword", "paper"}) {
            f_257033_.register(new Item(new ResourceLocation(id)));
        }
    }

    private BuiltInRegistries() {
    }
}
