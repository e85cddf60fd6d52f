/*
 * Persisted launch counter kept in CacheStorage under one key, read as 0 when absent.
 */
package storage;

public class LaunchStats {
    private static final String launchCountKey = "LaunchCount";

    public static boolean isFirstLaunch() {
        // True only when exactly one increment has been recorded.
        return CacheStorage.getInstance().getInt(launchCountKey, 0) == 1;
    }

    public static void incrementLaunchCount() {
        int count = CacheStorage.getInstance().getInt(launchCountKey, 0);
        CacheStorage.getInstance().setInt(launchCountKey, count + 1);
    }
}
