/*
 * Posts Wi-Fi info and status events to the started app's device and checks how its connection and
 * type follow. A first byte of 3 leaves it disconnected, while 1 connects it. Frames flip the type
 * to not-DV only after the 5 s window, and a status event flips it back to DV. Two status events 6
 * s apart add one time sync. The connection drops 2 s after the last frame, which is 8 s after the
 * last status.
 */
package com.obrerix.toothcleaner.service;

import static org.junit.Assert.*;

import com.obrerix.toothcleaner.AppTestBase;
import com.obrerix.toothcleaner.app.AppApplication;
import com.obrerix.toothcleaner.device.Device;
import com.obrerix.toothcleaner.device.DeviceType;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DeviceStartServiceTest extends AppTestBase {

    @Test
    public void dvStatusOutranksWifiFramesForFiveSecondsAndEightSilentSecondsDisconnect() {
        startApp();
        Device device = ((AppApplication) RuntimeEnvironment.getApplication()).getDevice();
        post(new byte[] {3, 1}, "GetWifiInfoData");
        assertFalse(device.isConnected());
        post(new byte[] {1, 1}, "GetWifiInfoData");
        assertTrue(device.isConnected());
        // Frames make it non-DV only 5 s (wall clock) after the service started or a DV status came.
        waitFor(() -> {
            post(new byte[] {1, 1}, "GetWifiInfoData");
            return device.getDeviceType() == DeviceType.TYPE_NOT_DV;
        });

        // Across the two status events posted 6 s apart, exactly one more time sync is issued.
        int clocks = cameraCalls("na4225_SyncTime").size();
        post("", "GP4225_GetStatus");
        assertEquals(DeviceType.TYPE_DV, device.getDeviceType());
        advance(6000);
        post("", "GP4225_GetStatus");
        assertEquals(clocks + 1, cameraCalls("na4225_SyncTime").size());
        advance(6000);
        post(new byte[] {1, 1}, "GetWifiInfoData");
        // Still DV after 12 s of advance, because the window runs on the wall clock.
        assertEquals(DeviceType.TYPE_DV, device.getDeviceType());
        assertTrue(device.isConnected());
        advance(2000);
        assertFalse(device.isConnected());
    }

}
