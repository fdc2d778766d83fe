// Stand-in of Forge's FMLPaths: the game directory (setting stub.gameDir, default run/) and its
// config folder.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR(""),
    CONFIGDIR("config");

    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    public Path get() {
        return Path.of(System.getProperty("stub.gameDir", "run")).resolve(relative).toAbsolutePath();
    }
}
