/*
 * Process-wide registry mapping each event type to its listeners: addListener appends without
 * duplicates, and notifyListeners calls a snapshot of the list synchronously on the caller's
 * thread.
 */
package app.events;

import androidx.collection.ArrayMap;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class EventBus {

    private static EventBus          instance;
    /**
     * Guarded by synchronizing on the map itself; each type's list is created on its first
     * registration.
     */
    final         Map<EventType, List<EventListener>> listenersByEvent = new ArrayMap<>();

    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    public void init() {
    }

    protected EventBus() {
    }

    public void addListener(EventListener listener, EventType eventType) {
        synchronized (listenersByEvent) {
            List<EventListener> list;
            if (!listenersByEvent.containsKey(eventType)) {
                list = new LinkedList<>();
                listenersByEvent.put(eventType, list);
            } else {
                list = listenersByEvent.get(eventType);
            }
            // contains uses equals, so registering the same listener twice for a type changes
            // nothing.
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public void notifyListeners(EventType eventType, Object object) {
        List<EventListener> clone = null;
        // Copy under the lock so listeners are called without holding it
        synchronized (listenersByEvent) {
            List<EventListener> list = listenersByEvent.get(eventType);
            if (list != null) {
                clone = new LinkedList<>(list);
            }
        }
        // With no listener list for this type, the event is dropped.
        if (clone == null) return;
        for (EventListener listener : clone) {
            listener.onEvent(eventType, object);
        }
    }

}
