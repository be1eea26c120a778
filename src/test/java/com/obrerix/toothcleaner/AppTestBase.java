package com.obrerix.toothcleaner;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;

import com.android.providers.media.MediaProvider;
import com.bumptech.glide.Glide;
import com.obrerix.toothcleaner.activity.MainActivity;
import com.obrerix.toothcleaner.app.AppConstants;
import com.obrerix.toothcleaner.service.DeviceStartService;
import com.obrerix.toothcleaner.utils.DoubleClickUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;
import org.simple.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as Android does under Robolectric (the MediaStore stand-in registered, the service
 * that AppApplication binds created, the launcher activity through resume) and closes everything a
 * test opened, so that the process-wide Device, EventBus and Glide carry nothing into the next test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestBase.AppSoundPool.class)
public abstract class AppTestBase {

    /**
     * Set only by startApp(); it stays null in tests that never start the app, which closeApp()
     * allows.
     */
    protected ServiceController<DeviceStartService> service;
    /** The launcher activity's controller, once startApp() has run (to pause, resume or re-create it). */
    protected ActivityController<MainActivity> main;
    /**
     * Every controller passed to track(), closed by closeApp() in the order it was added.
     */
    private final List<ActivityController<?>> activities = new ArrayList<>();

    /**
     * Runs before each test, so that every MediaStore insert or query reaches the media provider.
     */
    @Before
    public void registerMediaStore() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    /** Each test's clock starts again: a tap on a view without id lets the first button tap count. */
    @Before
    public void forgetLastTap() {
        // The result is ignored: only the tap it records matters.
        DoubleClickUtil.isFastDoubleClick(new View(RuntimeEnvironment.getApplication()), 0);
    }

    @After
    public void closeApp() {
        // Pause, stop and destroy each tracked activity, so nothing it registered stays for the
        // next test; one the test already finished throws, which is ignored.
        for (ActivityController<?> controller : activities) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // Already finished by the test.
            }
        }
        // Null when the test never called startApp().
        if (service != null) {
            service.destroy();
        }
        Glide.tearDown(); // a load left running would hold its Uri's key in the next test
    }

    /** AppApplication, the DeviceStartService it binds, then MainActivity through resume. */
    protected MainActivity startApp() {
        // Created before the activity, because AppApplication binds it and Android would create it
        // on that bind.
        service = Robolectric.buildService(DeviceStartService.class).create();
        // Tracked, so closeApp() closes it.
        main = track(Robolectric.buildActivity(MainActivity.class)).setup();
        return main.get();
    }

    /** startApp(), then Gallery as the drawer opens it. */
    protected MainActivity startGallery() {
        MainActivity activity = startApp();
        // Navigates straight to Gallery's destination, as the drawer entry does.
        Navigation.findNavController(activity, R.id.nav_host_fragment_content_main).navigate(R.id.nav_gallery);
        return activity;
    }

    /** Keeps the controller so that the activity is closed after the test. */
    protected <T extends Activity> ActivityController<T> track(ActivityController<T> controller) {
        activities.add(controller);
        return controller;
    }

    /**
     * Grants both read and write storage to the application, so the gallery's permission check
     * finds them granted.
     */
    protected static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Posts a camera event on the main thread, as the camera library's events arrive. */
    protected static void post(Object event, String tag) {
        EventBus.getDefault().post(event, tag);
        // Runs what the post queued on the main looper, so its effect is visible when post()
        // returns.
        idle();
    }

    protected static void idle() {
        // Runs every task already due on the main looper, without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void advance(long millis) {
        // Moves the main looper's clock forward by millis and runs every task that falls due on
        // the way, such as delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper until the condition holds, giving background threads (file lists, delete
     * tasks, gallery saves) real time to finish; fails after 10 s.
     */
    protected static void waitFor(BooleanSupplier condition) {
        // 10 s in nanoseconds: 10_000_000_000.
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                fail("condition not reached in 10 s");
            }
            try {
                // A real sleep lets background threads work; idle() then delivers what they posted
                // to the main thread.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /** Makes the gallery file a real 6 x 4 PNG. */
    protected static void writePng(String name) throws Exception {
        // The folder must already exist: call this after addMedia() with the same name, which
        // creates the folder and writes only three bytes.
        try (FileOutputStream png = new FileOutputStream(
                new File(Environment.getExternalStorageDirectory(), AppConstants.RELATIVE_PATH + name))) {
            Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }

    /** The calls the app made to the camera library stand-in, e.g. "naSnapPhoto(...)". */
    protected static List<String> cameraCalls(String method) {
        List<String> calls = new ArrayList<>();
        // Keeps the order in which the calls were logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("wifination")) {
            // The "(" keeps a method name from matching a longer name that starts the same way.
            if (item.msg.startsWith(method + "(")) {
                calls.add(item.msg);
            }
        }
        return calls;
    }

    /**
     * Puts a file into the app's gallery folder DCIM/ToothCleaner through the MediaStore stand-in,
     * as the app's saves do, with the given modification time in seconds.
     */
    protected static Uri addMedia(boolean photo, String name, long modifiedSeconds) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), AppConstants.RELATIVE_PATH + name);
        // The result is ignored; mkdirs() also returns false when the folder already exists.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Three bytes, not a decodable picture; writePng() replaces them where a test needs a
            // real one.
            out.write(new byte[] {1, 2, 3});
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, AppConstants.RELATIVE_PATH);
        values.put(MediaStore.MediaColumns.MIME_TYPE, photo ? "image/png" : "video/mp4");
        // In seconds; the gallery lists the newer file first, so tests pick the order through this
        // value.
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, modifiedSeconds);
        // Photos go to the Images table and videos to the Video table; the returned Uri is what a
        // share is compared with.
        return RuntimeEnvironment.getApplication().getContentResolver().insert(photo
                ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** The shadow of the app's SoundPool (SoundManager's), to check the sounds it played. */
    protected static ShadowSoundPool sounds() {
        // Whichever SoundPool was made last, so the app must have made its own before this is
        // read.
        return AppSoundPool.last;
    }

    /** ShadowSoundPool that keeps the last SoundPool made; the app makes one, in SoundManager. */
    @Implements(SoundPool.class)
    public static class AppSoundPool extends ShadowSoundPool {
        static AppSoundPool last;

        public AppSoundPool() {
            // Robolectric makes one shadow for each SoundPool, so the shadow made last belongs to
            // the newest pool.
            last = this;
        }
    }

    /** The shown views with this id under root, in layout order (e.g. the cells of a list). */
    protected static List<View> shown(View root, int id) {
        List<View> views = new ArrayList<>();
        // A hidden view is left out, but its children are still searched; they are not shown
        // either, so they are left out too.
        if (root.getId() == id && root.isShown()) {
            views.add(root);
        }
        // The loop condition also ends the search at views that are not groups.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            views.addAll(shown(((ViewGroup) root).getChildAt(i), id));
        }
        return views;
    }

    /** What the activity just offered through the system share sheet (its chooser's intent). */
    protected static Intent shared(Activity activity) {
        // getNextStartedActivity() takes the started intent off the list. The started intent is
        // the chooser, and EXTRA_INTENT holds the share itself.
        return shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Waits until the activity shows the dialog fragment with this tag, and returns it. */
    protected static DialogFragment dialog(FragmentActivity activity, String tag) {
        // Fails through waitFor() after 10 s if the dialog never shows.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
