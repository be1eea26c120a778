/*
 * Walks the drawer: the header's version tap, Home's back arrow opening and closing the drawer,
 * each drawer screen and its own back arrow, and system back from the gallery, first out of edit
 * mode and then to Home. One image is added with storage granted so the gallery has a thumbnail to
 * long-press.
 */
package com.obrerix.toothcleaner.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.material.navigation.NavigationView;
import com.obrerix.toothcleaner.AppTestBase;
import com.obrerix.toothcleaner.R;
import com.obrerix.toothcleaner.activity.MainActivity;

import org.junit.Test;

/** Drawer entries, the header's version, the back arrows and system back. */
public class DrawerBackTest extends AppTestBase {

    @Test
    public void drawerOpensEachScreenAndBackReturnsHome() throws Exception {
        grantStorage();
        addMedia(true, "a.png", 1_700_000_000L);
        MainActivity activity = startApp();
        NavController nav = Navigation.findNavController(activity, R.id.nav_host_fragment_content_main);
        NavigationView navView = activity.findViewById(R.id.nav_view);
        Menu menu = navView.getMenu();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);

        // Tapping the header image shows the app version in a snackbar.
        navView.getHeaderView(0).findViewById(R.id.imageView).performClick();
        idle();
        assertEquals("Version 1.14", activity.<TextView>findViewById(
                com.google.android.material.R.id.snackbar_text).getText().toString());
        // On Home the back arrow toggles the drawer, whose slide only moves as frames are drawn.
        activity.findViewById(R.id.btn_back).performClick();
        frames(activity);
        assertTrue(drawer.isOpen());
        // The 700 ms gap keeps the second tap on the same button from counting as a fast double
        // click.
        advance(700);
        activity.findViewById(R.id.btn_back).performClick();
        frames(activity);
        assertFalse(drawer.isOpen());

        // screens and backs are paired by index: each screen is left by its own arrow.
        int[] screens = {R.id.nav_gallery, R.id.nav_privacy, R.id.nav_help};
        int[] backs = {R.id.backGallery, R.id.backPrivacy, R.id.backHelp};
        for (int i = 0; i < 3; i++) {
            menu.performIdentifierAction(screens[i], 0);
            idle();
            assertEquals(screens[i], nav.getCurrentDestination().getId());
            activity.findViewById(backs[i]).performClick();
            idle();
            assertEquals(R.id.nav_home, nav.getCurrentDestination().getId());
        }

        menu.performIdentifierAction(R.id.nav_gallery, 0);
        waitFor(() -> activity.findViewById(R.id.thumbnail) != null);
        // A long press enters edit mode; the first system back only leaves it, staying in the
        // gallery, and the second returns Home.
        activity.findViewById(R.id.thumbnail).performLongClick();
        activity.onBackPressed();
        idle();
        assertEquals(R.id.nav_gallery, nav.getCurrentDestination().getId());
        assertFalse(activity.findViewById(R.id.editZone).isShown());
        activity.onBackPressed();
        idle();
        assertEquals(R.id.nav_home, nav.getCurrentDestination().getId());
    }

    /** Draws frames: they move the drawer. */
    private static void frames(MainActivity activity) {
        // 30 frames 16 ms apart give the drawer about 480 ms of animation.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            activity.getWindow().getDecorView().draw(canvas);
            advance(16);
        }
    }
}
