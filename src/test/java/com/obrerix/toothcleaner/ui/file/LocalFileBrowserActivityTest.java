/*
 * Opens the image browser at tapped position 1 while only one image exists, and waits for the
 * counter to read 1 / 1. This shows that an index past the list opens on the last file.
 */
package com.obrerix.toothcleaner.ui.file;

import android.content.Intent;
import android.widget.TextView;

import com.obrerix.toothcleaner.AppTestBase;
import com.obrerix.toothcleaner.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

public class LocalFileBrowserActivityTest extends AppTestBase {

    /** The tapped file's index is past the list when a file went before the browser loaded. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void opensOnTheLastFileWhenTheTappedIndexIsPastTheList() throws Exception {
        grantStorage();
        addMedia(true, "2024-03-04-120000.png", 1709553600L);
        // Position 1 is one past the only valid index, 0.
        LocalFileBrowserActivity browser = track(Robolectric.buildActivity(LocalFileBrowserActivity.class,
                new Intent().putExtra("FileType", "Image").putExtra("position", 1))).setup().get();
        TextView counter = browser.findViewById(R.id.text_time);
        waitFor(() -> counter.getText().toString().equals("1 / 1"));
    }
}
