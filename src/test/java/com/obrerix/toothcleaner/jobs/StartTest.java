/*
 * Checks the app's startup. The application exposes the DeviceManager's device and a sound manager
 * and has one bound service connection; the main activity opens on Home with the background
 * picture, a four-item drawer and an naInit camera call. It then follows the disconnect dialog:
 * absent at first, shown after 500 ms, asked again 5 s after a cancel, and opening the system
 * Wi-Fi settings on confirm.
 */
package com.obrerix.toothcleaner.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.provider.Settings;
import android.view.Menu;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.navigation.Navigation;

import com.google.android.material.navigation.NavigationView;
import com.obrerix.toothcleaner.AppTestBase;
import com.obrerix.toothcleaner.R;
import com.obrerix.toothcleaner.activity.MainActivity;
import com.obrerix.toothcleaner.app.AppApplication;
import com.obrerix.toothcleaner.device.DeviceManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The app starts on Home with the device started, and asks for the camera's Wi-Fi. */
public class StartTest extends AppTestBase {

    @Test
    public void startsOnHomeAndPromptsForTheCameraWifi() {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        // assertSame proves the application and the DeviceManager singleton hand out the very same
        // Device object.
        assertSame(DeviceManager.getInstance(app).getDevice(), app.getDevice());
        assertNotNull(app.getSoundManager());
        // Exactly one service connection is bound before any activity has been started.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());

        MainActivity activity = startApp();
        assertEquals(R.id.nav_home, Navigation.findNavController(activity, R.id.nav_host_fragment_content_main)
                .getCurrentDestination().getId());
        assertEquals(R.drawable.ic_background,
                shadowOf(((android.widget.ImageView) activity.findViewById(R.id.surfaceView)).getDrawable())
                        .getCreatedFromResId());
        Menu drawer = activity.<NavigationView>findViewById(R.id.nav_view).getMenu();
        assertEquals(4, drawer.size());
        assertFalse(cameraCalls("naInit").isEmpty());

        // No prompt right after start. After 500 ms the dialog exists, and its negative button
        // dismisses it.
        assertNull(prompt(activity));
        advance(500);
        ((AlertDialog) prompt(activity).getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idles so the dismissal has run before the tag lookup is expected to return null.
        idle();
        assertNull(prompt(activity));
        // Cancel asks again 5 s later; confirm opens the system Wi-Fi settings.
        advance(5000);
        ((AlertDialog) prompt(activity).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirm starts an activity with the system Wi-Fi settings action.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    /**
     * Finds the disconnect dialog by its fragment tag, giving null while none is attached.
     */
    private static DialogFragment prompt(MainActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Disconnect_Notice_Dialog");
    }
}
