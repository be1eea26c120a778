/*
 * Opens the file manager from Multimedia's Videos button with two videos in the media store, then
 * checks the layout switch, select all, sharing, cancelling selection and that Return finishes
 * both screens. Each screen is built from the intent the previous one started.
 */
package com.obrerix.toothcleaner.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.obrerix.toothcleaner.AppTestBase;
import com.obrerix.toothcleaner.R;
import com.obrerix.toothcleaner.ui.file.FileManagerActivity;
import com.obrerix.toothcleaner.ui.file.MultimediaActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Multimedia's Videos button opens the file manager: switch, select, share, cancel, return. */
public class FileManagerTest extends AppTestBase {

    @Test
    public void browsesSelectsAndSharesVideos() throws Exception {
        grantStorage();
        addMedia(false, "2024-03-04-120000.mp4", 1709553600L);
        addMedia(false, "2024-03-05-120000.mp4", 1709640000L);
        MultimediaActivity menu = track(Robolectric.buildActivity(MultimediaActivity.class)).setup().get();
        menu.findViewById(R.id.browseVideo).performClick();
        FileManagerActivity manager = track(Robolectric.buildActivity(FileManagerActivity.class,
                shadowOf(menu).getNextStartedActivity())).setup().get();
        View screen = manager.getWindow().getDecorView();
        assertEquals("Videos", manager.<TextView>findViewById(R.id.titleFileManager).getText().toString());
        // The first layout shows a group name per video; after the switcher none is shown.
        waitFor(() -> shown(screen, R.id.group_name).size() == 2);
        manager.findViewById(R.id.layoutSwitcher).performClick();
        idle();
        assertTrue(shown(screen, R.id.group_name).isEmpty());

        manager.findViewById(R.id.intent_select).performClick();
        manager.findViewById(R.id.phoneSelect).performClick();
        idle();
        assertEquals(2, shown(screen, R.id.checkBox).size());
        manager.findViewById(R.id.phoneShare).performClick();
        assertEquals("video/*", shared(manager).getType());
        // Cancelling selection drops the check boxes and brings the title zone back.
        manager.findViewById(R.id.intent_cancel_select).performClick();
        idle();
        assertTrue(shown(screen, R.id.checkBox).isEmpty() && manager.findViewById(R.id.titleZone).isShown());

        manager.findViewById(R.id.btnReturn).performClick();
        menu.findViewById(R.id.btnReturn).performClick();
        assertTrue(manager.isFinishing() && menu.isFinishing());
    }
}
