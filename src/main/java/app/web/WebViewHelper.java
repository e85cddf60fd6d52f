/*
 * Prepares views and WebViews for display. wrapView nests a view inside a stack of FrameLayouts.
 * configure turns on JavaScript, pop-up windows, DOM storage, geolocation and file access, and
 * fits wide pages to the view. Settings that exist only on newer Android releases sit in private
 * helpers gated by Build.VERSION checks and run inside a catch-all, so a failure there is logged
 * instead of thrown.
 */
package app.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class WebViewHelper {
    private static String TAG = "";

    // Wraps the view in a layout that also holds a hidden full-size layer beneath it.
    public static FrameLayout wrapView(Context context, View view) {
        // These params replace the ones already set on more when it is added. FILL_PARENT is the
        // older name for MATCH_PARENT.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT);

        FrameLayout wrapper = new FrameLayout(context);

        FrameLayout more = new FrameLayout(context);
        more.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT));
        // GONE keeps this layer out of layout and drawing until it is made visible. Because it is
        // added first, it sits below content.
        more.setVisibility(View.GONE);

        FrameLayout content = new FrameLayout(context);
        content.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT));
        // addView throws IllegalStateException if view already has a parent.
        content.addView(view);

        wrapper.addView(more, params);
        wrapper.addView(content);
        return wrapper;
    }

    public static void configure(WebView webview) {
        WebSettings settings = webview.getSettings();
        // Overview mode together with a wide viewport zooms out, so a page laid out for a wide
        // screen fits the WebView's width.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        webview.setVerticalScrollBarEnabled(false);
        webview.setHorizontalScrollBarEnabled(false);

        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setGeolocationEnabled(true);
        // Geolocation data is stored in a databases folder under the app's private data directory.
        settings.setGeolocationDatabasePath(webview.getContext().getApplicationInfo().dataDir + "/databases/");
        settings.setDomStorageEnabled(true);

        // Catching Throwable also covers errors such as a method missing on an older platform.
        try {
            setDisplayZoomControls(settings);
            setMediaPlaybackJellyBean(settings);
        } catch (Throwable e) {
            Logger.e(TAG, "setWebSettings - " + e.toString());
        }
    }

    private static void setDisplayZoomControls(WebSettings settings) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            settings.setDisplayZoomControls(false);
        }
    }

    /**
     * The lint warning is silenced because the runtime check keeps the newer call off older
     * releases. Media may then start playing without a user gesture.
     */
    @SuppressLint("NewApi")
    private static void setMediaPlaybackJellyBean(WebSettings settings) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
    }
}
