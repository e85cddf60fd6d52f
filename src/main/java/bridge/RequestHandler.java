package bridge;

import org.json.JSONObject;

/**
 * A bridge handler: answers the game script's requests by name.
 */
public interface RequestHandler {
    Object handleSendRequest(String name, JSONObject params);

    boolean handlePostRequest(String name, JSONObject params);
}
