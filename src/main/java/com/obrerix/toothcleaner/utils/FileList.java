/*
 * Lists the app's photos and videos from the MediaStore as LocalFileBean items, limited to the
 * DCIM folder named ToothCleaner. Each method builds a selection that depends on the API level,
 * queries the image or video table, and reads the id, path and modification time of each row. Each
 * row becomes a bean whose fileType is 0 for images and 1 for videos. getAllFiles runs the image
 * query and then the video query into one list. An exception is printed and ends that query early,
 * keeping the rows already gathered, and an opened cursor is closed in every case.
 */
package com.obrerix.toothcleaner.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.obrerix.toothcleaner.bean.LocalFileBean;

import java.io.File;
import java.util.ArrayList;

public class FileList {

    /**
     * Returns a new list on every call, empty when nothing matches or the query fails; items come
     * in the provider's default order, because no sort order is passed.
     */
    public static ArrayList<LocalFileBean> getAllImageFiles(Context context) {
        ArrayList<LocalFileBean> mFileList = new ArrayList<>();
        ContentResolver mContentResolver = context.getContentResolver();
        Cursor mCursor = null;
        try {
            String selection;
            String[] selectionArgs;
            // RELATIVE_PATH exists only from API 29, so older versions filter on the absolute path
            // in DATA instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                selection = MediaStore.Images.Media.RELATIVE_PATH + " like ?";
                // There is no wildcard, so LIKE matches the relative path DCIM/ToothCleaner/ as a
                // whole and files in its subfolders are left out.
                selectionArgs = new String[]{Environment.DIRECTORY_DCIM + File.separator + "ToothCleaner/"};
            } else {
                // The absolute DCIM folder plus the vendor folder name, with no trailing
                // separator.
                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + Storage.VENDOR;
                selection = MediaStore.Images.Media.DATA + " like ?";
                // The trailing % makes this a prefix match on the absolute path, e.g.
                // .../DCIM/ToothCleaner/a.jpg, so files in nested folders match too.
                selectionArgs = new String[]{path + "%"};
            }
            // A null projection returns every column; if the cursor comes back null, the next line
            // throws and the catch leaves the list empty.
            mCursor = mContentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    null,
                    selection,
                    selectionArgs,
                    null
            );
            // getColumnIndexOrThrow throws when a column is missing, and the catch then also
            // leaves the list empty.
            int idIndex = mCursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int dataIndex = mCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int sizeIndex = mCursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
            int modifyIndex = mCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED);
            // Reads the same _id column as idIndex; the bean keeps it as an int thumbnail id.
            int thumbnailIDIndex = mCursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            while (mCursor.moveToNext()) {
                // DATA is read on every API level, because the file name and filePath come from it
                // even when filtering uses RELATIVE_PATH.
                String path = mCursor.getString(dataIndex);
                // Rows whose path has no '.' or no separator are skipped before the name is cut
                // out.
                if (path.lastIndexOf(".") == -1 || path.lastIndexOf(File.separator) == -1) {
                    continue;
                }
                // The name is everything after the last separator, e.g. .../ToothCleaner/a.jpg
                // gives a.jpg.
                String name = path.substring(path.lastIndexOf(File.separator) + 1);
                // Builds the content URI from the table URI and the row id, e.g. id 42 gives
                // .../images/media/42.
                String uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mCursor.getLong(idIndex)).toString();
                long size = mCursor.getLong(sizeIndex);
                long modifyTime = mCursor.getLong(modifyIndex);
                int thumbnailID = mCursor.getInt(thumbnailIDIndex);
                LocalFileBean image = new LocalFileBean();
                image.fileName = name;
                image.fileType = 0;
                image.filePath = path;
                image.contentUri = uri;
                // DATE_MODIFIED is in seconds; multiplying by 1000 stores milliseconds, e.g. 5
                // becomes 5000.
                image.lastModifyTime = modifyTime * 1000;
                image.thumbnailID = thumbnailID;
                image.isChecked = false;
                mFileList.add(image);
            }
        } catch (Exception e) {
            // The loop stops at the first exception, so rows read before it stay in the returned
            // list.
            e.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return mFileList;
    }

    /**
     * Works like getAllImageFiles but on the video table, and produces beans with fileType 1.
     */
    public static ArrayList<LocalFileBean> getAllVideoFiles(Context context) {
        ArrayList<LocalFileBean> mFileList = new ArrayList<>();
        ContentResolver mContentResolver = context.getContentResolver();
        Cursor mCursor = null;
        try {
            String[] selectionArgs;
            String selection;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                selection = MediaStore.Video.Media.RELATIVE_PATH + " like ?";
                // Storage.VENDOR yields the same DCIM/ToothCleaner/ relative path that the image
                // query uses.
                selectionArgs = new String[]{Environment.DIRECTORY_DCIM + File.separator + Storage.VENDOR + "/"};
            } else {
                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + Storage.VENDOR;
                selection = MediaStore.Video.Media.DATA + " like ?";
                selectionArgs = new String[]{path + "%"};
            }
            mCursor = mContentResolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    null,
                    selection,
                    selectionArgs,
                    null
            );
            int idIndex = mCursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
            int dataIndex = mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            int sizeIndex = mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
            int modifyIndex = mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED);
            // The images _ID constant names the same _id column, so this is the video row id.
            int thumbnailIDIndex = mCursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            while (mCursor.moveToNext()) {
                String path = mCursor.getString(dataIndex);
                if (path.lastIndexOf(".") == -1 || path.lastIndexOf(File.separator) == -1) {
                    continue;
                }
                String name = path.substring(path.lastIndexOf(File.separator) + 1);
                String uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mCursor.getLong(idIndex)).toString();
                long size = mCursor.getLong(sizeIndex);
                long modifyTime = mCursor.getLong(modifyIndex);
                // Logs each video's raw modification time, in seconds, under the tag ScanTest.
                Log.d("ScanTest", "getAllFiles: Video " + modifyTime);
                int thumbnailID = mCursor.getInt(thumbnailIDIndex);
                LocalFileBean image = new LocalFileBean();
                image.fileName = name;
                image.fileType = 1;
                image.filePath = path;
                image.contentUri = uri;
                image.lastModifyTime = modifyTime * 1000;
                image.thumbnailID = thumbnailID;
                image.isChecked = false;
                mFileList.add(image);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return mFileList;
    }

    /**
     * The result equals getAllImageFiles followed by getAllVideoFiles, without the video log line,
     * because both halves repeat that code.
     */
    public static ArrayList<LocalFileBean> getAllFiles(Context context) {
        ArrayList<LocalFileBean> mFileList = new ArrayList<>();
        ContentResolver mContentResolver = context.getContentResolver();
        Cursor mCursor = null;
        try {
            String[] selectionArgs;
            String selection;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                selection = MediaStore.Images.Media.RELATIVE_PATH + " like ?";
                selectionArgs = new String[]{Environment.DIRECTORY_DCIM + File.separator + "ToothCleaner/"};
            } else {
                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + Storage.VENDOR;
                selection = MediaStore.Images.Media.DATA + " like ?";
                selectionArgs = new String[]{path + "%"};
            }
            mCursor = mContentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    null,
                    selection,
                    selectionArgs,
                    null
            );
            int idIndex = mCursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int dataIndex = mCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int sizeIndex = mCursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
            int modifyIndex = mCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED);
            int thumbnailIDIndex = mCursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            while (mCursor.moveToNext()) {
                String path = mCursor.getString(dataIndex);
                if (path.lastIndexOf(".") == -1 || path.lastIndexOf(File.separator) == -1) {
                    continue;
                }
                String name = path.substring(path.lastIndexOf(File.separator) + 1);
                String uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mCursor.getLong(idIndex)).toString();
                long size = mCursor.getLong(sizeIndex);
                long modifyTime = mCursor.getLong(modifyIndex);
                int thumbnailID = mCursor.getInt(thumbnailIDIndex);
                LocalFileBean image = new LocalFileBean();
                image.fileName = name;
                image.fileType = 0;
                image.filePath = path;
                image.contentUri = uri;
                image.lastModifyTime = modifyTime * 1000;
                image.thumbnailID = thumbnailID;
                image.isChecked = false;
                mFileList.add(image);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        // A separate try block, so a failure while reading images does not stop the video query.
        mContentResolver = context.getContentResolver();
        // The reset keeps the finally block below from closing the image cursor a second time if
        // the video query throws.
        mCursor = null;
        try {
            String selection;
            String[] selectionArgs;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                selectionArgs = new String[]{Environment.DIRECTORY_DCIM + File.separator + Storage.VENDOR + "/"};
                selection = MediaStore.Video.Media.RELATIVE_PATH + " like ?";
            } else {
                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + Storage.VENDOR;
                selection = MediaStore.Video.Media.DATA + " like ?";
                selectionArgs = new String[]{path + "%"};
            }
            mCursor = mContentResolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    null,
                    selection,
                    selectionArgs,
                    null
            );
            int idIndex = mCursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
            int dataIndex = mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            int sizeIndex = mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
            int modifyIndex = mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED);
            int thumbnailIDIndex = mCursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            while (mCursor.moveToNext()) {
                String path = mCursor.getString(dataIndex);
                if (path.lastIndexOf(".") == -1 || path.lastIndexOf(File.separator) == -1) {
                    continue;
                }
                String name = path.substring(path.lastIndexOf(File.separator) + 1);
                String uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mCursor.getLong(idIndex)).toString();
                long size = mCursor.getLong(sizeIndex);
                long modifyTime = mCursor.getLong(modifyIndex);
                int thumbnailID = mCursor.getInt(thumbnailIDIndex);
                LocalFileBean image = new LocalFileBean();
                image.fileName = name;
                image.fileType = 1;
                image.filePath = path;
                image.contentUri = uri;
                image.lastModifyTime = modifyTime * 1000;
                image.thumbnailID = thumbnailID;
                image.isChecked = false;
                mFileList.add(image);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        // Image beans come before video beans, and each group keeps its own cursor order.
        return mFileList;
    }

}
