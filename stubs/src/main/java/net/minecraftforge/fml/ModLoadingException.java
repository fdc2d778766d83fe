// Stand-in of Forge's ModLoadingException: a mod failed while the game was loading.
package net.minecraftforge.fml;

import net.minecraftforge.eventbus.api.Event;

public class ModLoadingException extends RuntimeException {
    public ModLoadingException(ModContainer mod, Event event, Throwable cause) {
        super("Mod '" + mod.getModId() + "' failed on " + event.getClass().getSimpleName() + ": " + cause.getMessage(), cause);
    }
}
