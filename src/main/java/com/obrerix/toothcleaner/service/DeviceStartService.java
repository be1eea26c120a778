/*
 * Keeps the application's shared Device running while the phone has a network, and tracks whether
 * the device is still answering and whether it is a DV or non-DV device. A connectivity receiver
 * starts or stops the device and a poll that requests board info every 3 seconds. Two EventBus
 * subscribers, one for status snapshots and one for Wi-Fi info frames, mark the device connected,
 * record the message time for type detection and may restart an 8-second countdown. If the
 * countdown finishes without being restarted, the device is marked disconnected. onDestroy undoes
 * each registration made in onCreate.
 */
package com.obrerix.toothcleaner.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

import com.obrerix.toothcleaner.app.AppApplication;
import com.obrerix.toothcleaner.device.Device;
import com.obrerix.toothcleaner.device.DeviceType;
import com.obrerix.wifination.wifination;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * @category 启动设备
 */
public class DeviceStartService extends Service {
    private static final String TAG = DeviceStartService.class.getSimpleName();
    private DeviceStartBinder deviceStartBinder;
    private Device device;
    private NetworkChangeReceiver networkChangeReceiver;
    /* 一直轮询查询设备连接状态 */
    private static ScheduledExecutorService checkoutConnectStatusService = Executors.newSingleThreadScheduledExecutor();
    /**
     * Handle of the repeating board-info poll; null means no poll is scheduled, and the start and
     * stop methods keep it that way.
     */
    private ScheduledFuture<?> scheduledFuture;
    /* 规定时间内没收到设备消息，则视为设备已断开 */
    private CountDownTimer checkoutTimeoutTimer;
    /* 收到非DV消息的时间 */
    private long notDVMessageReceiveTime = System.currentTimeMillis();
    /* 收到DV消息的时间 */
    private long dvMessageReceiveTime = System.currentTimeMillis();

    @Override
    public IBinder onBind(Intent intent) {
        // Returns the binder created in onCreate; it has no methods, so binding only ties a client
        // to the service's lifetime.
        return deviceStartBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        deviceStartBinder = new DeviceStartBinder();
        // The Device belongs to the application, so its state outlives this service.
        device = ((AppApplication) getApplication()).getDevice();

        // Registration is needed before GP4225_GetStatus and GetWifiInfoData can receive events;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);

        IntentFilter networkChangeFilter = new IntentFilter();
        networkChangeFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver calls this with true when a network is connected and with false when it is
        // lost.
        networkChangeReceiver = new NetworkChangeReceiver(new NetworkStatusListener() {
            @Override
            public void connectToDevice(boolean isConnected) {
                if (isConnected) {
                    // The device is restarted only when it is not already marked connected, and
                    // stop is called before start.
                    if (!device.isConnected()) {
                        device.stop();
                        device.start();
                    }
                    AppApplication.forceSendRequestByWifiData(true);
                    startCheckoutDeviceConnectStatus();
                } else {
                    // On loss of network the countdown is left running, so the device is still
                    // marked disconnected once it expires.
                    device.stop();
                    AppApplication.forceSendRequestByWifiData(false);
                    stopCheckoutDeviceConnectStatus();
                }
            }
        });

        // Started at creation, so a device that never answers is marked disconnected after 8
        // seconds.
        startTimeoutTimer();

        registerReceiver(networkChangeReceiver, networkChangeFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        device.stop();
        AppApplication.forceSendRequestByWifiData(false);

        EventBus.getDefault().unregister(this);
        unregisterReceiver(networkChangeReceiver);
        stopCheckoutDeviceConnectStatus();
        stopTimeoutTimer();
    }

    private void startCheckoutDeviceConnectStatus() {
        // Cancelling first means repeated connect notifications never stack two polls, and the
        // null check below then passes.
        stopCheckoutDeviceConnectStatus();
        if (scheduledFuture == null) {
            // Runs immediately, then every 3000 ms on the single shared scheduler thread.
            scheduledFuture = checkoutConnectStatusService.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    if (device != null) {
                        device.getWifiBoardInfo();
                    }
                }
            }, 0, 3000, TimeUnit.MILLISECONDS);
        }
    }

    private void stopCheckoutDeviceConnectStatus() {
        if (scheduledFuture != null) {
            // cancel(true) also interrupts a poll that is running at that moment.
            scheduledFuture.cancel(true);
            scheduledFuture = null;
        }
    }


    /**
     * Status values are read from the static snapshot in wifination.gp4225_Device, not from the
     * event argument.
     */
    @Subscriber(tag = "GP4225_GetStatus")
    private void GP4225_GetStatus(String nothing) {
        Log.d(TAG, "GP4225_GetStatus: mode " + wifination.gp4225_Device.nMode);
        Log.d(TAG, "GP4225_GetStatus: sd " + wifination.gp4225_Device.bSD);
        Log.d(TAG, "GP4225_GetStatus: ----------");
        if (device == null) {
            return;
        }
        // Any status message counts as proof that the device is reachable.
        device.setConnected(true);

        device.updateWorkMode(wifination.gp4225_Device.nMode);
        device.setSdExistence(wifination.gp4225_Device.bSD);
        device.setSDRecordState(wifination.gp4225_Device.bSDRecording);
        device.updateBatteryDegree(wifination.gp4225_Device.nBattery);
        device.updateSDCardState(
                wifination.gp4225_Device.bSD,
                wifination.gp4225_Device.bSDRecording,
                wifination.gp4225_Device.VideosCount,
                wifination.gp4225_Device.LockedCount,
                wifination.gp4225_Device.PhotoCount,
                wifination.gp4225_Device.nSDAllSize,
                wifination.gp4225_Device.nSDAvaildSize
        );

        // decideDeviceType switches the type to DV on a DV message, so the check below passes and
        // the countdown restarts.
        decideDeviceType(DeviceType.TYPE_DV);
        if (device.getDeviceType() == DeviceType.TYPE_DV) {
            stopTimeoutTimer();
            startTimeoutTimer();
        }
    }

    // 收到设备发过来的消息 --》 根据类型做出相应的判断（ 是否是DV设备 ） --》 重启 CountDownTimer
    @Subscriber(tag = "GetWifiInfoData")
    private void GetWifiInfoData(byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }
        Log.d(TAG, "GetWifiInfoData2 : " + data.length);

        // The first byte must equal the count of bytes after it; a 5-byte frame must start with 4.
        // Bytes are signed, so a first byte above 127 never passes.
        if (data.length != data[0] + 1) {
            return;
        }

        if (device == null) {
            return;
        }
        device.setConnected(true);

        // The countdown restarts only once the device is classed as non-DV, so while it is DV
        // these frames do not keep it alive.
        decideDeviceType(DeviceType.TYPE_NOT_DV);
        if (device.getDeviceType() == DeviceType.TYPE_NOT_DV) {
            stopTimeoutTimer();
            startTimeoutTimer();
        }
    }

    /**
     * Only one countdown exists at a time; callers must call stopTimeoutTimer first to restart it.
     */
    private void startTimeoutTimer() {
        if (checkoutTimeoutTimer != null) {
            return;
        }
        // 8000 ms in total with a tick every 2000 ms; only ticks with under 4000 ms left send a
        // board-info request, a last prompt for the device to answer before onFinish.
        checkoutTimeoutTimer = new CountDownTimer(8000, 2000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (millisUntilFinished < 4000) {
                    if (device != null) {
                        device.getWifiBoardInfo();
                    }
                }
            }

            @Override
            public void onFinish() {
                // Reaching the end means neither subscriber restarted the countdown for 8 seconds.
                if (device != null) {
                    device.setConnected(false);
                }
            }
        };
        checkoutTimeoutTimer.start();
    }

    /**
     * current_time is read before notDVMessageReceiveTime is updated, so for a non-DV message the
     * first test is always under 5 s, and the type switches only when no DV message came in the
     * last 5 s. With a DV message at 0 s, a non-DV frame at 3 s keeps DV and one at 6 s switches
     * to non-DV. Both times start at service creation, so no switch happens in the first 5 s.
     */
    private void decideDeviceType(int device_type){
        long current_time =System.currentTimeMillis();
        if (device_type == DeviceType.TYPE_NOT_DV) {  // 收到了非DV消息
            notDVMessageReceiveTime = System.currentTimeMillis();
        } else if (device_type == DeviceType.TYPE_DV) {  // 收到了DV消息
                dvMessageReceiveTime = System.currentTimeMillis();
            }

            // 如果收到了DV消息
            if (device_type == DeviceType.TYPE_DV) {
                // 设备类型不是DV，则设为DV --》 校验时间
                if (device.getDeviceType() != DeviceType.TYPE_DV) {
                    // Time calibration runs once on each switch into DV, not on every DV message.
                    device.setDeviceType(DeviceType.TYPE_DV);
                    device.calibrateTime();
                }
            }
            // 收到了非DV消息
            else {
                // 如果上次收到非DV消息到当前时间在5秒之内，且上次收到的DV消息超过了5秒或者没收到 ，并且设备类型也不是非DV设备时，则设为非DV设备
                if (Math.abs(current_time - notDVMessageReceiveTime) < 5 * 1000L &&
                        Math.abs(current_time - dvMessageReceiveTime) > 5 * 1000L &&
                        device.getDeviceType() != DeviceType.TYPE_NOT_DV) {
                    device.setDeviceType(DeviceType.TYPE_NOT_DV);
                }
            }
    }

    /**
     * Nulling the field lets the guard in startTimeoutTimer create a new timer.
     */
    private void stopTimeoutTimer() {
        if (checkoutTimeoutTimer != null) {
            checkoutTimeoutTimer.cancel();
            checkoutTimeoutTimer = null;
        }
    }

    /**
     * Empty binder: clients get nothing beyond the bound connection.
     */
    public class DeviceStartBinder extends Binder {

    }


}
