/*
 * Stand-in for the FileUtil helper of the share library gdut.bsx.share2, which no registry
 * serves: written from the app's callers only (getFileUri).
 */
package gdut.bsx.share2;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Finds the MediaStore content Uri of a file.
 */
public class FileUtil {

    private FileUtil() {
    }

    /**
     * Returns the file's content Uri from the MediaStore images table when the type starts with
     * "image", else from the video table; null when the MediaStore holds no row for the file.
     */
    public static Uri getFileUri(Context context, String shareContentType, File file) {
        Uri table = shareContentType != null && shareContentType.startsWith("image")
                ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(table,
                new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + "=?",
                new String[]{file.getAbsolutePath()},
                null);
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return ContentUris.withAppendedId(table, cursor.getLong(0));
        } finally {
            cursor.close();
        }
    }
}
