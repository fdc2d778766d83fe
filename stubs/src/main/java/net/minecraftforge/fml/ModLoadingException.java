// Stand-in of Forge's ModLoadingException: a mod failed while the game was loading.
package net.minecraftforge.fml;

public class ModLoadingException extends RuntimeException {
    public ModLoadingException(ModContainer mod, String stage, Throwable cause) {
        super("Mod '" + mod.getModId() + "' failed in " + stage + ": " + cause.getMessage(), cause);
    }
}
