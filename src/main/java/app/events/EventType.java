/*
 * Kinds of EventBus notification: server message, connection state, merged item settings.
 */
package app.events;

public enum EventType {
    MESSAGE,
    SOCKET_STATE,
    SUBSCRIPTIONS
}
