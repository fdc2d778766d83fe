// Part of the stand-in host: the event bus behind IEventBus. The event type of a lambda or method
// reference listener is read from its class, as Forge's bus does.
package net.minecraftforge.eventbus.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;

public final class EventBus implements IEventBus {
    private record Listener(Class<?> type, Consumer<Event> consumer) {}

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, listener.getClass());
        if (type == TypeResolver.Unknown.class || !Event.class.isAssignableFrom(type)) {
            throw new IllegalStateException("Failed to resolve the event type of listener " + listener);
        }
        listeners.add(new Listener(type, (Consumer<Event>) listener));
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : listeners) {
            if (l.type().isInstance(event)) l.consumer().accept(event);
        }
        return event.isCancelable() && event.isCanceled();
    }
}
