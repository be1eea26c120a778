/*
 * Opens the privacy policy from the drawer, then invokes the WebView client's callbacks by hand:
 * page finished, a main-frame load error and a mailto link. It checks how the progress bar, the
 * WebView and the error layout swap visibility, and that a finished page evaluates the light-mode
 * script. It also checks that reload hides the error and shows progress, and that a mailto URL is
 * taken over and sent as an email chooser. A second test builds the standalone policy activity and
 * checks that its back arrow finishes it.
 */
package com.obrerix.toothcleaner.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obrerix.toothcleaner.AppTestBase;
import com.obrerix.toothcleaner.R;
import com.obrerix.toothcleaner.activity.MainActivity;
import com.obrerix.toothcleaner.ui.privacy.PrivacyPolicyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.Map;

/** The privacy policy page, its progress bar, error layout, light mode and mailto links. */
public class PrivacyTest extends AppTestBase {

    @Test
    public void drawerPrivacyLoadsThePolicyAndHandlesErrorsAndMail() {
        MainActivity activity = startApp();
        activity.<com.google.android.material.navigation.NavigationView>findViewById(R.id.nav_view)
                .getMenu().performIdentifierAction(R.id.nav_privacy, 0);
        idle();
        WebView webView = activity.findViewById(R.id.webView);
        // The client is taken from the shadow so the test can call its callbacks directly instead
        // of waiting for a page to load.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url.endsWith(".html"));
        // Until the page finishes, the progress bar shows and the WebView stays hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loadProgressBar).getVisibility());
        assertEquals(View.GONE, webView.getVisibility());

        client.onPageFinished(webView, url);
        assertEquals(View.GONE, activity.findViewById(R.id.loadProgressBar).getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());
        // In the default, non-night configuration, finishing the page switches it to light mode
        // through evaluated JavaScript.
        assertEquals("javascript:setMode('light')", shadowOf(webView).getLastEvaluatedJavascript());

        // Reloads, then reports a host-lookup error for the main frame before the page finishes.
        // After such an error, the finished callback keeps the WebView hidden and shows the error
        // layout instead.
        activity.findViewById(R.id.btn_reload).performClick();
        client.onReceivedError(webView, mainFrame(url), new WebResourceError() {
            @Override public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            @Override public CharSequence getDescription() { return "offline"; }
        });
        client.onPageFinished(webView, url);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_layout).getVisibility());
        assertEquals(View.GONE, webView.getVisibility());
        // Tapping reload from the error state hides the error layout and brings the progress bar
        // back.
        activity.findViewById(R.id.btn_reload).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loadProgressBar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.error_layout).getVisibility());

        // True means the client handles the mailto link itself. The started activity is a chooser
        // wrapping an ACTION_SENDTO intent whose EXTRA_EMAIL array holds the address.
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:support@vendor.example"));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("support@vendor.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        activity.onBackPressed(); // the page may still finish after its screen is gone
        idle();
        // The test passes if this late callback returns without throwing once the screen has been
        // left.
        client.onPageFinished(webView, url);
    }

    @Test
    public void privacyPolicyActivityHoldsThePageAndClosesOnItsBackArrow() {
        // setup runs the activity through create, start and resume, so its page URL has been
        // loaded by the time it is read.
        PrivacyPolicyActivity activity = track(Robolectric.buildActivity(PrivacyPolicyActivity.class)).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith(".html"));
        activity.findViewById(R.id.backPrivacy).performClick();
        // Idles so that any work queued by the click runs before isFinishing is read.
        idle();
        assertTrue(activity.isFinishing());
    }

    /**
     * Builds a minimal request for the given URL that reports itself as a main-frame GET with no
     * redirect, gesture or headers. This is the request handed to the error callback.
     */
    private static WebResourceRequest mainFrame(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
