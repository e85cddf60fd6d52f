/*
 * Builds an event that sends the app key, zone and package name. The constructor presets the
 * inherited type and data.
 */
package app.request;

public class AppInfoRequest extends event.Event<AppInfoRequest.AppInfo> {
    public AppInfoRequest() {
        type = codec.StringDecoder.decode(new byte[]{}, "");
        data = new AppInfo();
    }

    public static class AppInfo {
        @io.JsonField("")
        public String appKey;
        @io.JsonField("")
        public String zone;
        @io.JsonField("")
        public String packageName;
    }
}
