package com.obrerix.toothcleaner.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.navigation.NavigationView;
import com.obrerix.toothcleaner.AppTestBase;
import com.obrerix.toothcleaner.R;
import com.obrerix.toothcleaner.activity.MainActivity;
import com.yanzhenjie.permission.bridge.BridgeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.util.Arrays;

/** The gallery tabs and their edit mode. */
public class GalleryTest extends AppTestBase {

    /**
     * Storage is asked for, the settings offered when denied; then each tab lists its files,
     * an image's thumbnail showing its own picture.
     */
    @Test
    public void asksForStorageThenListsEachTab() throws Exception {
        // Storage is not granted yet, so opening the gallery must ask for it.
        addMedia(true, "2024-03-05-120000.png", 1709640000L);
        writePng("2024-03-05-120000.png");
        MainActivity activity = startApp();
        activity.<NavigationView>findViewById(R.id.nav_view).getMenu().performIdentifierAction(R.id.nav_gallery, 0);
        idle();
        // The permission library asks through its BridgeActivity, built here from the intent the
        // gallery started.
        Activity bridge = track(Robolectric.buildActivity(BridgeActivity.class,
                shadowOf(activity).getNextStartedActivity())).setup().get();
        PermissionsRequest asked = shadowOf(bridge).getLastRequestedPermission();
        // -1 is the platform's denied result, given for both requested permissions.
        bridge.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {-1, -1}); // denied
        // Each round moves looper time 200 ms, so the delayed dialog appears once the background
        // check has ended.
        waitFor(() -> { // the permission check ends in the background; the dialog follows 200 ms later
            advance(200);
            return activity.getSupportFragmentManager().findFragmentByTag("Denied Permission Request") != null;
        });
        ((AlertDialog) dialog(activity, "Denied Permission Request").getDialog())
                .getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The dialog's positive button opens this app's details in system settings.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());

        grantStorage();
        View screen = activity.getWindow().getDecorView();
        // Tab 1 lists videos and there are none, so its empty tip shows; tab 0 lists the one
        // image.
        activity.<ViewPager2>findViewById(R.id.viewPager).setCurrentItem(1);
        waitFor(() -> !shown(screen, R.id.no_phone_file_tips).isEmpty());
        activity.<ViewPager2>findViewById(R.id.viewPager).setCurrentItem(0);
        waitFor(() -> shown(screen, R.id.thumbnail).size() == 1);
        ImageView thumbnail = (ImageView) shown(screen, R.id.thumbnail).get(0);
        // Width 6 matches the 6 x 4 PNG writePng made, so the thumbnail shows this file's own
        // picture.
        waitFor(() -> ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth() == 6);
    }

    /** Two selected images are shared, then deleted; Back leaves edit mode first. */
    @Test
    public void sharesThenDeletesTwoSelectedImages() throws Exception {
        grantStorage();
        // The list shows newest first, so cell 0 is newest and cell 1 is second, as the shared
        // order confirms.
        addMedia(true, "2024-03-04-120000.png", 1709553600L);
        Uri second = addMedia(true, "2024-03-05-110000.png", 1709636400L);
        Uri newest = addMedia(true, "2024-03-05-120000.png", 1709640000L);
        MainActivity activity = startGallery();
        View screen = activity.getWindow().getDecorView();
        waitFor(() -> shown(screen, R.id.thumbnail).size() == 3);
        // A long press enters edit mode with that cell selected; a tap then selects a second.
        shown(screen, R.id.thumbnail).get(0).performLongClick();
        shown(screen, R.id.thumbnail).get(1).performClick();
        shown(screen, R.id.phoneShare).get(0).performClick();
        Intent share = shared(activity);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(Arrays.asList(newest, second), share.getParcelableArrayListExtra(Intent.EXTRA_STREAM));

        // Delete shows the "Delete" progress dialog; once it reports completion one image is left
        // on screen and in the media store.
        shown(screen, R.id.phoneDelete).get(0).performClick();
        TextView title = dialog(activity, "Delete").requireView().findViewById(R.id.progress_title);
        waitFor(() -> title.getText().toString().equals(activity.getString(R.string.deletion_completed)));
        assertEquals(1, shown(screen, R.id.thumbnail).size());
        assertEquals(1, activity.getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null).getCount());
        // 1 s later the dialog is gone and edit mode has closed.
        advance(1000);
        assertTrue(!title.isShown() && shown(screen, R.id.editZone).isEmpty());

        // Back leaves edit mode without deleting anything.
        shown(screen, R.id.thumbnail).get(0).performLongClick();
        activity.onBackPressed();
        idle();
        assertTrue(shown(screen, R.id.editZone).isEmpty() && shown(screen, R.id.thumbnail).size() == 1);
    }

    /** A screen re-created (night mode) while the deletion's result shows keeps running. */
    @Test
    public void deletionResultOutlivesTheScreenReCreated() throws Exception {
        grantStorage();
        addMedia(false, "2024-03-04-120000.mp4", 1709553600L);
        addMedia(false, "2024-03-05-120000.mp4", 1709640000L);
        MainActivity activity = startGallery();
        idle();
        // Tab 1 lists the two videos.
        activity.<ViewPager2>findViewById(R.id.viewPager).setCurrentItem(1);
        View screen = activity.getWindow().getDecorView();
        waitFor(() -> shown(screen, R.id.thumbnail).size() == 2);
        shown(screen, R.id.thumbnail).get(0).performLongClick();
        shown(screen, R.id.phoneDelete).get(0).performClick();
        TextView title = dialog(activity, "Delete").requireView().findViewById(R.id.progress_title);
        waitFor(() -> title.getText().toString().equals(activity.getString(R.string.deletion_completed)));

        // Switching to night mode re-creates MainActivity through its controller; visible()
        // attaches the new window.
        Configuration night = new Configuration(activity.getResources().getConfiguration());
        night.uiMode = Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL;
        main.configurationChange(night).visible();
        // The re-created screen still ends with one video, so the deletion outlived the screen it
        // started from.
        advance(1000);
        View recreated = main.get().getWindow().getDecorView();
        waitFor(() -> shown(recreated, R.id.thumbnail).size() == 1);
    }
}
