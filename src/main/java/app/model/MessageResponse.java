/*
 * Models an event whose payload is a single JSON-mapped message string.
 */
package app.model;

public class MessageResponse extends event.Event<MessageResponse.Payload> {
    public static class Payload {
        @io.JsonField("")
        public String message;
    }
}
