/*
 * Lazily creates a single process-wide Device behind a double-checked lock. Only the first
 * caller's context reaches the constructor; later calls return the same instance.
 */
package com.obrerix.toothcleaner.device;

import android.content.Context;

public class DeviceManager {
    private static DeviceManager instance;
    private final Device device;

    private DeviceManager(Context context) {
        device = new Device(context);
    }

    public static DeviceManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceManager.class) {
                if (instance == null) {
                    instance = new DeviceManager(context);
                }
            }
        }
        return instance;
    }

    public Device getDevice() {
        return device;
    }
}
