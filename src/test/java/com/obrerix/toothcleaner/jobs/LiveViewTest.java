/*
 * Drives the live picture with frames posted as ReviceBMP events. It checks when a frame is drawn,
 * when the placeholder background returns together with a recording stop, and when the disconnect
 * dialog appears. It also checks how a battery event sets the level of the battery icon.
 */
package com.obrerix.toothcleaner.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.obrerix.toothcleaner.AppTestBase;
import com.obrerix.toothcleaner.R;
import com.obrerix.toothcleaner.activity.MainActivity;

import org.junit.Test;

/** Camera frames, display off and on, frame loss, and the battery icon. */
public class LiveViewTest extends AppTestBase {

    @Test
    public void framesShowUntilDisplayOffOrLost() {
        MainActivity activity = startApp();
        ImageView picture = activity.findViewById(R.id.surfaceView);
        Bitmap frame = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        post("", "GP4225_GetStatus");
        post(2, "SDStatus_Changed");
        // With the status events posted first, the first tap on the gallery button turns the
        // display off: the frame that follows is not drawn, and one recording stop is issued.
        activity.findViewById(R.id.btnGallery).performClick();
        post(frame, "ReviceBMP");
        assertEquals(R.drawable.ic_background, shadowOf(picture.getDrawable()).getCreatedFromResId());
        assertEquals(1, cameraCalls("naStopRecord_All").size());
        // Leaves 700 ms before the second tap, the same gap the other tests leave between taps on
        // one button.
        advance(700);
        activity.findViewById(R.id.btnGallery).performClick();
        post(frame, "ReviceBMP");
        assertEquals(frame, ((BitmapDrawable) picture.getDrawable()).getBitmap());

        // After 3 s with no new frame, the picture falls back to the background and a second
        // recording stop is issued.
        advance(3000);
        assertEquals(R.drawable.ic_background, shadowOf(picture.getDrawable()).getCreatedFromResId());
        assertEquals(2, cameraCalls("naStopRecord_All").size());
        // The disconnect dialog is still absent 7 s after the last frame and is present after 8.5
        // s (3000 + 4000 + 1500 ms).
        advance(4000);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("Disconnect_Notice_Dialog"));
        advance(1500);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("Disconnect_Notice_Dialog"));

        post(4, "Device_Status_Battery_changed");
        // The battery event's value becomes the icon drawable's level unchanged: 4 in, 4 out.
        assertEquals(4, activity.<ImageView>findViewById(R.id.battery).getDrawable().getLevel());
    }
}
