// Stand-in of Forge's IEventBus: listeners by the event type they take; post reports whether a
// cancelable event was cancelled.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> listener);

    boolean post(Event event);
}
