package com.obrerix.toothcleaner.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;

import com.obrerix.toothcleaner.AppTestBase;
import com.obrerix.toothcleaner.R;
import com.obrerix.toothcleaner.activity.MainActivity;
import com.obrerix.toothcleaner.app.AppApplication;
import com.obrerix.wifination.wifination;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Wi-Fi up restarts the device, binds the process and polls the board; Wi-Fi down undoes it. */
public class ConnectionServiceTest extends AppTestBase {

    @Test
    public void wifiUpPollsTheBoardAndItsStatusFillsTheDevice() throws Exception {
        MainActivity activity = startApp();
        ConnectivityManager network = activity.getSystemService(ConnectivityManager.class);
        wifi(activity, true);
        assertNotNull(network.getBoundNetworkForProcess());
        // The poll runs on its own thread, so the test waits in real time for two reads before
        // checking the second frame written to port 20000.
        waitFor(() -> cameraCalls("na4225_ReadStatus").size() >= 2);
        assertEquals("naWriteport20000([01 01], 2)", cameraCalls("naWriteport20000").get(1));

        // The status handler reads the battery from the library's shared device record; it is
        // reset at once so no later test inherits 3.
        wifination.gp4225_Device.nBattery = 3;
        post("", "GP4225_GetStatus");
        wifination.gp4225_Device.nBattery = 0;
        assertTrue(((AppApplication) activity.getApplication()).getDevice().isConnected());
        assertEquals(3, activity.<ImageView>findViewById(R.id.battery).getDrawable().getLevel());
        // After two Wi-Fi up broadcasts naStop has been called once in all.
        wifi(activity, true);
        assertEquals(1, cameraCalls("naStop").size());

        wifi(activity, false);
        assertEquals(2, cameraCalls("naStop").size());
        assertNull(network.getBoundNetworkForProcess());
        // A settle time, then 3.5 s with no new reads, shows the polling loop has stopped.
        Thread.sleep(300); // a poll already running when Wi-Fi went down may still finish
        int polls = cameraCalls("na4225_ReadStatus").size();
        Thread.sleep(3500);
        assertEquals(polls, cameraCalls("na4225_ReadStatus").size());
    }

    /** Pausing the app stops the device and resuming starts it again, also after the camera went silent. */
    @Test
    public void pauseStopsTheDeviceAndResumeStartsIt() {
        MainActivity activity = startApp();
        main.pause();
        assertEquals(1, cameraCalls("naStop").size());
        main.resume();
        assertEquals(2, cameraCalls("naInit").size());

        post("", "GP4225_GetStatus");
        // Looper time moves 8 s with no message, which is what drops the connection; pause and
        // resume still stop and init once more each.
        advance(8000); // then no message for 8 s: disconnected
        assertFalse(((AppApplication) activity.getApplication()).getDevice().isConnected());
        main.pause();
        assertEquals(2, cameraCalls("naStop").size());
        main.resume();
        assertEquals(3, cameraCalls("naInit").size());
    }

    /**
     * Sets or clears an active Wi-Fi network and sends the connectivity broadcast, then idles so
     * the receivers run before the caller asserts.
     */
    private static void wifi(MainActivity activity, boolean up) {
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }
}
