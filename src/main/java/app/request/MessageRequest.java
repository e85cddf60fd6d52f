/*
 * Builds an event that sends one message string. The constructor presets the type and an empty
 * Payload.
 */
package app.request;

public class MessageRequest extends event.Event<MessageRequest.Payload> {
    public MessageRequest() {
        type = codec.StringDecoder.decode(new byte[]{}, "");
        data = new Payload();
    }

    public static class Payload {
        @io.JsonField("")
        public String message;
    }
}
