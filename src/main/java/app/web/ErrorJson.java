/*
 * Builds a JSONObject that describes an error from a message and a code.
 */
package app.web;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorJson {
    public static final String ERROR_MSG_KEY = "errMsg";

    public static JSONObject buildError(String errMsg, String errCode) {
        JSONObject error = new JSONObject();
        try {
            // JSONObject.put removes the key when the value is null, and a JSONException is only
            // printed, so the returned object may lack either entry.
            error.put(ERROR_MSG_KEY, errMsg);
            error.put("", errCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return error;
    }
}
