/*
 * Runs the billing flow under Robolectric against a GameServer started on port 7301 for each test.
 * Setup clears the recorded script list, sets a price for vip_month, creates a Cocos activity,
 * whose creation runs MainApplication's callback, and waits until EventBus reports CONNECTED.
 * Requests reach the server asynchronously, so tests read them through requestsSent, which waits
 * for a trailing marker request and leaves it out.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static support.AppHarness.await;

import app.analytics.cocos.CocosEventSender;
import app.analytics.unity.UnityEventSender;
import app.events.EventBus;
import app.events.EventType;
import app.model.ItemListResponse;
import app.session.SessionState;
import com.appsflyer.BillingSubscriptionItem;
import com.appsflyer.plugin.EventSenderFactory;
import com.appsflyer.plugin.PluginState;
import com.appsflyer.socket.SocketConnection;
import com.unity3d.player.UnityPlayer;
import gameserver.GameServer;
import store.BillingHelper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/**
 * Billing with the launcher activity created and the stand-in game server connected.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    /**
     * The bridge's own received list, so clearing it here clears what the bridge has recorded.
     */
    private final List<String> script = Cocos2dxJavascriptJavaBridge.received;
    private GameServer server;
    private boolean connected;

    @Before
    public void connect() throws Exception {
        // A fresh server for each test; stopServer closes it again so the port is free for the
        // next.
        server = GameServer.start(7301);
        script.clear();
        BillingHelper.setPrice("vip_month", "$4.99", "$9.99");
        // The |= keeps connected true once any CONNECTED arrives; a later DISCONNECTED does not
        // reset it.
        EventBus.getInstance().addListener((type, state) -> connected |= state == SocketConnection.State.CONNECTED, EventType.SOCKET_STATE);
        // setup drives the activity through creation, so MainApplication's callback attaches
        // billing and starts the connection.
        Robolectric.buildActivity(Cocos2dxActivity.class).setup();
        // Waits for the socket, since SocketConnection.send returns false and sends nothing before
        // it is open.
        await(() -> connected);
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    // Sends a marker after the calls under test, so that all they sent has arrived once it has.
    private List<String> requestsSent() throws InterruptedException {
        BillingManager.getInstance().consumeBillingIapPurchase("marker");
        // Only the newest request is checked, so the wait ends once the marker is the last one
        // received.
        await(() -> !server.requests.isEmpty() && server.requests.get(server.requests.size() - 1).contains("marker"));
        // The marker itself is dropped; the requests before it are the ones under test.
        return server.requests.subList(0, server.requests.size() - 1);
    }

    @Test
    public void connectReportsShippedProducts() {
        // Two lists arrive: vip_month with the prices set in setup, then coins_100 and coins_500,
        // whose fields without set values come out as empty text.
        assertEquals("[[{\"id\":\"vip_month\",\"type\":\"\",\"price\":\"$4.99\",\"originalPrice\":\"$9.99\"}], "
                + "[{\"id\":\"coins_100\",\"type\":\"\",\"price\":\"\",\"originalPrice\":\"\"},"
                + "{\"id\":\"coins_500\",\"type\":\"\",\"price\":\"\",\"originalPrice\":\"\"}]]", script.toString());
        assertTrue(BillingManager.getInstance().isBillingInitSuccess());
    }

    private static ItemListResponse.Entry subscription(String id, int expireSeconds) {
        ItemListResponse.Entry entry = new ItemListResponse().new Entry();
        entry.id = id;
        entry.expireSeconds = expireSeconds;
        return entry;
    }

    @Test
    public void purchasesOfUnknownOrExpiredSubscriptionsAreOrdered() throws Exception {
        // Server time 1,000,000 lies before live's expiry of 2,000,000 and after old's expiry of
        // 10.
        ServerTimeManager.getInstance().setServerTime(1_000_000);
        SessionState.getInstance().settings.entries = List.of(subscription("live", 2_000_000), subscription("old", 10));
        BillingManager.getInstance().onPurchaseJson("{\"\":\"live\"}");
        BillingManager.getInstance().onPurchaseJson("{\"\":\"old\"}");
        // new has no entry in settings, so it counts as unknown.
        BillingManager.getInstance().onPurchaseJson("{\"\":\"new\"}");
        // A purchase without the key the manager reads sends nothing.
        BillingManager.getInstance().onPurchaseJson("{\"id\":\"no hidden key\"}");
        List<String> sent = requestsSent();
        // Two requests: live is current and skipped, the keyless one is dropped, leaving old and
        // new.
        assertEquals(2, sent.size());
        // The known but expired purchase carries orderId, the unknown one orderToken.
        assertEquals("old", new JSONObject(sent.get(0)).getJSONObject("data").getString("orderId"));
        assertEquals("new", new JSONObject(sent.get(1)).getJSONObject("data").getString("orderToken"));
    }

    @Test
    public void consumeSendsTheOrderId() throws Exception {
        BillingManager.getInstance().consumeBillingIapPurchase("o1");
        BillingManager.getInstance().consumeBillingIapPurchase("o1");
        List<String> sent = requestsSent();
        // The consumed ids' file name is hidden, so none is remembered and each call sends
        assertEquals(2, sent.size());
        // The order id goes out under data.title.
        assertEquals("o1", new JSONObject(sent.get(0)).getJSONObject("data").getString("title"));
    }

    @Test
    public void appInfoIsSentWithThePackageName() throws Exception {
        BillingManager.getInstance().onAppInfo("eu", "key1");
        JSONObject data = new JSONObject(requestsSent().get(0)).getJSONObject("data");
        // zone and appKey pass through as given, and packageName is added from the app's own
        // package.
        assertEquals("eu", data.getString("zone"));
        assertEquals("key1", data.getString("appKey"));
        assertEquals("com.elephantmobi.gameshell", data.getString("packageName"));
    }

    @Test
    public void itemListFromServerReachesTheGame() throws Exception {
        // Cleared again so only deliveries caused by this message are counted.
        script.clear();
        server.send("{\"type\":\"\",\"data\":{\"snapshot\":{\"entries\":"
                + "[{\"id\":\"vip_month\",\"expireSeconds\":2000000000,\"titleText\":\"order7\"}]}}}");
        // The message travels from the reader thread through the main looper to SessionState and
        // then SUBSCRIPTIONS, so the test waits until both deliveries are recorded.
        await(() -> script.size() == 2);
        // The first delivery is an empty list.
        assertEquals("[]", script.get(0));
        // expireSeconds 2,000,000,000 arrives as expireTime 2,000,000,000,000, the same value
        // times 1000.
        assertEquals("[{\"id\":\"vip_month\",\"expireTime\":2000000000000}]", script.get(1));
        // SessionState kept the merged entry as well.
        assertEquals("vip_month", SessionState.getInstance().settings.entries.get(0).id);
    }

    @Test
    public void sendersPassEventsOnlyOnceThePluginHasStarted() {
        List<BillingSubscriptionItem> none = Collections.emptyList();
        script.clear();
        UnityPlayer.received.clear();
        // The activity created in setup is a Cocos2dxActivity, so the factory picks the Cocos
        // sender.
        assertTrue(EventSenderFactory.create() instanceof CocosEventSender);
        // With started false, neither sender delivers anything.
        PluginState.getInstance().started = false;
        new CocosEventSender().sendSubscriptionItems(none);
        new UnityEventSender().sendSubscriptionItems(none);
        assertEquals(0, script.size() + UnityPlayer.received.size());
        PluginState.getInstance().started = true;
        new CocosEventSender().sendSubscriptionItems(none);
        new UnityEventSender().sendSubscriptionItems(none);
        // Once started, each engine records the empty list's JSON once.
        assertEquals("[[]]", script.toString());
        assertEquals("[  []]", UnityPlayer.received.toString());
        // Without an activity the factory falls back to the Unity sender.
        PluginState.getInstance().activity = null;
        assertTrue(EventSenderFactory.create() instanceof UnityEventSender);
    }
}
