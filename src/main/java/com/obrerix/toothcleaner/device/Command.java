package com.obrerix.toothcleaner.device;

import java.util.Calendar;

/**
 * Builds the byte frames written to the camera. The first byte of a frame is the length of the
 * rest.
 */
public class Command {
    /**
     * Request code that asks the Wi-Fi board for its information.
     */
    public static final byte REQUEST_WIFI_BOARD_INFO = 0x01;

    /**
     * The board info request: {1, REQUEST_WIFI_BOARD_INFO}.
     */
    public static byte[] getWifiBoardInfo() {
        // The length byte 1 counts only the request code that follows it.
        return new byte[]{1, REQUEST_WIFI_BOARD_INFO};
    }

    /**
     * The local date and time: {7, year high byte, year low byte, month 1-12, day, hour 0-23,
     * minute, second}.
     */
    public static byte[] getCurrentTime() {
        // The fields are read in the device's default time zone.
        Calendar calendar = Calendar.getInstance();
        // For example, the year 2000 (0x07D0) is sent as 0x07 and then 0xD0.
        int year = calendar.get(Calendar.YEAR);
        return new byte[]{
                7,
                (byte) (year >> 8),
                (byte) year,
                // Calendar months run from 0, so one is added to give 1 to 12.
                (byte) (calendar.get(Calendar.MONTH) + 1),
                (byte) calendar.get(Calendar.DAY_OF_MONTH),
                (byte) calendar.get(Calendar.HOUR_OF_DAY),
                (byte) calendar.get(Calendar.MINUTE),
                (byte) calendar.get(Calendar.SECOND)
        };
    }
}
