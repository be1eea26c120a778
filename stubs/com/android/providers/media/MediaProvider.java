/*
 * Stand-in for Android's MediaStore content provider (com.android.providers.media.MediaProvider),
 * which Robolectric lacks: a small SQLite-backed provider for the authority "media", written from
 * the app's calls only. Tests register it with Robolectric.setupContentProvider(MediaProvider.class,
 * "media"); the app's manifest does not declare it.
 */
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the images and video tables of the external volume:
 * content://media/external/images/media[/id] and content://media/external/video/media[/id]
 * (MediaStore.Images.Media.EXTERNAL_CONTENT_URI and MediaStore.Video.Media.EXTERNAL_CONTENT_URI).
 * Each row has _id, _data (the file's absolute path), _display_name, _size, date_modified
 * (seconds), relative_path and mime_type. Deleting a row deletes its file; openFile opens it.
 * The thumbnail tables (content://media/external/images/thumbnails and .../video/thumbnails) hold
 * no thumbnails: their queries answer the asked columns with no rows.
 */
public class MediaProvider extends ContentProvider {

    private static final String AUTHORITY = "media";
    private static final String DATABASE_NAME = "media_stand_in.db";
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_IMAGES = "images";
    private static final String TABLE_VIDEO = "video";

    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_DATA = "_data";
    private static final String COLUMN_DISPLAY_NAME = "_display_name";
    private static final String COLUMN_DATE_MODIFIED = "date_modified";
    private static final String COLUMN_RELATIVE_PATH = "relative_path";
    private static final String COLUMN_MIME_TYPE = "mime_type";

    private static final int IMAGES = 1;
    private static final int IMAGES_ID = 2;
    private static final int VIDEO = 3;
    private static final int VIDEO_ID = 4;
    private static final int THUMBNAILS = 5;

    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(AUTHORITY, "external/images/media", IMAGES);
        URI_MATCHER.addURI(AUTHORITY, "external/images/media/#", IMAGES_ID);
        URI_MATCHER.addURI(AUTHORITY, "external/video/media", VIDEO);
        URI_MATCHER.addURI(AUTHORITY, "external/video/media/#", VIDEO_ID);
        URI_MATCHER.addURI(AUTHORITY, "external/images/thumbnails", THUMBNAILS);
        URI_MATCHER.addURI(AUTHORITY, "external/video/thumbnails", THUMBNAILS);
    }

    private DatabaseHelper helper;

    @Override
    public boolean onCreate() {
        helper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // Thumbnail queries always give an empty cursor here, while the platform provider answers
        // them from its thumbnail tables. A null projection makes MatrixCursor throw here instead
        // of giving all columns.
        if (URI_MATCHER.match(uri) == THUMBNAILS) {
            return new MatrixCursor(projection);
        }
        Where where = where(uri, selection, selectionArgs);
        return helper.getReadableDatabase().query(table(uri), projection, where.selection,
                where.args, null, null, sortOrder);
    }

    /**
     * Fills _data from relative_path and _display_name and date_modified with the current time
     * when they are not given; returns the new row's Uri, or null when the insert fails.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = URI_MATCHER.match(uri);
        if (match != IMAGES && match != VIDEO) {
            throw new IllegalArgumentException("Cannot insert into " + uri);
        }
        ContentValues row = values == null ? new ContentValues() : new ContentValues(values);
        if (row.getAsString(COLUMN_DATA) == null) {
            String relativePath = row.getAsString(COLUMN_RELATIVE_PATH);
            String displayName = row.getAsString(COLUMN_DISPLAY_NAME);
            row.put(COLUMN_DATA, Environment.getExternalStorageDirectory() + "/"
                    + (relativePath == null ? "" : relativePath)
                    + (displayName == null ? "" : displayName));
        }
        if (row.get(COLUMN_DATE_MODIFIED) == null) {
            row.put(COLUMN_DATE_MODIFIED, System.currentTimeMillis() / 1000);
        }
        // Unlike the platform provider, mime_type is not derived from _display_name here, so
        // getType gives null unless the caller put one.
        long id = helper.getWritableDatabase().insert(table(uri), null, row);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    /**
     * Deletes the matching rows and their files; returns the number of rows deleted.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = table(uri);
        Where where = where(uri, selection, selectionArgs);
        SQLiteDatabase db = helper.getWritableDatabase();
        List<String> paths = new ArrayList<>();
        int count;
        db.beginTransaction();
        try {
            Cursor cursor = db.query(table, new String[]{COLUMN_DATA}, where.selection, where.args,
                    null, null, null);
            try {
                while (cursor.moveToNext()) {
                    if (!cursor.isNull(0)) {
                        paths.add(cursor.getString(0));
                    }
                }
            } finally {
                cursor.close();
            }
            count = db.delete(table, where.selection, where.args);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        for (String path : paths) {
            new File(path).delete();
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Where where = where(uri, selection, selectionArgs);
        // Only the row changes here. The platform provider also moves the file when relative_path
        // or _display_name changes, but this one leaves _data as it was.
        return helper.getWritableDatabase().update(table(uri), values, where.selection, where.args);
    }

    /**
     * The row's mime_type for an item Uri (null when there is no such row), else the dir type.
     */
    @Override
    public String getType(Uri uri) {
        switch (URI_MATCHER.match(uri)) {
            case IMAGES:
                return "vnd.android.cursor.dir/image";
            case VIDEO:
                return "vnd.android.cursor.dir/video";
            case IMAGES_ID:
            case VIDEO_ID:
                return readColumn(uri, COLUMN_MIME_TYPE);
            default:
                return null;
        }
    }

    /**
     * Opens the row's file; write modes create its folders and the file first.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        int match = URI_MATCHER.match(uri);
        String path = match == IMAGES_ID || match == VIDEO_ID ? readColumn(uri, COLUMN_DATA) : null;
        if (path == null) {
            throw new FileNotFoundException("No media file for " + uri);
        }
        File file = new File(path);
        int fileMode = ParcelFileDescriptor.parseMode(mode);
        if ((fileMode & ParcelFileDescriptor.MODE_WRITE_ONLY) != 0) {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
                throw new FileNotFoundException("Cannot create " + path + ": " + e.getMessage());
            }
        }
        return ParcelFileDescriptor.open(file, fileMode);
    }

    /**
     * Reads one column of the row an item Uri names, or null when there is no such row.
     */
    private String readColumn(Uri uri, String column) {
        Cursor cursor = query(uri, new String[]{column}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    private static String table(Uri uri) {
        switch (URI_MATCHER.match(uri)) {
            case IMAGES:
            case IMAGES_ID:
                return TABLE_IMAGES;
            case VIDEO:
            case VIDEO_ID:
                return TABLE_VIDEO;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    /**
     * The caller's selection, with "_id=?" added (and the id as its first argument) for an item
     * Uri.
     */
    private static Where where(Uri uri, String selection, String[] selectionArgs) {
        int match = URI_MATCHER.match(uri);
        if (match != IMAGES_ID && match != VIDEO_ID) {
            return new Where(selection, selectionArgs);
        }
        String idSelection = COLUMN_ID + "=?";
        if (!TextUtils.isEmpty(selection)) {
            idSelection += " AND (" + selection + ")";
        }
        int extra = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[1 + extra];
        args[0] = uri.getLastPathSegment();
        if (extra > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, extra);
        }
        return new Where(idSelection, args);
    }

    /**
     * A selection and its arguments.
     */
    private static final class Where {
        final String selection;
        final String[] args;

        Where(String selection, String[] args) {
            this.selection = selection;
            this.args = args;
        }
    }

    /**
     * Creates the images and video tables.
     */
    private static final class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (String table : new String[]{TABLE_IMAGES, TABLE_VIDEO}) {
                db.execSQL("CREATE TABLE " + table + " ("
                        + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + COLUMN_DATA + " TEXT, "
                        + COLUMN_DISPLAY_NAME + " TEXT, "
                        + "_size INTEGER, "
                        + COLUMN_DATE_MODIFIED + " INTEGER, "
                        + COLUMN_RELATIVE_PATH + " TEXT, "
                        + COLUMN_MIME_TYPE + " TEXT)");
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
