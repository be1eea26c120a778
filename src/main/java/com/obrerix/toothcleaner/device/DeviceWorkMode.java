package com.obrerix.toothcleaner.device;

/**
 * These values are passed as a byte to na4225_SetMode.
 */
public class DeviceWorkMode {
    /**
     * device in realtime (normal) mode
     */
    public static final int MODE_REALTIME = 0;

    /**
     * device in file mode
     */
    public static final int MODE_FILE = 1;

}
