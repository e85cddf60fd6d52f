/*
 * Fallback request handler that recognises no request name: both methods log the name and params
 * as an error, then the send path returns null and the post path returns false. Subclasses pass
 * unmatched names here through super.
 */
package bridge;

import android.util.Log;

import org.json.JSONObject;

public class BaseContext implements RequestHandler {
    private static final String TAG = "BaseContext";

    @Override
    public Object handleSendRequest(String name, JSONObject params) {
        // params must not be null here, because its toString is called to build the message.
        Log.e(TAG, String.format(
                "receiveSendRequest: unknown invoke name=>[%s], params=>[%s]",
                name, params.toString()
        ));
        return null;
    }

    @Override
    public boolean handlePostRequest(String name, JSONObject params) {
        Log.e(TAG, String.format(
                "receivePostRequest: unknown invoke name=>[%s], params=>[%s]",
                name, params.toString()
        ));
        return false;
    }
}
