package bridge;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The entry the game's script calls through the engine's reflection bridge: a handler name, a
 * request name and the params as JSON text. Unknown handlers and unreadable params are logged and
 * answer null for send and false for post.
 */
public class NativeBridge {
    private static final String TAG = "NativeBridge";
    private static final Map<String, RequestHandler> handlers = new HashMap<>();

    public static void register(String handlerName, RequestHandler handler) {
        handlers.put(handlerName, handler);
    }

    public static String send(String handlerName, String name, String params) {
        RequestHandler handler = findHandler(handlerName);
        if (handler == null) {
            return null;
        }
        try {
            Object answer = handler.handleSendRequest(name, new JSONObject(params));
            return answer == null ? null : answer.toString();
        } catch (JSONException e) {
            Log.e(TAG, String.format("send: bad params=>[%s]", params), e);
            return null;
        }
    }

    public static boolean post(String handlerName, String name, String params) {
        RequestHandler handler = findHandler(handlerName);
        if (handler == null) {
            return false;
        }
        try {
            return handler.handlePostRequest(name, new JSONObject(params));
        } catch (JSONException e) {
            Log.e(TAG, String.format("post: bad params=>[%s]", params), e);
            return false;
        }
    }

    private static RequestHandler findHandler(String handlerName) {
        RequestHandler handler = handlers.get(handlerName);
        if (handler == null) {
            Log.e(TAG, String.format("unknown handler name=>[%s]", handlerName));
        }
        return handler;
    }
}
