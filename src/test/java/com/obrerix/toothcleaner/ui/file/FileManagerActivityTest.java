package com.obrerix.toothcleaner.ui.file;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrerix.toothcleaner.AppTestBase;
import com.obrerix.toothcleaner.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class FileManagerActivityTest extends AppTestBase {

    /**
     * Newest first under one header per day; deleting all three when one's MediaStore row is
     * already gone counts it as failed and leaves it listed, in both layouts, and the screen can be
     * re-created before the reload.
     */
    @Test
    public void listsNewestFirstByDayAndCountsFailedDeletes() throws Exception {
        grantStorage();
        // Added out of date order; each timestamp is its name's time in UTC.
        addMedia(true, "2024-03-05-110000.png", 1709636400L);
        Uri gone = addMedia(true, "2024-03-04-120000.png", 1709553600L);
        addMedia(true, "2024-03-05-120000.png", 1709640000L);
        ActivityController<FileManagerActivity> controller = track(Robolectric.buildActivity(
                FileManagerActivity.class, new Intent().putExtra("FileType", "Image"))).setup();
        FileManagerActivity manager = controller.get();
        RecyclerView list = manager.findViewById(R.id.listView);
        // Two day headers plus three files make five rows.
        waitFor(() -> list.getChildCount() == 5);
        assertEquals("2024-03-05 file file 2024-03-04 file ", rows(list));

        // Removes one row behind the app's back so its delete fails.
        manager.getContentResolver().delete(gone, null, null);
        // Enter selection, select all, delete.
        manager.findViewById(R.id.intent_select).performClick();
        manager.findViewById(R.id.phoneSelect).performClick();
        manager.findViewById(R.id.phoneDelete).performClick();
        View dialog = dialog(manager, "Delete").requireView();
        TextView title = dialog.findViewById(R.id.progress_title);
        waitFor(() -> title.getText().toString().endsWith(manager.getString(R.string.result_failed)));
        assertEquals("Deletion completed. 1 file(s) could not be deleted.", title.getText().toString());
        assertEquals("100%", ((TextView) dialog.findViewById(R.id.progress_percent)).getText().toString());
        // Only the failed file stays, and the emptied day keeps its header until the reload.
        assertEquals("2024-03-05 2024-03-04 file ", rows(list));
        manager.findViewById(R.id.layoutSwitcher).performClick(); // before the reload, 1 s later
        idle();
        // The other layout has no headers, so only the failed file shows.
        assertEquals("file ", rows(list));
        controller.recreate(); // e.g. night mode, before the reload
        // The reload must then run on the re-created screen.
        advance(1000);
    }

    /** A date header's text, or "file", for each row shown. */
    private static String rows(RecyclerView list) {
        // Each entry ends in a space; an empty list gives an empty string.
        String rows = "";
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView header = list.getChildAt(i).findViewById(R.id.group_name);
            rows += (header == null ? "file" : header.getText()) + " ";
        }
        return rows;
    }
}
