/*
 * Builds the outgoing ad-slot event. The constructor sets the inherited type to a decoded constant
 * and sets data to a fresh SlotRequest, whose own constructor creates NetworkInfo and ChannelInfo
 * in advance. Callers then fill in the slot size and type, the keyword and exclusion lists, the
 * flags and the nested network and channel fields, all mapped through io.JsonField.
 */
package app.request;

import java.util.List;

public class AdRequest extends event.Event<AdRequest.SlotRequest> {
    public AdRequest() {
        type = codec.StringDecoder.decode(new byte[]{}, "");
        data = new SlotRequest();
    }

    public static class SlotRequest {
        /**
         * The nested objects exist from construction, so callers can set their fields directly.
         * keywords and excludedIds stay null until they are assigned.
         */
        public SlotRequest() {
            networkInfo = new NetworkInfo();
            channelInfo = new ChannelInfo();
        }

        @io.JsonField("")
        public String slotId;
        @io.JsonField("")
        public int slotWidth;
        @io.JsonField("")
        public String slotType;
        @io.JsonField("")
        public int slotHeight;
        @io.JsonField("")
        public List<String> keywords;
        @io.JsonField("")
        public List<String> excludedIds;
        @io.JsonField("")
        public boolean debug;
        @io.JsonField("")
        public boolean enabled;
        @io.JsonField("")
        public NetworkInfo networkInfo;
        @io.JsonField("")
        public ChannelInfo channelInfo;
    }

    public static class ChannelInfo {
        @io.JsonField("")
        public String channelId;
        @io.JsonField("")
        public String channelName;
        @io.JsonField("")
        public String channelLabel;
        @io.JsonField("")
        public String channelType;
        @io.JsonField("")
        public String channelRegion;
        @io.JsonField("")
        public int channelRank;
    }

    /**
     * Describes the device's connection: type and data-state codes, Wi-Fi SSID and BSSID, MAC and
     * IP address, port, carrier, operator and SIM state, IMEI and IMSI, and signal level.
     */
    public static class NetworkInfo {
        @io.JsonField("")
        public int connectionType;
        @io.JsonField("")
        public String macAddress;
        @io.JsonField("")
        public int dataState;
        @io.JsonField("")
        public String ssid;
        @io.JsonField("")
        public int port;
        @io.JsonField("")
        public String bssid;
        @io.JsonField("")
        public String ipAddress;
        @io.JsonField("")
        public String carrier;
        @io.JsonField("")
        public String simState;
        @io.JsonField("")
        public String imei;
        @io.JsonField("")
        public String imsi;
        @io.JsonField("")
        public int signalLevel;
        @io.JsonField("")
        public String operator;
        @io.JsonField("")
        public String network;
    }
}
