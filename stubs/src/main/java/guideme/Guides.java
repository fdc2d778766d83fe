// Stand-in of GuideMe's Guides: the guides of the loaded mods, each from
// assets/<modid>/guides/<guide>/index.md (its first "# " line is the title).
package guideme;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ClassPathResources;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class Guides {
    private static final ResourceLocation GUIDE_ITEM = new ResourceLocation("guideme", "guide");
    private static final Map<ResourceLocation, Guide> GUIDES = new ConcurrentSkipListMap<>();

    private Guides() {
    }

    /** What GuideMe does while the game loads: its item, then the guides of the loaded mods. */
    public static void init() {
        BuiltInRegistries.f_257033_.register(new Item(GUIDE_ITEM));
        for (ClassPathResources.Found file : ClassPathResources.ofLoadedMods("assets", "guides", "/index.md")) {
            String[] parts = file.path().split("/");
            if (parts.length != 2) continue;
            ResourceLocation id = new ResourceLocation(file.modId(), parts[0]);
            String title = file.text().lines().filter(l -> l.startsWith("# ")).map(l -> l.substring(2).trim())
                    .findFirst().orElse(id.toString());
            GUIDES.put(id, new Guide(id, title, file.text()));
        }
    }

    public static Collection<Guide> getAll() {
        return GUIDES.values();
    }

    @Nullable
    public static Guide getById(ResourceLocation id) {
        return GUIDES.get(id);
    }

    /** The guide item that opens this guide, named after it. */
    public static ItemStack createGuideItem(ResourceLocation id) {
        Guide guide = GUIDES.get(id);
        return new ItemStack(BuiltInRegistries.f_257033_.m_7745_(GUIDE_ITEM))
                .m_41714_(Component.m_237113_(guide == null ? id.toString() : guide.title()));
    }
}
