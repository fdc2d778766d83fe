// Stand-in of Forge's FMLCommonSetupEvent: posted to each mod, whose enqueued work the loader runs
// on the main thread once every mod has had the event.
package net.minecraftforge.fml.event.lifecycle;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.event.IModBusEvent;

public class FMLCommonSetupEvent extends Event implements IModBusEvent {
    /** One piece of enqueued work and the mod that enqueued it. */
    public record Work(ModContainer owner, Runnable task, CompletableFuture<Void> done) {}

    private final List<Work> queue;

    public FMLCommonSetupEvent(List<Work> queue) {
        this.queue = queue;
    }

    public CompletableFuture<Void> enqueueWork(Runnable work) {
        CompletableFuture<Void> done = new CompletableFuture<>();
        queue.add(new Work(ModLoadingContext.get().getActiveContainer(), work, done));
        return done;
    }
}
