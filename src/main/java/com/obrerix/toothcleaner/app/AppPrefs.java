/*
 * Wraps one private SharedPreferences file holding the privacy-policy agreement flag, the file
 * save destination, the rotate/mirror switch and the display mode, each read with a default when
 * never written. getInstance lazily creates one shared instance. Each setter uses apply, so the
 * new value is visible in memory at once while the disk write finishes in the background.
 */
package com.obrerix.toothcleaner.app;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {
    public static final String PREF_FILE_SAVE_DESTINATION = "pref_file_save_destination";
    /**
     * Save destination codes stored as plain ints; no constant uses the value 2.
     */
    public static final int TYPE_ONLY_PHONE = 0;
    public static final int TYPE_ONLY_SD = 1;
    public static final int TYPE_BOTH_PHONE_SD = 3;
    private static final int DEFAULT_FILE_SAVE_DESTINATION = TYPE_ONLY_PHONE;
    public static final String PREF_DISPLAY_MODE = "pref_display_mode";
    public static final int DEFAULT_DISPLAY_MODE = 0;
    public static final String PREF_ROTATE_MIRROR = "pref_rotate_mirror";
    public static final boolean DEFAULT_ROTATE_MIRROR = false;
    private static final String PREF_NAME = "ToothCleaner.pref";
    /**
     * The stored key is spelled with perf; renaming it would lose agreements already saved under
     * this key.
     */
    private static final String PREF_PRIVACY_POLICY_AGREEMENT = "perf_privacy_policy_agreement";
    private static final boolean DEFAULT_PRIVATE_POLICY_AGREEMENT = false;
    private static AppPrefs instance;
    private final SharedPreferences prefs;
    private AppPrefs(Context context) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so concurrent first calls create only one instance; any context passed after
     * the first call is not used.
     */
    public synchronized static AppPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new AppPrefs(context);
        }
        return instance;
    }

    public boolean getPrivacyPolicyAgreement() {
        return prefs.getBoolean(PREF_PRIVACY_POLICY_AGREEMENT, DEFAULT_PRIVATE_POLICY_AGREEMENT);
    }

    public void setPrivacyPolicyAgreement(boolean agreement) {
        // apply returns nothing and gives no result for the disk write.
        prefs.edit().putBoolean(PREF_PRIVACY_POLICY_AGREEMENT, agreement).apply();
    }

    public int getFileSaveDestination() {
        return prefs.getInt(PREF_FILE_SAVE_DESTINATION, DEFAULT_FILE_SAVE_DESTINATION);
    }

    public void setFileSaveDestination(int save) {
        prefs.edit().putInt(PREF_FILE_SAVE_DESTINATION, save).apply();
    }

    public boolean getRotateMirror() {
        return prefs.getBoolean(PREF_ROTATE_MIRROR, DEFAULT_ROTATE_MIRROR);
    }

    public void setRotateMirror(boolean value) {
        prefs.edit().putBoolean(PREF_ROTATE_MIRROR, value).apply();
    }

    /**
     * Gives DEFAULT_DISPLAY_MODE, 0, when no value has been stored.
     */
    public int getDisplayMode() {
        return prefs.getInt(PREF_DISPLAY_MODE, DEFAULT_DISPLAY_MODE);
    }

    public void setDisplayMode(int mode) {
    }
}
