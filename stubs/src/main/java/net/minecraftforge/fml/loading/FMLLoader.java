// Stand-in of Forge's FMLLoader: the side (always the client here) and whether this is a
// production run (setting stub.production, default false: a development run).
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLLoader {
    private FMLLoader() {
    }

    public static boolean isProduction() {
        return Boolean.getBoolean("stub.production");
    }

    public static Dist getDist() {
        // Always CLIENT in this stub; Forge gives DEDICATED_SERVER when running as a dedicated
        // server.
        return Dist.CLIENT;
    }
}
