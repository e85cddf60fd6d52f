/*
 * Delivers plugin events to Unity scripts through UnitySendMessage, always addressed to the one
 * object named by unityTarget. Each of the four billing callbacks turns its item list into a JSON
 * array string with one of three private converters. It then passes that string to sendEvent under
 * a decoded event name. sendEvent is the only path to Unity, and it drops every event while
 * PluginState is not started.
 */
package app.analytics.unity;

import android.util.Log;

import com.appsflyer.BillingIapUnconsumedItem;
import com.appsflyer.BillingItemDetails;
import com.appsflyer.BillingSubscriptionItem;
import com.appsflyer.plugin.EventSender;
import com.appsflyer.plugin.PluginState;
import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnityEventSender extends EventSender {
    /**
     * Name of the receiving Unity object; every message goes to this object, and the event name
     * selects which of its methods receives the payload.
     */
    private final String unityTarget = decoding.StringDecoder.decode(new byte[]{}, "");

    @Override
    protected void sendEvent(String eventName, String eventValues) {
        if (!PluginState.getInstance().started) {
            Log.e(decoding.StringDecoder.decode(new byte[]{}, ""), decoding.StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        // In UnitySendMessage the arguments are the target object, the method name and a single
        // string message, so eventValues must already be serialised text.
        UnityPlayer.UnitySendMessage(unityTarget, eventName, eventValues);
    }

    @Override
    public void sendSubscriptionDetails(List<BillingItemDetails> itemDetails) {
        // Subscription details and in-app details share one converter, so both payloads have the
        // same shape and differ only in event name.
        sendEvent(decoding.StringDecoder.decode(new byte[]{}, ""), toItemDetailsJson(itemDetails));
    }

    @Override
    public void sendIapUnconsumedItems(List<BillingIapUnconsumedItem> unconsumedItems) {
        sendEvent(decoding.StringDecoder.decode(new byte[]{}, ""), toUnconsumedJson(unconsumedItems));
    }

    @Override
    public void sendIapDetails(List<BillingItemDetails> itemDetails) {
        sendEvent(decoding.StringDecoder.decode(new byte[]{}, ""), toItemDetailsJson(itemDetails));
    }

    @Override
    public void sendSubscriptionItems(List<BillingSubscriptionItem> subscribedItems) {
        sendEvent(decoding.StringDecoder.decode(new byte[]{}, ""), toSubscriptionJson(subscribedItems));
    }

    /**
     * Each array element is the JSON object's toString(), not the object itself. Two items
     * therefore give ["{...}","{...}"], and the receiver must parse every element a second time.
     * An empty list gives "[]".
     */
    private String toItemDetailsJson(List<BillingItemDetails> itemDetails) {
        try {
            JSONArray jsonArray = new JSONArray();

            for (BillingItemDetails item : itemDetails) {
                JSONObject json = new JSONObject();
                json.put(decoding.StringDecoder.decode(new byte[]{}, ""), item.id);
                json.put(decoding.StringDecoder.decode(new byte[]{}, ""), item.type);
                json.put(decoding.StringDecoder.decode(new byte[]{}, ""), item.price);
                json.put(decoding.StringDecoder.decode(new byte[]{}, ""), item.originalPrice);

                jsonArray.put(json.toString());
            }

            return jsonArray.toString();

        } catch (Exception e) {
            // A null list, or a put that throws JSONException (for example a NaN price), lands
            // here. The event is still sent, but with an empty payload.
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Same element-as-string layout as toItemDetailsJson, with only the id and order id of each
     * unconsumed purchase.
     */
    private String toUnconsumedJson(List<BillingIapUnconsumedItem> unconsumedItems) {
        try {
            JSONArray jsonArray = new JSONArray();

            for (BillingIapUnconsumedItem item : unconsumedItems) {
                JSONObject json = new JSONObject();
                json.put(decoding.StringDecoder.decode(new byte[]{}, ""), item.id);
                json.put(decoding.StringDecoder.decode(new byte[]{}, ""), item.orderId);

                jsonArray.put(json.toString());
            }

            return jsonArray.toString();

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Same layout again, with each subscription's id and expire time; an exception here also
     * yields an empty payload.
     */
    private String toSubscriptionJson(List<BillingSubscriptionItem> subscribedItems) {
        try {
            JSONArray jsonArray = new JSONArray();

            for (BillingSubscriptionItem item : subscribedItems) {
                JSONObject json = new JSONObject();
                json.put(decoding.StringDecoder.decode(new byte[]{}, ""), item.id);
                json.put(decoding.StringDecoder.decode(new byte[]{}, ""), item.expireTime);

                jsonArray.put(json.toString());
            }

            return jsonArray.toString();

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
