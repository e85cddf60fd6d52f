/*
 * Creates an Event of Object params with just its name set.
 */
package event;

public class EventFactory {
    public static Event<Object> create(String name) {
        Event<Object> event = new Event<>();
        event.setName(name);
        return event;
    }
}
