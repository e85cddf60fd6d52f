/*
 * Checks that the event bus delivers a notification only to listeners registered for its type, and
 * that adding the same listener twice for one type still gets it heard once.
 */
package app.events;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class EventBusTest {

    @Test
    public void listenersHearOnlyTheirTypeAndOnce() {
        EventBus bus = new EventBus();
        List<String> heard = new ArrayList<>();
        EventListener listener = (type, payload) -> heard.add(type + ":" + payload);
        bus.addListener(listener, EventType.MESSAGE);
        bus.addListener(listener, EventType.MESSAGE);
        bus.addListener((type, payload) -> heard.add("state:" + payload), EventType.SOCKET_STATE);
        bus.notifyListeners(EventType.MESSAGE, "m1");
        bus.notifyListeners(EventType.SOCKET_STATE, "s1");
        // No listener was added for SUBSCRIPTIONS, so this call adds nothing to heard.
        bus.notifyListeners(EventType.SUBSCRIPTIONS, "nobody");
        assertEquals(List.of("MESSAGE:m1", "state:s1"), heard);
    }
}
