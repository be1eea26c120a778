/*
 * Opens help from the navigation drawer of a freshly started app and reads the last URL loaded
 * into the WebView. It expects the day page by default and the night page under the night
 * qualifier. The shared openHelp helper also opens that URL's path through the asset manager, so a
 * test fails with an IOException if the page is not packaged.
 */
package com.obrerix.toothcleaner.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.google.android.material.navigation.NavigationView;
import com.obrerix.toothcleaner.AppTestBase;
import com.obrerix.toothcleaner.R;
import com.obrerix.toothcleaner.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.IOException;

/** Help shows the bundled help page for day or night. */
public class HelpTest extends AppTestBase {

    @Test
    public void drawerHelpShowsTheDayPage() throws IOException {
        assertEquals("file:///android_asset/help/QA_day.html", openHelp());
    }

    @Test
    @Config(qualifiers = "night")
    public void drawerHelpShowsTheNightPageInNightMode() throws IOException {
        assertEquals("file:///android_asset/help/QA_night.html", openHelp());
    }

    private String openHelp() throws IOException {
        MainActivity activity = startApp();
        activity.<NavigationView>findViewById(R.id.nav_view).getMenu().performIdentifierAction(R.id.nav_help, 0);
        // Runs the work the menu action queued, so the WebView has its URL before it is read.
        idle();
        String url = shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
        // The page is bundled in the app's assets.
        activity.getAssets().open(url.substring("file:///android_asset/".length())).close();
        return url;
    }
}
