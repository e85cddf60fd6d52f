/*
 * Builds an event that sends a list of labels. The list stays null until a caller assigns it.
 */
package app.request;

import java.util.List;

public class LabelListRequest extends event.Event<LabelListRequest.Payload> {
    public LabelListRequest() {
        type = codec.StringDecoder.decode(new byte[]{}, "");
        data = new Payload();
    }

    public static class Payload {
        @io.JsonField("")
        public List<String> labels;
    }
}
