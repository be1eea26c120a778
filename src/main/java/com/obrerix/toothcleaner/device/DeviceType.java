package com.obrerix.toothcleaner.device;

/**
 * Default is TYPE_UNDEFINE until the device reports.
 */
public class DeviceType {
    /**
     * undefined device type, device type not received yet
     */
    public static final int TYPE_UNDEFINE = -1;

    /**
     * not dv device
     */
    public static final int TYPE_NOT_DV = 0;

    /**
     * dv device
     */
    public static final int TYPE_DV = 1;


}
