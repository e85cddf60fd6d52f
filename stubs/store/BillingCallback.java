package store;

/**
 * Stand-in for the billing service's callback, as BillingHelper calls it.
 */
public interface BillingCallback {
    void onResultCode(int code);

    void onPurchaseJson(String purchaseJson);

    void onAppInfo(String zone, String appKey);

    void reportProductDetails();
}
