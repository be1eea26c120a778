/*
 * Exercises recording from the Home screen, starting with a free-space check at the 100 MB line
 * and the start call with an mp4 path. It covers the timer and dot driven by SDStatus_Changed, the
 * stop call, and saving the finished file into the video list. It ends with the stops issued when
 * navigating to the gallery and when the activity pauses.
 */
package com.obrerix.toothcleaner.jobs;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.obrerix.toothcleaner.AppTestBase;
import com.obrerix.toothcleaner.R;
import com.obrerix.toothcleaner.activity.MainActivity;
import com.obrerix.toothcleaner.service.DeviceStartService;
import com.obrerix.toothcleaner.utils.FileList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

/** With 100 MB free, taps start and stop an mp4 recording; leaving Home or pausing stops it. */
public class RecordVideoTest extends AppTestBase {

    @Test
    public void recordsShowsTheTimeAndSavesTheVideo() throws Exception {
        service = Robolectric.buildService(DeviceStartService.class).create();
        ActivityController<MainActivity> main = track(Robolectric.buildActivity(MainActivity.class)).setup();
        MainActivity activity = main.get();
        grantStorage();
        post("", "GP4225_GetStatus");
        View record = activity.findViewById(R.id.btnRecord);
        // Blocks of 4096 bytes: 24414 are 99.99 MB, 24415 are 100.004 MB.
        ShadowStatFs.registerStats(activity.getExternalFilesDir(null), 50_000, 24_414, 24_414);
        // With 24414 free blocks the tap is refused with the no-space toast, and no start call is
        // made (the single start call counted later comes from the second tap).
        record.performClick();
        assertEquals(activity.getString(R.string.no_space), ShadowToast.getTextOfLatestToast());
        ShadowStatFs.registerStats(activity.getExternalFilesDir(null), 50_000, 24_415, 24_415);
        advance(700);
        record.performClick();
        assertTrue(sounds().wasResourcePlayed(R.raw.button46));
        assertEquals(1, cameraCalls("naStartRecord").size());
        String call = cameraCalls("naStartRecord").get(0);
        // Each call is recorded as text with the quoted path followed by a 0 argument, and the
        // path must end in .mp4.
        assertTrue(call.endsWith(".mp4\", 0)"));

        // SDStatus_Changed with 2 shows the time zone and the recording dot; 0 later hides the
        // zone and resets the time to 00:00.
        post(2, "SDStatus_Changed");
        View zone = activity.findViewById(R.id.recordTimeZone);
        View dot = activity.findViewById(R.id.recordIndicator);
        TextView time = activity.findViewById(R.id.recordTime);
        assertEquals(View.VISIBLE, zone.getVisibility());
        assertEquals(View.VISIBLE, dot.getVisibility());
        // After 1.5 s the timer reads 00:01 and the dot is in its invisible phase.
        advance(1500);
        assertEquals("00:01", time.getText().toString());
        assertEquals(View.INVISIBLE, dot.getVisibility());
        record.performClick();
        assertEquals(1, cameraCalls("naStopRecord_All").size());
        post(0, "SDStatus_Changed");
        assertEquals(View.INVISIBLE, zone.getVisibility());
        assertEquals("00:00", time.getText().toString());

        // Index 15 skips naStartRecord( and the opening quote (13 + 1 + 1 characters), and
        // lastIndexOf stops before the closing quote, leaving the file path.
        String video = call.substring(15, call.lastIndexOf('"'));
        Files.write(Paths.get(video), new byte[] {4, 5});
        // The SavePhotoOK value is a two-character prefix followed by the path: 01 here for a
        // video, 00 for a photo in TakePhotoTest.
        post("01" + video, "SavePhotoOK");
        // Polls because the saved file is not listed yet when post returns.
        waitFor(() -> FileList.getAllVideoFiles(activity).size() == 1);

        post(2, "SDStatus_Changed");
        // With status 2 posted again, navigating away from Home issues the second stop and pausing
        // the activity issues the third.
        Navigation.findNavController(activity, R.id.nav_host_fragment_content_main).navigate(R.id.nav_gallery);
        assertEquals(2, cameraCalls("naStopRecord_All").size());
        main.pause();
        assertEquals(3, cameraCalls("naStopRecord_All").size());
    }
}
