package com.obrerix.toothcleaner.app;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.MediaStore;
import android.util.Log;

import com.obrerix.toothcleaner.device.Device;
import com.obrerix.toothcleaner.device.DeviceManager;
import com.obrerix.toothcleaner.service.DeviceStartService;
import com.obrerix.toothcleaner.utils.SoundManager;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The application: holds the one Device and the SoundManager, and keeps DeviceStartService bound
 * for the life of the process.
 */
public class AppApplication extends Application {
    private static final String TAG = "AppApplication";
    /**
     * Set in onCreate, so the static methods can reach the application's services.
     */
    private static AppApplication instance;
    private Device device;
    private SoundManager soundManager;

    /**
     * Only keeps the binding alive; the service needs nothing from its binder.
     */
    private final ServiceConnection deviceStartConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The static helpers below read instance, so a call to them before this line runs throws
        // NullPointerException.
        instance = this;
        device = DeviceManager.getInstance(this).getDevice();
        soundManager = new SoundManager(this);
        // BIND_AUTO_CREATE creates the service, which then watches the network and the device.
        bindService(new Intent(this, DeviceStartService.class), deviceStartConnection,
                Context.BIND_AUTO_CREATE);
    }

    public Device getDevice() {
        return device;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    /**
     * True binds the process to the connected Wi-Fi network, so requests reach the camera even
     * though that network has no internet; false lets the system choose the network again.
     */
    public static void forceSendRequestByWifiData(boolean bWifi) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        // False clears any earlier binding, whether or not one was made.
        if (!bWifi) {
            connectivityManager.bindProcessToNetwork(null);
            return;
        }
        // The first connected Wi-Fi network found is used. If none is connected, the method
        // returns and leaves the current binding as it was.
        for (Network network : connectivityManager.getAllNetworks()) {
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI
                    && networkInfo.isConnected()) {
                connectivityManager.bindProcessToNetwork(network);
                return;
            }
        }
    }

    /**
     * Copies the photo (png) or video (mp4) saved at the absolute path fileName into the public
     * gallery folder and returns its content Uri, or null if the copy fails.
     */
    public static Uri F_Save2ToGallery(String fileName, boolean bPhoto) {
        File file = new File(fileName);
        ContentResolver contentResolver = instance.getContentResolver();
        Uri collection = bPhoto ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        // The MIME type comes only from bPhoto, not from the file's extension.
        values.put(MediaStore.MediaColumns.MIME_TYPE, bPhoto ? "image/png" : "video/mp4");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The row is created first and the bytes are written through its Uri.
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, AppConstants.RELATIVE_PATH);
                // If insert returns null, opening the stream throws, and the catch below returns
                // null.
                Uri uri = contentResolver.insert(collection, values);
                try (OutputStream out = contentResolver.openOutputStream(uri)) {
                    Files.copy(file.toPath(), out);
                }
                return uri;
            } else {
                // Before Android 10 the file is copied into DCIM/ToothCleaner/ and registered by
                // its path.
                File galleryFile = new File(AppConfigs.DEFAULT_SAVE_PATH + file.getName());
                // A gallery file with the same name is overwritten rather than making the copy
                // fail.
                Files.copy(file.toPath(), galleryFile.toPath(),
                        StandardCopyOption.REPLACE_EXISTING);
                values.put(MediaStore.MediaColumns.DATA, galleryFile.getAbsolutePath());
                return contentResolver.insert(collection, values);
            }
        } catch (Exception e) {
            // Any failure on either path, such as a missing permission or an unreadable source
            // file, is logged with the source path and reported as null.
            Log.e(TAG, "F_Save2ToGallery: " + fileName, e);
            return null;
        }
    }
}
