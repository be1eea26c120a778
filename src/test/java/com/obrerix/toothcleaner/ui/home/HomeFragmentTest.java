/*
 * Covers Home's landscape control toggle, its zoom keys and its LED rule. In landscape the
 * controls start hidden, a tap shows them and a second tap 3 s later hides them. Shown controls
 * stay for 4 s and are gone by 5.5 s. Six OnGetGP_Status presses of 4, then six of 5, end at zoom
 * 2.0 and 1.0, and PWM data of 50 shows the LED on where 49 shows it off.
 */
package com.obrerix.toothcleaner.ui.home;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ImageView;

import com.obrerix.toothcleaner.AppTestBase;
import com.obrerix.toothcleaner.R;
import com.obrerix.toothcleaner.activity.MainActivity;
import com.obrerix.toothcleaner.service.DeviceStartService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Home's rules: landscape controls, zoom bounds, LED threshold. */
public class HomeFragmentTest extends AppTestBase {

    @Test
    public void turnedToLandscapeTapsToggleControlsThatHideFiveSecondsAfterShowing() {
        service = Robolectric.buildService(DeviceStartService.class).create();
        ActivityController<MainActivity> controller = track(Robolectric.buildActivity(MainActivity.class)).setup();
        // setQualifiers only changes the resources; configurationChange hands the new landscape
        // configuration to the running activity.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        idle();
        View picture = controller.get().findViewById(R.id.surfaceView);
        View record = controller.get().findViewById(R.id.btnRecord);
        // In landscape the record control starts hidden.
        assertEquals(View.GONE, record.getVisibility());
        picture.performClick();
        advance(3000);
        // A second tap 3 s after the first hides the controls before their timeout.
        picture.performClick();
        assertEquals(View.GONE, record.getVisibility());
        picture.performClick();
        // Shown at the last tap, the controls are still visible 4 s later and gone by 5.5 s.
        advance(4000);
        assertEquals(View.VISIBLE, record.getVisibility());
        advance(1500);
        assertEquals(View.GONE, record.getVisibility());
    }

    @Test
    public void zoomStaysBetweenOneAndTwoAndLedTurnsOnBelowFifty() {
        ImageView led = startApp().findViewById(R.id.btnLed);
        for (int key : new int[] {4, 4, 4, 4, 4, 4, 5, 5, 5, 5, 5, 5}) {
            post(key, "OnGetGP_Status");
        }
        List<String> zoom = cameraCalls("naSetScal");
        // The zoom calls at positions 4 and 5 are both 2.0, and those at 10 and 11 are both 1.0,
        // so repeated presses hold at each bound instead of passing it.
        assertEquals(List.of("naSetScal(2.0)", "naSetScal(2.0)"), zoom.subList(4, 6));
        assertEquals(List.of("naSetScal(1.0)", "naSetScal(1.0)"), zoom.subList(10, 12));

        post("", "GP4225_GetStatus");
        // With a status event posted, a PWM of 49 shows the LED off (level 0) and 50 shows it on
        // (level 1).
        post(49, "OnGetPwmData");
        assertEquals(0, led.getDrawable().getLevel());
        led.performClick();
        post(50, "OnGetPwmData");
        assertEquals(1, led.getDrawable().getLevel());
        // The two taps, one while off and one while on, send 100 and then 0.
        advance(700);
        led.performClick();
        assertEquals(List.of("naSetLedPWM(100)", "naSetLedPWM(0)"), cameraCalls("naSetLedPWM"));
    }
}
