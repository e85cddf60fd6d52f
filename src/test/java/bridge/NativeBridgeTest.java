/*
 * Sends requests to NativeBridge as the game script would, with a launcher activity built before
 * each test. The tests cover device facts, the launch count behind isInstallNew, vibration read
 * back through Robolectric's Vibrator shadow, events turned into script text, and the null or
 * false answers that unknown or malformed requests get.
 */
package bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;

import activity.ActivityHolder;
import com.elephantmobi.gameshell.MainApplication;
import event.EventFactory;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The game script's requests, through the bridge entry that MainApplication registers.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeBridgeTest {
    private Cocos2dxActivity activity;

    @Before
    public void startLauncher() {
        // setup takes the activity through create, start and resume; two tests later set
        // ActivityHolder's activity to null to check the paths without one.
        activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
    }

    /**
     * Every DeviceContext request goes through send, which answers with a string; the params are
     * the text of a JSON object.
     */
    private static String device(String name, String params) {
        return NativeBridge.send("DeviceContext", name, params);
    }

    @Test
    public void deviceFacts() throws Exception {
        // ANDROID_ID is written first so that getDeviceId has a known value to return.
        Settings.Secure.putString(MainApplication.getInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", device("getDeviceId", "{}"));
        String agentId = device("getAgentId", "{}");
        // The agent id is 32 lowercase hex digits and must come back unchanged on a second call.
        assertTrue(agentId.matches("[0-9a-f]{32}"));
        assertEquals(agentId, device("getAgentId", "{}"));
        assertEquals("official", device("getChannel", "{}"));
        assertEquals(Build.BRAND + " " + Build.MODEL, device("getDeviceName", "{}"));
        // getVersion answers with a JSON object rather than a bare value.
        JSONObject version = new JSONObject(device("getVersion", "{}"));
        assertEquals("1.0", version.getString("versionName"));
        assertEquals(1, version.getInt("versionCode"));
    }

    @Test
    public void installIsNewAfterExactlyOneLaunch() {
        // A fresh install reads false before any launch is counted. After one increase it reads
        // true, and after a second it reads false again, so only a count of exactly one means new.
        assertEquals("false", device("isInstallNew", "{}"));
        assertEquals("", device("increaseClientLaunchCount", "{}"));
        assertEquals("true", device("isInstallNew", "{}"));
        device("increaseClientLaunchCount", "{}");
        assertEquals("false", device("isInstallNew", "{}"));
        assertEquals("false", device("canLog", "{}"));
    }

    @Test
    public void vibrateRequests() {
        Vibrator vibrator = (Vibrator) activity.getSystemService("vibrator");
        assertEquals("true", device("vibrateRequest",
                "{\"effect\":{\"type\":\"OneShot\",\"duration\":40,\"amplitude\":300}}"));
        // The shadow reports the length of the last vibration, so each check sees only the request
        // just before it.
        assertEquals(40, shadowOf(vibrator).getMilliseconds());
        // An effect that can't be built falls back to its plain duration
        assertEquals("true", device("vibrateRequest", "{\"effect\":{\"type\":\"oneshot\",\"duration\":70}}"));
        assertEquals(70, shadowOf(vibrator).getMilliseconds());
        // A request with no effect object is refused, and so is an effect whose duration is 0.
        assertEquals("false", device("vibrateRequest", "{\"duration\":70}"));
        assertEquals("false", device("vibrateRequest", "{\"effect\":{\"type\":\"OneShot\",\"duration\":0}}"));
        // Once the held activity is cleared, the request answers false.
        ActivityHolder.getInstance().setActivity(null);
        assertEquals("false", device("vibrateRequest", "{\"effect\":{\"duration\":70}}"));
    }

    @Test
    public void eventsReachTheScript() {
        // received is static and shared across tests, so it is cleared before counting.
        Cocos2dxJavascriptJavaBridge.received.clear();
        assertEquals("true", NativeBridge.send("EventContext", "Frameworks.Initialized", "{\"a\":1}"));
        // The event reaches the script as a cc.game.emit call with an empty object, so the params
        // sent with it do not appear in the script.
        assertEquals("[cc.game.emit(\"Frameworks.Initialized\", {});]",
                Cocos2dxJavascriptJavaBridge.received.toString());
        // GameReady and Login.Finish also answer true but add no script, so received still holds a
        // single entry.
        assertEquals("true", NativeBridge.send("EventContext", "Frameworks.GameReady", "{}"));
        assertEquals("true", NativeBridge.send("EventContext", "Login.Finish", "{}"));
        assertEquals(1, Cocos2dxJavascriptJavaBridge.received.size());
        // EventFactory builds the same kind of script from a name, putting each putParam value
        // into the JSON object.
        EventFactory.create("Shop.Open").putParam("id", 7).dispatch();
        assertEquals("cc.game.emit(\"Shop.Open\", {\"id\":7});", Cocos2dxJavascriptJavaBridge.received.get(1));
        // Without a Cocos activity the event is dropped
        ActivityHolder.getInstance().setActivity(null);
        EventFactory.create("Shop.Close").dispatch();
        assertEquals(2, Cocos2dxJavascriptJavaBridge.received.size());
    }

    @Test
    public void unknownNamesAndPostsFallBack() {
        // An unknown request name, an unknown handler and params that aren't JSON each give null.
        assertNull(device("getNothing", "{}"));
        assertNull(NativeBridge.send("NoContext", "getDeviceId", "{}"));
        assertNull(device("getDeviceId", "not json"));
        // post answers false for each of these calls, whether or not the handler is known.
        assertFalse(NativeBridge.post("DeviceContext", "getDeviceId", "{}"));
        assertFalse(NativeBridge.post("EventContext", "Login.Finish", "{}"));
        assertFalse(NativeBridge.post("NoContext", "getDeviceId", "{}"));
    }
}
