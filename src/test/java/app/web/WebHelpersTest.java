/*
 * Tests three web helpers: WebViewHelper.configure, which sets a WebView's script, storage,
 * viewport, zoom and media settings; WebViewHelper.wrapView, which nests a view in a new layout;
 * and ErrorJson.buildError, which builds the error object.
 */
package app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.appsflyer.AppContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebHelpersTest {

    @Test
    public void configureAppliesSettings() {
        WebView webView = new WebView(AppContext.get());
        WebViewHelper.configure(webView);
        WebSettings settings = webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        assertTrue(settings.getUseWideViewPort());
        assertFalse(settings.getBuiltInZoomControls());
        assertFalse(settings.getDisplayZoomControls());
        // Media may start playing without a user gesture.
        assertFalse(settings.getMediaPlaybackRequiresUserGesture());
        // The scroll bar is a View setting rather than a WebSettings one, so it is checked on the
        // WebView itself.
        assertFalse(webView.isVerticalScrollBarEnabled());
    }

    @Test
    public void wrapViewPutsTheViewOverAHiddenLayer() {
        Context context = AppContext.get();
        View view = new View(context);
        // wrapView returns a FrameLayout whose first child is a hidden layer and whose second is a
        // FrameLayout holding the given view.
        FrameLayout wrapper = WebViewHelper.wrapView(context, view);
        assertEquals(2, wrapper.getChildCount());
        // Child order matters: index 0 is drawn first, so the content at index 1 lies above the
        // hidden layer.
        assertEquals(View.GONE, wrapper.getChildAt(0).getVisibility());
        FrameLayout content = (FrameLayout) wrapper.getChildAt(1);
        assertSame(view, content.getChildAt(0));
    }

    @Test
    public void errorJsonHoldsMessageAndCode() throws Exception {
        JSONObject error = ErrorJson.buildError("bad input", "42");
        assertEquals("bad input", error.getString(ErrorJson.ERROR_MSG_KEY));
        // The code's key is hidden, so it is the empty key
        assertEquals("42", error.getString(""));
        // A length of 2 means buildError adds exactly the message and the code and no other key.
        assertEquals(2, error.length());
    }
}
