/*
 * Checks that AppConfigs.getFileNameFromDate puts capture paths in the app's external DCIM folder,
 * named by the current local time and ending in the photo or video suffix.
 */
package com.obrerix.toothcleaner.app;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Environment;

import com.obrerix.toothcleaner.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;

public class AppConfigsTest extends AppTestBase {

    @Test
    public void capturesAreNamedByTheLocalTimeInTheAppsDcimFolder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        for (String suffix : new String[] {".png", ".mp4"}) {
            File file = new File(AppConfigs.getFileNameFromDate(context, suffix.equals(".mp4")));
            assertEquals(context.getExternalFilesDir(Environment.DIRECTORY_DCIM), file.getParentFile());
            String name = file.getName();
            // The stamp "yyyy-MM-dd-HHmmss" is 17 characters, so the rest of the name must be
            // exactly the suffix.
            assertEquals(suffix, name.substring(17));
            long time = new SimpleDateFormat("yyyy-MM-dd-HHmmss").parse(name.substring(0, 17)).getTime();
            // 2 s of tolerance covers a second boundary passing between naming and checking.
            assertEquals(System.currentTimeMillis(), time, 2000);
        }
    }
}
