package com.obrerix.toothcleaner.device;

/**
 * eventbus event tags
 */
public class DeviceEvent
{
    /**
     * device connect changed, args >> boolean isConnected
     */
    public static final String DEVICE_STATUS_CONNECT_CHANGED = "Device_Status_connect_changed";

    /**
     * device type changed, args >> int deviceType
     */
    public static final String DEVICE_STATUS_DEVICE_TYPE_CHANGED = "Device_Status_device_type_changed";

    /**
     * device battery degree, args >> int batteryDegree
     */
    public static final String DEVICE_STATUS_BATTERY_CHANGED = "Device_Status_Battery_changed";

    /**
     * workmode changed, args >> int deviceWorkMode
     */
    public static final String DEVICE_STATUS_WORKMODE_CHANGED = "Device_Status_workmode_changed";

    /**
     * device sdcard state, args >> boolean isSDCardExist
     */
    public static final String DEVICE_STATUS_SD_EXIST = "Device_Status_SD_Exist";

    /**
     * device sdcard record status, args >> boolean isSDRecording
     */
    public static final String DEVICE_STATUS_SD_RECORDING_STATUS_CHANGED = "Device_Status_sd_recording_status_changed";


}
