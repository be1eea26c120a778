package com.obrerix.toothcleaner.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.view.View;
import android.view.WindowManager;

import com.google.android.material.navigation.NavigationView;
import com.obrerix.toothcleaner.AppTestBase;
import com.obrerix.toothcleaner.R;
import com.obrerix.toothcleaner.activity.MainActivity;
import com.obrerix.toothcleaner.app.AppApplication;
import com.obrerix.toothcleaner.app.AppPrefs;
import com.obrerix.toothcleaner.device.Device;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

/** Landscape Home, rotate/mirror, device info (LED and zoom keys: HomeFragmentTest). */
public class CameraControlsTest extends AppTestBase {

    @Test
    @Config(qualifiers = "land")
    public void controlsDriveTheCamera() {
        MainActivity activity = startApp();
        // In landscape the window is full screen and the LED key is hidden.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(View.GONE, activity.findViewById(R.id.btnLed).getVisibility());

        // The first expected naSetMirror call carries the stored value, so the status event is
        // what applies the setting.
        post("", "GP4225_GetStatus");
        boolean mirrored = AppPrefs.getInstance(activity).getRotateMirror();
        activity.findViewById(R.id.btnRotateMirror).performClick();
        assertEquals(!mirrored, AppPrefs.getInstance(activity).getRotateMirror());
        Menu menu = activity.<NavigationView>findViewById(R.id.nav_view).getMenu();
        // Leaving Home for Help and coming back applies the mirror again, giving the third call,
        // with the flipped value.
        menu.performIdentifierAction(R.id.nav_help, 0);
        menu.performIdentifierAction(R.id.nav_home, 0);
        idle();
        String flipped = "naSetMirror(" + !mirrored + ")";
        assertEquals(List.of("naSetMirror(" + mirrored + ")", flipped, flipped), cameraCalls("naSetMirror"));

        byte[] info = new byte[56];
        info[52] = 0x18;
        post(info, "GP4225_GetDeviceInfo");
        post(2, "GP4225_GetIR_Status");
        post(1, "GP4225_GetLed_Status");
        // Each of the IR and LED reads is asked for exactly once after these events, and their
        // replies land in Device.
        assertEquals(1, cameraCalls("naReadIR").size());
        assertEquals(1, cameraCalls("naReadStatusLedDisp").size());
        Device device = ((AppApplication) activity.getApplication()).getDevice();
        assertEquals(2, device.getIRStatus());
        assertTrue(device.getLedStatus());
    }
}
