package app.analytics.unity;

import android.util.Log;

import com.appsflyer.BillingIapUnconsumedItem;
import com.appsflyer.BillingItemDetails;
import com.appsflyer.BillingSubscriptionItem;
import com.appsflyer.plugin.d_2;
import com.appsflyer.plugin.e_2;
import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnityEventSender extends e_2{
    private final String unityTarget = decoding.StringDecoder.decode(new byte[]{}, "");

    @Override
    protected void b(String eventName, String eventValues) {
        if (!d_2.mW().akm) {
            Log.e(decoding.StringDecoder.decode(new byte[]{}, ""), decoding.StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        UnityPlayer.UnitySendMessage(unityTarget, eventName, eventValues);
    }

    @Override
    public void a(List<BillingItemDetails> itemDetails) {
        b(decoding.StringDecoder.decode(new byte[]{}, ""), toItemDetailsJson(itemDetails));
    }

    @Override
    public void b(List<BillingIapUnconsumedItem> unconsumedItems) {
        b(decoding.StringDecoder.decode(new byte[]{}, ""), toUnconsumedJson(unconsumedItems));
    }

    @Override
    public void p(List<BillingItemDetails> itemDetails) {
        b(decoding.StringDecoder.decode(new byte[]{}, ""), toItemDetailsJson(itemDetails));
    }

    @Override
    public void x(List<BillingSubscriptionItem> subscribedItems) {
        b(decoding.StringDecoder.decode(new byte[]{}, ""), toSubscriptionJson(subscribedItems));
    }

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
            e.printStackTrace();
            return "";
        }
    }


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
