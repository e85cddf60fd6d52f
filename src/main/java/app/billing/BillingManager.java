/*
 * Connects the store billing helper to a socket server and an event sender. On a socket connect it
 * reads the remote resource group, queries product details and purchases, and keeps the group for
 * later price reports. Purchase callbacks are sent as order requests unless they match an
 * unexpired subscription entry from the session settings, which is kept in recentPurchases
 * instead. Subscription updates forward subscriptions and unconsumed items, and prune a file of
 * consumed order ids. Expiry checks compare against ServerTimeManager's clock, and attachActivity
 * must run first to register the bus listeners.
 */
package app.billing;

import android.app.Activity;
import android.text.TextUtils;

import strings.StringDecoder;

import app.device.AppUtils;
import app.events.EventBus;
import app.events.EventListener;
import app.events.EventType;
import com.google.gson.reflect.TypeToken;
import app.model.ItemListResponse;
import app.model.ResourceConfig;
import app.request.AppInfoRequest;
import app.request.DeviceInfoRequest;
import app.request.OrderRequest;
import app.session.RemoteConfig;
import app.session.SessionState;
import app.session.UserSession;

import store.BillingCallback;
import store.BillingHelper;

import com.appsflyer.AppContext;
import com.appsflyer.BillingIapUnconsumedItem;
import com.appsflyer.BillingItemDetails;
import com.appsflyer.BillingSubscriptionItem;
import com.appsflyer.GameSdk;
import com.appsflyer.LogTools;
import com.appsflyer.plugin.EventSenderFactory;
import com.appsflyer.socket.SocketClient;
import com.appsflyer.socket.SocketConnection;

import protocol.EventMessage;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared instance from getInstance receives both store billing callbacks and bus events.
 */
public class BillingManager implements BillingCallback, EventListener {

    private static BillingManager instance;
    /**
     * Set by refreshProducts when the socket connects; while it is null, reportProductDetails
     * returns without sending anything.
     */
    public  ResourceConfig.Group  billingConfig;

    public static BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    /**
     * Does nothing; setup happens in attachActivity.
     */
    public void init() {

    }

    /**
     * Reports an order id at most once: the id joins the persisted set only when the socket send
     * returns true, so a failed send leaves it to be retried on a later call.
     */
    public void consumeBillingIapPurchase(String orderId) {
        HashSet<String> consumes = loadConsumedIds();
        if (consumes.contains(orderId)) return;
        DeviceInfoRequest deviceInfoRequest = new DeviceInfoRequest();
        deviceInfoRequest.data.title = orderId;
        if (SocketClient.getInstance().send(deviceInfoRequest)) {
            consumes.add(orderId);
            saveConsumedIds(consumes);
        }
    }

    // Order ids already reported as consumed, kept in local storage
    private HashSet<String> loadConsumedIds() {
        // A read or parse failure, or a null parse result, yields a new empty set, so callers
        // never get null.
        try {
            String consumedIdsText = AppUtils.readFile(AppContext.get(), StringDecoder.decode(new byte[]{
            }, ""), true);
            HashSet<String> consumedIds = GameSdk.getGson().fromJson(consumedIdsText, new TypeToken<Set<String>>() {
            }.getType());
            if (consumedIds == null) return new HashSet<>();
            return consumedIds;
        } catch (Exception e) {
            return new HashSet<>();
        }
    }

    /**
     * Overwrites the stored file with the whole set as JSON and returns false instead of throwing;
     * both callers ignore the result.
     */
    private boolean saveConsumedIds(HashSet<String> elements) {
        try {
            AppUtils.writeFile(AppContext.get(), StringDecoder.decode(new byte[]{
            }, ""), GameSdk.getGson().toJson(elements), true);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Result codes from the billing helper are ignored.
     */
    @Override
    public void onResultCode(int code) {
    }

    /**
     * Registers for message, socket-state and subscription events; addListener skips duplicates,
     * so repeated calls do not double-register, though BillingHelper.init runs each time.
     */
    public void attachActivity(Activity activity) {
        BillingHelper.init(activity, this);
        EventBus.getInstance().addListener(this, EventType.MESSAGE);
        EventBus.getInstance().addListener(this, EventType.SOCKET_STATE);
        EventBus.getInstance().addListener(this, EventType.SUBSCRIPTIONS);
    }

    // Keeps an unexpired subscription in the recent list, moved to its end
    private void touchPurchase(ItemListResponse.Entry entry) {
        // Expiry is stored in seconds and server time in milliseconds; 1000L makes the product
        // long, e.g. 1700000000 becomes 1700000000000 ms, and an expired entry is only logged.
        if (entry.expireSeconds * 1000L < ServerTimeManager.getInstance().getServerTime()) {
            LogTools.d(TAG, StringDecoder.decode(new byte[]{
            }, "") + entry.id);
            return;
        }
        // Removing before adding keeps a single copy and moves the entry to the end; remove
        // matches by Entry's equals.
        recentPurchases.remove(entry);
        recentPurchases.add(entry);
        LogTools.d(TAG, StringDecoder.decode(new byte[]{
        }, "") + entry.id);
    }

    @Override
    public void onPurchaseJson(String purchaseJson) {
        // With no session entries every purchase is sent; otherwise only one whose id has no
        // entry, or whose entry has expired, is sent, and an unexpired match is only touched. A
        // missing id field or bad JSON prints the stack trace and sends nothing.
        try {
            JSONObject purchaseMessage = new JSONObject(purchaseJson);
            String id = purchaseMessage.getString(StringDecoder.decode(new byte[]{
            }, ""));
            List<ItemListResponse.Entry> entries = SessionState.getInstance().settings.entries;
            if (entries == null || entries.size() == 0) {
                sendPurchaseEvent(purchaseMessage);
            } else {
                ItemListResponse.Entry entry = findSubscription(id);
                if (entry == null) {
                    sendPurchaseEvent(purchaseMessage);
                } else {
                    if (entry.expireSeconds * 1000L < ServerTimeManager.getInstance().getServerTime()) {
                        sendPurchaseEvent(purchaseMessage);
                    } else {
                        touchPurchase(entry);
                    }
                }
            }
            // Logs whether the session entry list was empty.
            LogTools.d(TAG, StringDecoder.decode(new byte[]{
            }, "") + (entries == null || entries.size() == 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static final String TAG = StringDecoder.decode(new byte[]{
    }, "");

    @Override
    public void onAppInfo(String zone, String appKey) {
        // Sends zone, app key and this app's package name; the send result is not checked.
        AppInfoRequest request = new AppInfoRequest();
        request.data.zone = zone;
        request.data.appKey = appKey;
        request.data.packageName = AppContext.get().getPackageName();
        SocketClient.getInstance().send(request);
    }

    @Override
    public void reportProductDetails() {
        if (billingConfig == null) return;
        if (billingConfig.itemsB != null) {
            List<BillingItemDetails> billingItemDetailsList = new LinkedList<>();
            for (ResourceConfig.Item item : billingConfig.itemsB) {
                BillingItemDetails details = new BillingItemDetails();
                details.id = item.itemId;
                details.price = BillingHelper.getPrice(item.itemId);
                details.originalPrice = BillingHelper.getOriginalPrice(item.itemId);
                details.type = StringDecoder.decode(new byte[]{}, "");
                billingItemDetailsList.add(details);
            }
            EventSenderFactory.create().sendSubscriptionDetails(billingItemDetailsList);
        }
        if (billingConfig.itemsA != null) {
            List<BillingItemDetails> billingItemDetailsList = new LinkedList<>();
            for (ResourceConfig.Item item : billingConfig.itemsA) {
                BillingItemDetails details = new BillingItemDetails();
                details.id = item.itemId;
                details.price = BillingHelper.getPrice(item.itemId);
                details.originalPrice = BillingHelper.getOriginalPrice(item.itemId);
                details.type = StringDecoder.decode(new byte[]{}, "");
                billingItemDetailsList.add(details);
            }
            EventSenderFactory.create().sendIapDetails(billingItemDetailsList);
        }
    }

    private void onSocketState(SocketConnection.State state) {
        // Only CONNECTED triggers a refresh; other states are ignored.
        switch (state) {
            case CONNECTED:
                refreshProducts();
                break;
        }
    }

    private void refreshProducts() {
        // Expects the remote config, its resources and the current user to be non-null here.
        ResourceConfig.Group group = RemoteConfig.getInstance().getConfig().resources.group;
        this.billingConfig = group;
        // With no group, existing purchases are still queried but no product details are.
        if (group == null) {
            BillingHelper.queryPurchases();
            return;
        }
        // Item ids are copied in list order; a null item list becomes a null array passed to
        // querySkuDetails.
        String[] skusA = null;
        if (group.itemsA != null) {
            skusA = new String[group.itemsA.size()];
            for (int i = 0; i < group.itemsA.size(); i++) {
                skusA[i] = group.itemsA.get(i).itemId;
            }
        }
        String[] skusB = null;
        if (group.itemsB != null) {
            skusB = new String[group.itemsB.size()];
            for (int i = 0; i < group.itemsB.size(); i++) {
                skusB[i] = group.itemsB.get(i).itemId;
            }
        }
        BillingHelper.setUserId(UserSession.getInstance().getUser().userId);
        BillingHelper.querySkuDetails(skusB, skusA);
        BillingHelper.queryPurchases();
    }

    /**
     * Each field falls back to an empty string when its key is absent, so a partial message still
     * produces a request.
     */
    private void sendPurchaseEvent(JSONObject purchaseMessage) {
        OrderRequest request = new OrderRequest();
        request.data.orderId = purchaseMessage.optString(StringDecoder.decode(new byte[]{
        }, ""), "");
        request.data.packageName = purchaseMessage.optString(StringDecoder.decode(new byte[]{
        }, ""), "");
        request.data.orderSn = purchaseMessage.optString(StringDecoder.decode(new byte[]{
        }, ""), "");
        request.data.orderToken = purchaseMessage.optString(StringDecoder.decode(new byte[]{
        }, ""), "");
        SocketClient.getInstance().send(request);
    }

    /**
     * Linear search returning the first entry with an equal id, or null; TextUtils.equals treats
     * two nulls as equal.
     */
    ItemListResponse.Entry findSubscription(String subscriptionId) {
        List<ItemListResponse.Entry> entries = SessionState.getInstance().settings.entries;
        if (entries == null || entries.size() == 0) return null;
        for (ItemListResponse.Entry entry : entries) {
            if (TextUtils.equals(entry.id, subscriptionId)) return entry;
        }
        return null;
    }

    @Override
    public void onEvent(EventType eventType, Object payload) {
        switch (eventType) {
            case MESSAGE:
                handleEvent((EventMessage) payload);
                break;
            case SOCKET_STATE:
                onSocketState((SocketConnection.State) payload);
                break;
            case SUBSCRIPTIONS:
                syncSubscriptions();
                break;
        }
    }

    /**
     * Entries with the id prefix become subscription items, with expiry in ms, and are touched
     * into recentPurchases; the rest become unconsumed items whose order id is the title text. A
     * null list returns without sending; an empty list sends two empty lists and clears the
     * consumed history.
     */
    private void syncSubscriptions() {
        List<ItemListResponse.Entry> entries = SessionState.getInstance().settings.entries;
        if (entries == null) return;
        List<BillingSubscriptionItem> subs = new LinkedList<>();
        List<BillingIapUnconsumedItem> unconsumed = new LinkedList<>();
        Set<String> orderIds = new HashSet<>();
        for (ItemListResponse.Entry entry : entries) {
            if (entry.hasIdPrefix()) {
                BillingSubscriptionItem billingSubscriptionItem = new BillingSubscriptionItem();
                billingSubscriptionItem.id = entry.id;
                billingSubscriptionItem.expireTime = entry.expireSeconds * 1000L;
                subs.add(billingSubscriptionItem);
                touchPurchase(entry);
            } else {
                BillingIapUnconsumedItem purchase = new BillingIapUnconsumedItem();
                purchase.id = entry.id;
                purchase.orderId = entry.titleText;
                unconsumed.add(purchase);
                orderIds.add(entry.titleText);
            }
        }
        // Forget consumed ids that are no longer reported as unconsumed
        HashSet<String> consumeHistory = loadConsumedIds();
        Iterator<String> iterator = consumeHistory.iterator();
        while (iterator.hasNext()) {
            String orderId = iterator.next();
            if (!orderIds.contains(orderId)) {
                iterator.remove();
            }
        }
        // Pruning keeps the file limited to ids still pending, so an id that reappears later would
        // be reported again by consumeBillingIapPurchase.
        saveConsumedIds(consumeHistory);
        EventSenderFactory.create().sendIapUnconsumedItems(unconsumed);
        EventSenderFactory.create().sendSubscriptionItems(subs);
    }

    private void handleEvent(EventMessage message) {
        // Compares the type with three constant strings; other types are ignored, and a null type
        // would throw.
        String type = message.type;
        if (type.equals(StringDecoder.decode(new byte[]{
        }, ""))) {
            checkPurchaseRecorded(message);
        } else if (type.equals(StringDecoder.decode(new byte[]{
        }, ""))) {
            expirePurchases(message.payload);
        } else if (type.equals(StringDecoder.decode(new byte[]{
        }, ""))) {
            checkOrderRecorded(message);
        }
    }

    private void checkOrderRecorded(EventMessage message) {
        try {
            JSONObject data = new JSONObject(message.payload);
            boolean success = data.has(StringDecoder.decode(new byte[]{
            }, ""));
            if (success) return;
        } catch (JSONException e) {
        }
    }

    private void checkPurchaseRecorded(EventMessage message) {
        try {
            JSONObject data = new JSONObject(message.payload);
            boolean success = data.has(StringDecoder.decode(new byte[]{
            }, ""));
            if (success) return;
        } catch (JSONException e) {
        }
    }

    // Drops expired subscriptions and re-queries purchases when any expired
    private void expirePurchases(String data) {
        try {
            // A response with the marker key returns early; a parse failure falls through to the
            // expiry sweep.
            JSONObject response = new JSONObject(data);
            boolean refresh = response.has(StringDecoder.decode(new byte[]{
            }, ""));
            if (refresh) return;
        } catch (JSONException e) {
        }
        // The iterator's remove drops entries while walking the list, and one query is issued
        // however many entries expire.
        boolean billingPurchaseExpired = false;
        Iterator<ItemListResponse.Entry> billingPurchaseIterator = recentPurchases.iterator();
        while (billingPurchaseIterator.hasNext()) {
            ItemListResponse.Entry entry = billingPurchaseIterator.next();
            if (entry.expireSeconds * 1000L < ServerTimeManager.getInstance().getServerTime()) {
                billingPurchaseExpired = true;
                billingPurchaseIterator.remove();
            }
        }
        if (billingPurchaseExpired) BillingHelper.queryPurchases();
    }

    /**
     * Delegates to the billing helper.
     */
    public boolean isBillingInitSuccess() {
        return BillingHelper.isBillingInitSuccess();
    }

    /**
     * Unexpired subscriptions ordered by last touch; entries are added by touchPurchase and
     * removed only by expirePurchases.
     */
    private final List<ItemListResponse.Entry> recentPurchases = new LinkedList<>();
}
