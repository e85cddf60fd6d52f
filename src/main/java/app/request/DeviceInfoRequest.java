/*
 * Builds an event that carries a title and a count. The constructor presets the inherited type and
 * an empty Payload.
 */
package app.request;

public class DeviceInfoRequest extends event.Event<DeviceInfoRequest.Payload> {
    public DeviceInfoRequest() {
        type = codec.StringDecoder.decode(new byte[]{}, "");
        data = new Payload();
    }

    public static class Payload {
        @io.JsonField("")
        public String title;
        @io.JsonField("")
        public int count;
    }
}
