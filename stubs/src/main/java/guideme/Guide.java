// Stand-in of GuideMe's Guide, for running the mod outside the game: one guide, made from the
// start page (index.md) of a guide folder.
package guideme;

import net.minecraft.resources.ResourceLocation;

public class Guide {
    private final ResourceLocation id;
    private final String title;
    private final String startPage;

    Guide(ResourceLocation id, String title, String startPage) {
        this.id = id;
        this.title = title;
        this.startPage = startPage;
    }

    public ResourceLocation getId() {
        return id;
    }

    String title() {
        return title;
    }

    String startPage() {
        return startPage;
    }
}
