package store;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the billing service. Nothing is paid: it knows no prices, purchases or app info
 * but what a test's own call sets (setPrice, addPurchase, setAppInfo).
 */
public class BillingHelper {
    private static BillingCallback callback;
    private static final Map<String, String[]> prices = new HashMap<>();
    private static final List<String> purchases = new ArrayList<>();
    private static String zone;
    private static String appKey;

    public static void init(Activity activity, BillingCallback billingCallback) {
        callback = billingCallback;
        if (zone != null && appKey != null) {
            callback.onAppInfo(zone, appKey);
        }
    }

    public static boolean isBillingInitSuccess() {
        return callback != null;
    }

    public static void setUserId(String id) {
    }

    public static void querySkuDetails(String[] subs, String[] inapps) {
        callback.reportProductDetails();
    }

    public static String getPrice(String id) {
        return prices.containsKey(id) ? prices.get(id)[0] : "";
    }

    public static String getOriginalPrice(String id) {
        return prices.containsKey(id) ? prices.get(id)[1] : "";
    }

    public static void queryPurchases() {
        for (String purchaseJson : purchases) {
            callback.onPurchaseJson(purchaseJson);
        }
    }

    // For tests only.
    public static void setPrice(String id, String price, String originalPrice) {
        prices.put(id, new String[]{price, originalPrice});
    }

    // For tests only.
    public static void addPurchase(String purchaseJson) {
        purchases.add(purchaseJson);
    }

    // For tests only.
    public static void setAppInfo(String appZone, String key) {
        zone = appZone;
        appKey = key;
    }
}
