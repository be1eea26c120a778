package com.obrerix.toothcleaner.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.obrerix.toothcleaner.AppTestBase;
import com.obrerix.toothcleaner.R;
import com.obrerix.toothcleaner.activity.MainActivity;
import com.obrerix.toothcleaner.ui.file.LocalFileBrowserActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The file browser a gallery thumbnail opens, under native graphics (it decodes real pictures). */
public class FileBrowserTest extends AppTestBase {

    /**
     * The tapped image opens in the browser; pages swipe; Share sends the page shown. On
     * return the list is reloaded: the page stays and shows its own file.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void browsesFromTheTappedImage() throws Exception {
        grantStorage();
        // Only this older file stays three undecodable bytes; the newer one gets a real 6 x 4 PNG.
        Uri undecodable = addMedia(true, "2024-03-04-120000.png", 1709553600L);
        addMedia(true, "2024-03-05-120000.png", 1709640000L);
        writePng("2024-03-05-120000.png");
        MainActivity activity = startApp();
        // Robolectric's native graphics can use another thread's JNI environment while Glide decodes
        // in the background, which now and then aborts the run: the grid's thumbnails are held
        // back, so only the browser decodes, on the main thread. Glide resumes its requests when
        // its lifecycle starts, so they are paused after that.
        Glide.with(activity);
        // Lets Glide's request manager start with the activity's lifecycle, so the pause below is
        // not undone when it starts.
        idle();
        Glide.with(activity).pauseAllRequests();
        Navigation.findNavController(activity, R.id.nav_host_fragment_content_main).navigate(R.id.nav_gallery);
        // The newer file is listed first, so thumbnail 0 is the decodable PNG.
        waitFor(() -> shown(activity.getWindow().getDecorView(), R.id.thumbnail).size() == 2);
        shown(activity.getWindow().getDecorView(), R.id.thumbnail).get(0).performClick();

        // Built from the intent the tap started, as Android would start the browser.
        ActivityController<LocalFileBrowserActivity> controller = track(Robolectric.buildActivity(
                LocalFileBrowserActivity.class, shadowOf(activity).getNextStartedActivity())).setup();
        LocalFileBrowserActivity browser = controller.get();
        View screen = browser.getWindow().getDecorView();
        TextView counter = browser.findViewById(R.id.text_time);
        waitFor(() -> counter.getText().toString().equals("1 / 2"));
        // A width of 6 shows the real PNG was decoded.
        assertEquals(6, ((ImageView) shown(screen, R.id.customPhotoView).get(0)).getDrawable().getIntrinsicWidth());
        browser.<ViewPager2>findViewById(R.id.viewpager).setCurrentItem(1);
        idle();
        assertEquals("2 / 2", counter.getText().toString());
        // The file that cannot be decoded shows the app icon instead.
        assertEquals(R.mipmap.icon, shadowOf(((ImageView) shown(screen, R.id.customPhotoView).get(0)).getDrawable())
                .getCreatedFromResId());
        browser.findViewById(R.id.btn_share).performClick();
        // Share sends the page shown: the older file's Uri.
        assertEquals(undecodable, shared(browser).getParcelableExtra(Intent.EXTRA_STREAM));

        // Pause and resume reload the list, now with a third, newer file.
        controller.pause();
        addMedia(true, "2024-03-06-120000.png", 1709726400L);
        controller.resume();
        // The new file is listed first, so the same decodable file is now page 2 of 3.
        waitFor(() -> counter.getText().toString().equals("2 / 3"));
        // The page still shows its own file after the reload.
        assertEquals(6, ((ImageView) shown(screen, R.id.customPhotoView).get(0)).getDrawable().getIntrinsicWidth());
    }
}
