/*
 * Stand-in for the camera's Wi-Fi library (com.obrerix.wifination), which no registry serves:
 * written from the app's calls only. No camera exists, so every call is just logged.
 */
package com.obrerix.wifination;

import android.os.SystemClock;
import android.util.Log;

/**
 * Plain stand-in for the camera's Wi-Fi library. It opens no socket and posts no event; each call
 * is written to the log under the tag "wifination" with its arguments, so a run shows what the app
 * asked of the camera. Only the record clock (naStartRecord / naGetRecordTime / naStopRecord_All)
 * keeps state.
 */
public class wifination {

    private static final String TAG = "wifination";

    /**
     * Last status read from a GP4225 camera. With no camera it keeps its zero defaults.
     */
    public static final GP4225_Device gp4225_Device = new GP4225_Device();

    /**
     * elapsedRealtime() when naStartRecord was called, or -1 while not recording. Calls come
     * from several threads; a volatile long is read and written atomically.
     */
    private static volatile long recordStartMs = -1;

    private wifination() {
    }

    /**
     * Status fields of a GP4225 camera, as read by DeviceStartService.
     */
    public static class GP4225_Device {
        public int nMode;
        public boolean bSD;
        public boolean bSDRecording;
        public int nBattery;
        public int VideosCount;
        public int LockedCount;
        public int PhotoCount;
        public long nSDAllSize;
        public long nSDAvaildSize;
    }

    public static void naInit(String s) {
        log("naInit", s);
    }

    public static void na4225_SetMode(byte mode) {
        log("na4225_SetMode", mode);
    }

    public static void naStartRead20000_20001() {
        log("naStartRead20000_20001");
    }

    public static void naSetRevBmp(boolean b) {
        log("naSetRevBmp", b);
    }

    public static void naStopReadUdp() {
        log("naStopReadUdp");
    }

    public static void naDisConnectedTCP() {
        log("naDisConnectedTCP");
    }

    public static void naStop() {
        log("naStop");
    }

    public static void naWriteport20000(byte[] data, int len) {
        log("naWriteport20000", data, len);
    }

    public static void na4225_ReadStatus() {
        log("na4225_ReadStatus");
    }

    public static void na4225_ReadDeviceInfo() {
        log("na4225_ReadDeviceInfo");
    }

    public static void naReadStatusLedDisp() {
        log("naReadStatusLedDisp");
    }

    public static void naSetStatusLedDisp(boolean on) {
        log("naSetStatusLedDisp", on);
    }

    public static void naReadIR() {
        log("naReadIR");
    }

    public static void naSetIR(int status) {
        log("naSetIR", status);
    }

    public static void naGetLedPWM() {
        log("naGetLedPWM");
    }

    public static void naSetLedPWM(byte pwm) {
        log("naSetLedPWM", pwm);
    }

    public static void naSetRecordWH(int w, int h) {
        log("naSetRecordWH", w, h);
    }

    public static void naSnapPhoto(String name, int destination) {
        log("naSnapPhoto", name, destination);
    }

    /**
     * Starts the record clock that naGetRecordTime reads.
     */
    public static void naStartRecord(String name, int destination) {
        log("naStartRecord", name, destination);
        recordStartMs = SystemClock.elapsedRealtime();
    }

    public static void naSetRecordAudio(boolean record) {
        log("naSetRecordAudio", record);
    }

    /**
     * Stops the record clock; naGetRecordTime returns 0 afterwards.
     */
    public static void naStopRecord_All() {
        log("naStopRecord_All");
        recordStartMs = -1;
    }

    public static void na4225_SyncTime(byte[] data, int len) {
        log("na4225_SyncTime", data, len);
    }

    public static void naSetSensor(boolean b) {
        log("naSetSensor", b);
    }

    public static void naSetEnableRotate(boolean b) {
        log("naSetEnableRotate", b);
    }

    public static void naSetCircul(boolean b) {
        log("naSetCircul", b);
    }

    public static void naSetMirror(boolean b) {
        log("naSetMirror", b);
    }

    /**
     * Returns the milliseconds since naStartRecord, or 0 when no recording runs.
     */
    public static int naGetRecordTime() {
        log("naGetRecordTime");
        long start = recordStartMs;
        if (start < 0) {
            return 0;
        }
        return (int) (SystemClock.elapsedRealtime() - start);
    }

    public static void naSetsquare(boolean b) {
        log("naSetsquare", b);
    }

    public static void naSetCameraDataRota(int degrees) {
        log("naSetCameraDataRota", degrees);
    }

    public static void naSetGsensorType(int type) {
        log("naSetGsensorType", type);
    }

    public static void naSetScal(float scale) {
        log("naSetScal", scale);
    }

    /**
     * Logs "method(arg, arg, ...)"; strings are quoted and byte arrays are written in hex.
     */
    private static void log(String method, Object... args) {
        StringBuilder sb = new StringBuilder(method).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            Object arg = args[i];
            if (arg instanceof byte[]) {
                sb.append('[');
                byte[] bytes = (byte[]) arg;
                for (int j = 0; j < bytes.length; j++) {
                    if (j > 0) {
                        sb.append(' ');
                    }
                    sb.append(String.format("%02X", bytes[j] & 0xFF));
                }
                sb.append(']');
            } else if (arg instanceof String) {
                sb.append('"').append(arg).append('"');
            } else {
                sb.append(arg);
            }
        }
        Log.d(TAG, sb.append(')').toString());
    }
}
