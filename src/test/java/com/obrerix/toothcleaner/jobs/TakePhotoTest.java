/*
 * Follows a photo from the shutter button. The first tap asks for storage through the permission
 * library's BridgeActivity, and a tap with no status event yet shows the Wi-Fi snackbar. After a
 * status event, OnGetGP_Status with 0x101 plays the shutter sound, sets a 480 by 640 size and
 * snaps a png. Posting SavePhotoOK with that path puts a copy in DCIM/ToothCleaner, where the
 * image list finds it.
 */
package com.obrerix.toothcleaner.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.obrerix.toothcleaner.AppTestBase;
import com.obrerix.toothcleaner.R;
import com.obrerix.toothcleaner.activity.MainActivity;
import com.obrerix.toothcleaner.utils.FileList;
import com.yanzhenjie.permission.bridge.BridgeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;

/** The shutter (button or camera key 1) snaps a png that the camera's answer puts in the gallery. */
public class TakePhotoTest extends AppTestBase {

    @Test
    public void snapsAPngAndSavesItToTheGallery() throws Exception {
        MainActivity activity = startApp();
        View shutter = activity.findViewById(R.id.btnTakePhoto);
        shutter.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(BridgeActivity.class.getName(), ask.getComponent().getClassName());
        grantStorage();
        // After grantStorage, the bridge activity is set up and handed an empty permission result
        // so the pending request can complete.
        track(Robolectric.buildActivity(BridgeActivity.class, ask)).setup().get()
                .onRequestPermissionsResult(0, new String[0], new int[0]);
        advance(700);
        shutter.performClick();
        idle();
        assertEquals(activity.getString(R.string.msg_connect_wifi),
                activity.<TextView>findViewById(R.id.snackbar_text).getText().toString());

        post("", "GP4225_GetStatus");
        advance(700);
        post(0x101, "OnGetGP_Status");
        assertTrue(sounds().wasResourcePlayed(R.raw.photo_m));
        assertEquals("naSetRecordWH(480, 640)", cameraCalls("naSetRecordWH").get(0));
        String snap = cameraCalls("naSnapPhoto").get(0);
        assertTrue(snap.endsWith(".png\", 0)"));
        // Index 13 skips naSnapPhoto( and the opening quote (11 + 1 + 1 characters), and
        // lastIndexOf stops before the closing quote, leaving the photo path.
        File photo = new File(snap.substring(13, snap.lastIndexOf('"')));
        Files.write(photo.toPath(), new byte[] {7, 8, 9});
        // 00 is the prefix used here for a photo, against 01 for the video in RecordVideoTest.
        post("00" + photo, "SavePhotoOK");
        File copy = new File(Environment.getExternalStorageDirectory(), "DCIM/ToothCleaner/" + photo.getName());
        // Polls until the copy holds all 3 written bytes, since it may still be incomplete when
        // post returns.
        waitFor(() -> copy.length() == 3);
        assertEquals(1, FileList.getAllImageFiles(activity).size());
    }
}
