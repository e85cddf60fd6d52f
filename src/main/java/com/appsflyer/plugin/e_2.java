package com.appsflyer.plugin;

import com.appsflyer.BillingIapUnconsumedItem;
import com.appsflyer.BillingItemDetails;
import com.appsflyer.BillingSubscriptionItem;
import com.appsflyer.GameSdk;

import java.util.List;

/**
 * Sends billing lists to the game's engine; each list goes as JSON through b under its own name.
 */
public abstract class e_2 {
    protected abstract void b(String eventName, String eventValues);

    public void a(List<BillingItemDetails> itemDetails) {
        b(decoding.StringDecoder.decode(new byte[]{}, ""), GameSdk.getGson().bJ(itemDetails));
    }

    public void b(List<BillingIapUnconsumedItem> unconsumedItems) {
        b(decoding.StringDecoder.decode(new byte[]{}, ""), GameSdk.getGson().bJ(unconsumedItems));
    }

    public void p(List<BillingItemDetails> itemDetails) {
        b(decoding.StringDecoder.decode(new byte[]{}, ""), GameSdk.getGson().bJ(itemDetails));
    }

    public void x(List<BillingSubscriptionItem> subscribedItems) {
        b(decoding.StringDecoder.decode(new byte[]{}, ""), GameSdk.getGson().bJ(subscribedItems));
    }
}
