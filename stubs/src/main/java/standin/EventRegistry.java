package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Stand-in for the game server's event registry: hands each fired event to the listeners of its
 * class.
 */
public class EventRegistry {

    private final List<Listener<?>> listeners = new ArrayList<>();

    private record Listener<E>(Class<E> type, Consumer<E> consumer) {
        void offer(Object event) {
            if (type.isInstance(event)) {
                consumer.accept(type.cast(event));
            }
        }
    }

    public <E> void registerGlobal(Class<E> type, Consumer<E> listener) {
        listeners.add(new Listener<>(type, listener));
    }

    public void fire(Object event) {
        for (var listener : listeners) {
            listener.offer(event);
        }
    }
}
