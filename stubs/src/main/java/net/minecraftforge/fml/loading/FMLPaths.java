// Stand-in of Forge's FMLPaths: the config folder of the game directory (setting stub.gameDir,
// default run/).
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR("config");

    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    public Path get() {
        return Path.of(System.getProperty("stub.gameDir", "run")).resolve(relative).toAbsolutePath();
    }
}
