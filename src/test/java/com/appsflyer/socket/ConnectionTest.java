/*
 * Before each test it starts a game server on port 7301 and records every SOCKET_STATE payload and
 * MESSAGE event from the shared EventBus. It then launches the activity and waits until CONNECTED
 * has been seen. The tests check that a request goes out as one JSON line, that a heartbeat sets
 * the server time, that an answer with an error leaves the time alone, and that a line sent by the
 * server reaches listeners until the server closes.
 */
package com.appsflyer.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppHarness.await;

import android.os.Looper;

import app.billing.ServerTimeManager;
import app.events.EventBus;
import app.events.EventType;
import app.request.MessageRequest;
import gameserver.GameServer;
import protocol.EventMessage;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's connection to the stand-in game server on the manifest's address.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {
    private final List<Object> states = new CopyOnWriteArrayList<>();
    private final List<EventMessage> messages = new CopyOnWriteArrayList<>();
    private GameServer server;

    @Before
    public void connect() throws Exception {
        server = GameServer.start(7301);
        EventBus.getInstance().addListener((type, payload) -> states.add(payload), EventType.SOCKET_STATE);
        EventBus.getInstance().addListener((type, payload) -> messages.add((EventMessage) payload), EventType.MESSAGE);
        Robolectric.buildActivity(Cocos2dxActivity.class).setup();
        // await idles the main looper between checks, so work the connection posts there gets to
        // run.
        await(() -> states.contains(SocketConnection.State.CONNECTED));
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    @Test
    public void requestIsOneJsonLine() throws Exception {
        MessageRequest request = new MessageRequest();
        request.data.message = "hello";
        // The server records each line it reads, so one request makes exactly one entry.
        assertTrue(SocketClient.getInstance().send(request));
        await(() -> server.requests.size() == 1);
        // The request is written as JSON with its fields under data.
        assertEquals("hello", new JSONObject(server.requests.get(0)).getJSONObject("data").getString("message"));
        // A SocketConnection that was never connected refuses to send.
        assertFalse(new SocketConnection().send("{}"));
    }

    @Test
    public void heartbeatSetsServerTime() throws Exception {
        // The time is reset to 0 so the await below can tell when the heartbeat's answer has
        // arrived.
        ServerTimeManager.getInstance().setServerTime(0);
        // before is cut down to whole seconds because the server answers in epoch seconds; for
        // example, 12345678 ms becomes 12345000.
        long before = System.currentTimeMillis() / 1000 * 1000;
        // Moving the looper clock forward by HEARTBEAT_MS triggers one heartbeat request to the
        // server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ServerTimeManager.HEARTBEAT_MS));
        await(() -> ServerTimeManager.getInstance().getServerTime() != 0);
        assertEquals(1, server.requests.size());
        long time = ServerTimeManager.getInstance().getServerTime();
        // getServerTime is in milliseconds, so it must lie between the second before the heartbeat
        // and now.
        assertTrue(time >= before && time <= System.currentTimeMillis());
    }

    @Test
    public void answerWithErrorKeepsTime() {
        ServerTimeManager.getInstance().setServerTime(1000);
        EventMessage message = new EventMessage();
        message.type = "";
        message.payload = "{\"type\":\"\",\"error\":\"busy\",\"data\":{\"time\":5}}";
        EventBus.getInstance().notifyListeners(EventType.MESSAGE, message);
        // The answer's error keeps its time of 5 from being used, and the value from
        // setServerTime(1000) still reads as 1000_000 ms.
        assertEquals(1000_000L, ServerTimeManager.getInstance().getServerTime());
    }

    @Test
    public void relayedLineReachesListeners() throws Exception {
        String line = "{\"type\":\"\",\"data\":{\"note\":1}}";
        // send writes the line unchanged to every connected client, so the listener gets it as its
        // payload.
        server.send(line);
        await(() -> !messages.isEmpty());
        assertEquals("", messages.get(0).type);
        assertEquals(line, messages.get(0).payload);
        server.close();
        // Closing the server socket also closes the server's client writers. states keeps every
        // earlier change, so the wait looks for a DISCONNECTED after the first CONNECTED.
        await(() -> states.lastIndexOf(SocketConnection.State.DISCONNECTED) > states.indexOf(SocketConnection.State.CONNECTED));
        // Once disconnected, SocketClient refuses to send.
        assertFalse(SocketClient.getInstance().send(new MessageRequest()));
    }
}
