/*
 * Keeps a server clock in milliseconds. init seeds it from the device clock, listens for bus
 * messages and starts a main-thread loop that sends an empty request every six seconds. A message
 * of the matching type replaces the stored time, which does not advance between updates, so
 * getServerTime returns the last value received. Each init call posts another loop.
 */
package app.billing;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.appsflyer.GameSdk;
import com.appsflyer.socket.SocketClient;

import app.events.EventBus;
import app.events.EventListener;
import app.events.EventType;
import app.model.TimeResponse;
import app.request.EmptyRequest;
import strings.StringDecoder;

import protocol.EventMessage;

public class ServerTimeManager implements

        EventListener {

    /**
     * 6 * 1000 = 6000 ms between heartbeat sends.
     */
    public static final long HEARTBEAT_MS = 6 * 1000;

    private static ServerTimeManager instance;
    private long serverTimeMillis;
    /**
     * Bound to the main looper, so the runnable runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    // Sends a request periodically and reschedules itself
    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            EmptyRequest req = new EmptyRequest();
            SocketClient.getInstance().send(req);
            // Reposting from inside run keeps the loop going; nothing in this class removes it.
            mHandler.postDelayed(mRunnable, HEARTBEAT_MS);
        }
    };

    public void init() {
        EventBus.getInstance().addListener(this, EventType.MESSAGE);
        // Seeds with device time in whole seconds, so a reading is available before the first
        // server reply.
        setServerTime((int) (System.currentTimeMillis() / 1000));
        mHandler.postDelayed(mRunnable, HEARTBEAT_MS);
    }

    public static ServerTimeManager getInstance() {
        if (instance == null) {
            instance = new ServerTimeManager();
        }
        return instance;
    }

    public void setServerTime(int seconds) {
        // 1000L widens to long before multiplying, e.g. 1700000000 seconds becomes 1700000000000
        // ms without int overflow.
        serverTimeMillis = seconds * 1000L;
    }

    public long getServerTime() {
        return serverTimeMillis;
    }

    @Override
    public void onEvent(EventType eventType, Object payload) {
        switch (eventType) {
            case MESSAGE:
                handleEvent((EventMessage) payload);
                break;
        }
    }

    private void handleEvent(EventMessage message) {
        if (message.type.equals(StringDecoder.decode(new byte[]{
        }, ""))) {
            applyServerTime(message.payload);
        }
    }

    private void applyServerTime(String data) {
        TimeResponse time = GameSdk.getGson().fromJson(data, TimeResponse.class);
        // A non-empty error keeps the previous time; otherwise the payload is expected to parse
        // with data present.
        if (!TextUtils.isEmpty(time.error)) return;
        setServerTime(time.data.time);
    }
}
