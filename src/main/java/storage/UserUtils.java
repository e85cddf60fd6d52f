/*
 * Supplies a per-install agent id: the first request in a process loads it from CacheStorage or
 * creates and stores a new one, then later requests reuse the value held in memory.
 */
package storage;

import android.util.Log;

import java.util.UUID;

public class UserUtils {
    private static final String agentIdKey = "User.AgentId";
    private static final String TAG = "UserUtils";

    private static String agentId = "";

    public static String getAgentId() {
        synchronized (agentIdKey) {
            // An empty value means not yet loaded or a failed save, so a failed attempt is retried
            // on the next call.
            if (UserUtils.agentId.isEmpty()) {
                UserUtils.agentId = loadOrCreateAgentId();
            }
            return UserUtils.agentId;
        }
    }

    private static String loadOrCreateAgentId() {
        String cacheId = CacheStorage.getInstance().getString(agentIdKey, "");
        if (!cacheId.isEmpty()) {
            Log.i(TAG, String.format("loadOrCreateAgentId: load agentId from cache! id=>[%s]", cacheId));
            return cacheId;
        }
        // A random UUID without its four dashes, giving 32 hex characters.
        String newId = UUID.randomUUID().toString()
                .replace("-", "");
        if (newId.isEmpty()) {
            Log.e(TAG, "loadOrCreateAgentId: generate new agentId fail!");
            return "";
        }
        if (!CacheStorage.getInstance().setString(agentIdKey, newId)) {
            Log.e(TAG, String.format("loadOrCreateAgentId: save new agent id fail! id=>[%s]", newId));
            return "";
        }
        return newId;
    }
}
