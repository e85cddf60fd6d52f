package activity;

import android.app.Activity;

/**
 * The activity the game runs in, as the application's lifecycle callbacks last saw it created.
 */
public class ActivityHolder {
    private static final ActivityHolder instance = new ActivityHolder();
    private Activity activity;

    public static ActivityHolder getInstance() {
        return instance;
    }

    public Activity getActivity() {
        return this.activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
