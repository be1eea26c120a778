package com.obrerix.toothcleaner.ui.file;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.obrerix.toothcleaner.AppTestBase;
import com.obrerix.toothcleaner.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

public class PreviewVideoFragmentTest extends AppTestBase {

    /** A 65 s clip played to its end reads 01:05 / 01:05; an update queued when the screen closes is dropped. */
    @Test
    public void showsPositionAndDurationAsMinutesAndSeconds() throws Exception {
        grantStorage();
        addMedia(false, "clip.mp4", 1709640000L);
        int samples = 65 * 8000; // 65 s of 8 kHz 8-bit mono PCM, as a WAV file
        // A 44-byte WAV header, then one byte per sample.
        ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        // RIFF size is the file length minus 8. Byte rate is 8000 Hz × 1 channel × 1 byte = 8000,
        // and block align is 1.
        wav.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(samples);
        // The WAV bytes go under the .mp4 name the MediaStore row points to.
        Files.write(new File(Environment.getExternalStorageDirectory(), "DCIM/ToothCleaner/clip.mp4").toPath(),
                wav.array());
        ActivityController<LocalFileBrowserActivity> controller = track(Robolectric.buildActivity(
                LocalFileBrowserActivity.class, new Intent().putExtra("FileType", "Video"))).setup();
        LocalFileBrowserActivity browser = controller.get();
        View screen = browser.getWindow().getDecorView();
        // Waits until a duration label is actually on screen.
        waitFor(() -> !shown(screen, R.id.exo_duration2).isEmpty());
        TextView position = (TextView) shown(screen, R.id.exo_position2).get(0);
        TextView duration = (TextView) shown(screen, R.id.exo_duration2).get(0);

        // The player and the labels' 100 ms poll run on the clock that advance() moves; under
        // Robolectric the clip reaches its end within a few of those seconds.
        waitFor(() -> {
            advance(1000);
            return position.getText().toString().equals("01:05");
        });
        assertEquals("01:05", duration.getText().toString());

        // Destroying the screen must drop the update already queued, which idle() then runs.
        advance(100);
        Thread.sleep(100); // the poll has queued its next update on the main thread
        controller.pause().stop().destroy();
        idle();
    }
}
