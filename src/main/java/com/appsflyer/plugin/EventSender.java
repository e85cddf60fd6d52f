/*
 * Base for the engine-specific senders. Each public method turns a billing list into JSON with the
 * shared Gson and hands it, under a decoded event name, to the subclass's sendEvent, which decides
 * how the event reaches the engine.
 */
package com.appsflyer.plugin;

import com.appsflyer.BillingIapUnconsumedItem;
import com.appsflyer.BillingItemDetails;
import com.appsflyer.BillingSubscriptionItem;
import com.appsflyer.GameSdk;

import java.util.List;

/**
 * Sends billing lists to the game's engine; each list goes as JSON through sendEvent under its own
 * name.
 */
public abstract class EventSender {
    /**
     * eventValues is a JSON array of the list's items; a null list becomes the text null.
     */
    protected abstract void sendEvent(String eventName, String eventValues);

    public void sendSubscriptionDetails(List<BillingItemDetails> itemDetails) {
        sendEvent(decoding.StringDecoder.decode(new byte[]{}, ""), GameSdk.getGson().toJson(itemDetails));
    }

    public void sendIapUnconsumedItems(List<BillingIapUnconsumedItem> unconsumedItems) {
        sendEvent(decoding.StringDecoder.decode(new byte[]{}, ""), GameSdk.getGson().toJson(unconsumedItems));
    }

    public void sendIapDetails(List<BillingItemDetails> itemDetails) {
        sendEvent(decoding.StringDecoder.decode(new byte[]{}, ""), GameSdk.getGson().toJson(itemDetails));
    }

    public void sendSubscriptionItems(List<BillingSubscriptionItem> subscribedItems) {
        sendEvent(decoding.StringDecoder.decode(new byte[]{}, ""), GameSdk.getGson().toJson(subscribedItems));
    }
}
