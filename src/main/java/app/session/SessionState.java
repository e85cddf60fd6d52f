/*
 * Keeps a lazily created singleton whose settings snapshot collects item lists sent by the game's
 * server. listen must be called to subscribe to MESSAGE; each matching message is parsed again
 * from its full JSON text and merged into the same settings object. That object is then the
 * SUBSCRIPTIONS payload, so listeners receive the live instance and not a copy made here.
 */
package app.session;

import com.appsflyer.GameSdk;

import app.events.EventBus;
import app.events.EventListener;
import app.events.EventType;
import app.model.ItemListResponse;
import protocol.EventMessage;
import strings.StringDecoder;

/**
 * What the game's server has said of the user's items; an item-list message is merged into
 * settings and announced as SUBSCRIPTIONS.
 */
public class SessionState implements EventListener {
    private static SessionState instance;
    public ItemListResponse.Snapshot settings = new ItemListResponse().new Snapshot();

    public static SessionState getInstance() {
        if (instance == null) {
            instance = new SessionState();
        }
        return instance;
    }

    public void listen() {
        EventBus.getInstance().addListener(this, EventType.MESSAGE);
    }

    @Override
    public void onEvent(EventType eventType, Object payload) {
        // SocketConnection posts an EventMessage as each MESSAGE payload, and the cast relies on
        // that.
        EventMessage message = (EventMessage) payload;
        // Messages of any other type are ignored.
        if (!message.type.equals(StringDecoder.decode(new byte[]{
        }, ""))) {
            return;
        }
        // payload holds the whole line the server sent, so the complete message is parsed as a
        // response.
        ItemListResponse response = GameSdk.getGson().fromJson(message.payload, ItemListResponse.class);
        // A message without data or snapshot leaves settings untouched and announces nothing.
        if (response.data == null || response.data.snapshot == null) {
            return;
        }
        settings.merge(response.data.snapshot);
        EventBus.getInstance().notifyListeners(EventType.SUBSCRIPTIONS, settings);
    }
}
