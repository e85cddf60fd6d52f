/*
 * Receives bus events; the payload's class depends on the event type.
 */
package app.events;

public interface EventListener {
    void onEvent(EventType eventType, Object payload);
}
