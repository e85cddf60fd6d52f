/*
 * Builds an event that has only its type and sends an empty Payload object as data.
 */
package app.request;

public class EmptyRequest extends event.Event<EmptyRequest.Payload> {
    public EmptyRequest() {
        type = codec.StringDecoder.decode(new byte[]{}, "");
        data = new Payload();
    }

    public static class Payload {

    }
}
