package com.obrerix.toothcleaner.app;

/**
 * Intent and bundle keys, Wi-Fi prefixes, request codes and handler message codes shared across
 * screens.
 */
public class AppConstants {
    public static final String FILE_PATH = "FilePath";
    public static final String FILE_NAME = "FileName";
    public static final String FILE_URI = "FileUri";
    public static final String FILE_TYPE = "FileType";
    public static final String FILE_TYPE_VIDEO = "Video";
    public static final String FILE_TYPE_IMAGE = "Image";
    public static final String ONLINE_FILE_NAME = "onlineFileName";
    public static final String ONLINE_FILE_LENGTH = "onlineFileLength";
    /**
     * Same folder as AppConfigs.DEFAULT_SAVE_PATH, written as a relative path for storage APIs
     * that take one.
     */
    public static final String RELATIVE_PATH = "DCIM/ToothCleaner/";
    // Bundle key for the position of the currently displayed file
    public static final String BUNDLE_CURRENT_POSITION = "position";
    public static final String EVENT_SINGLE_TAP = "EVENT_SINGLE_TAP";
    // The WiFi AP prefix supported by the device
    public static final String[] supportWifiIps = {
            "192.168.25.",
            "192.168.26.",
            "192.168.27.",
            "192.168.28.",
            "192.168.29.",
            "192.168.30.",
            "192.168.31.",
            "192.168.32.",
            "192.168.33.",
            "192.168.34."
    };
    // Ask for storage permission
    public static final int REQUEST_STORAGE_PERMISSION = 300;
    // Connect to WiFi
    public static final int REQUEST_CONNECT_WIFI = 301;
    /**
     * Codes in the 400s come from device and local file detection, 500s from permissions and the
     * camera, and 600s from downloads, deletes and list loading.
     */
    public static final int MSG_AVAILABLE_DEVICE_CONNECTED = 401;
    /**
     * MSG_GET_WIFI_BOARD_INFO and MSG_VALID_DEVICE_CONNECTED share the value 402, so a handler
     * switch cannot have a separate case for each.
     */
    public static final int MSG_GET_WIFI_BOARD_INFO = 402;
    public static final int MSG_VALID_DEVICE_CONNECTED = 402;
    // No compatible connected device is found
    public static final int MSG_NO_AVAILABLE_DEVICE = 403;
    public static final int MSG_READ_LOCAL_FILE_LIST_SUCCESS = 404;
    public static final int MSG_NO_LOCAL_FILE_EXIST = 405;
    // Updates the lens connection status
    public static final int MSG_DETECT_LENS_CONNECTE_STATE = 406;
    public static final int MSG_LENS_DISCONNECT = 407;
    // When authorization is granted
    public static final int MSG_STORAGE_PERMISSION_GRANTED = 500;
    public static final int MSG_RECEIVE_BMP_TIMEOUT = 501;
    public static final int MSG_CHECKOUT_WORK_MODE = 502;
    // Camera SD card file lookup timeout
    public static final int MSG_READ_SD_FILE_LIST_TIMEOUT = 503;
    // Find the SD card file from the camera
    public static final int MSG_READ_SD_FILE_LIST_SUCCESS = 504;
    // Lens Hide Icon
    public static final int MSG_HIDE_ICON = 505;
    // The camera is disconnected
    public static final int MSG_DEVICE_DISCONNECT_NOTICE = 506;
    /**
     * Download messages: 600 to 605 track a download batch, and 606 reports the new URI of a saved
     * file.
     */
    public static final int MSG_DOWNLOAD_NEW_FILE = 600;
    public static final int MSG_DOWNLOAD_TIME_OUT = 601;
    public static final int MSG_DOWNLOAD_FINISHED = 602;
    // Update download percentage
    public static final int MSG_DOWNLOAD_UPDATE_DOWNLOAD_PERCENTAGE = 603;
    // Requests to skip downloading the current file
    public static final int MSG_DOWNLOAD_SKIP_CURRENT_FILE = 604;
    public static final int MSG_DOWNLOAD_A_FILE_FINISHED = 605;
    public static final int MSG_UPDATE_A_FILE_URI = 606;
    // Send the request to delete the file
    public static final int MSG_DELETE_FILE = 610;
    // Camera SD card file deletion timeout
    public static final int MSG_DELETE_FILE_TIME_OUT = 611;
    // Delete files from the camera completed
    public static final int MSG_DELETE_FILE_FINISHED = 612;
    /**
     * This marks one deleted file, while 612 marks the whole delete batch as finished.
     */
    public static final int MSG_DELETE_A_FILE_FINISHED = 613;
    public static final int MSG_LOAD_LIST = 620;
    // All file lists have been loaded
    public static final int MSG_LOAD_FINISHED = 621;
    public static final int MSG_LOAD_LOCAL_FILE_LIST = 631;
}
