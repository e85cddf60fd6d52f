/*
 * Loads a configuration singleton from an asset through the shared Gson, whose naming strategy
 * maps keys by io.JsonField. getInstance creates the instance lazily under the class lock, and the
 * config is loaded in a field initializer, so the file is read once for that instance and every
 * later call returns the same Config.
 */
package app.session;

import android.util.Log;

import com.appsflyer.AppContext;
import com.appsflyer.GameSdk;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import app.model.ResourceConfig;

/**
 * The game's configuration, read once from a JSON file that ships with the app; its resources are
 * never null.
 */
public class RemoteConfig {
    private static final String TAG = "RemoteConfig";
    private static final String fileName = "remote_config.json";
    private static RemoteConfig instance;
    private final Config config = load();

    public static class Config {
        /**
         * An empty key makes GameSdk's naming strategy fall back to the field's own name,
         * resources.
         */
        @io.JsonField("")
        public ResourceConfig.Layout resources;
    }

    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    public Config getConfig() {
        return config;
    }

    private static Config load() {
        Config config = null;
        // Any failure, such as a missing asset, unreadable JSON or no application instance yet, is
        // logged and leads to the empty Config below instead of an exception.
        try (InputStream in = AppContext.get().getAssets().open(fileName)) {
            config = GameSdk.getGson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Config.class);
        } catch (Exception e) {
            Log.e(TAG, String.format("load: file=>[%s]", fileName), e);
        }
        // Gson returns null for empty input, so this covers an empty file as well as a failed
        // read.
        if (config == null) {
            config = new Config();
        }
        if (config.resources == null) {
            // Layout is an inner class of ResourceConfig, so it needs an outer instance to be
            // built.
            config.resources = new ResourceConfig().new Layout();
        }
        return config;
    }
}
