package activity;

import android.app.Activity;

import com.appsflyer.plugin.PluginState;

/**
 * The activity the game runs in, as the application's lifecycle callbacks last saw it created; the
 * same one the plugin's state holds.
 */
public class ActivityHolder {
    private static final ActivityHolder instance = new ActivityHolder();

    public static ActivityHolder getInstance() {
        return instance;
    }

    public Activity getActivity() {
        return PluginState.getInstance().activity;
    }

    public void setActivity(Activity activity) {
        PluginState.getInstance().activity = activity;
    }
}
