/*
 * Checks the byte frames Command builds: each begins with the count of bytes after it, and the
 * clock frame carries local time.
 */
package com.obrerix.toothcleaner.device;

import static org.junit.Assert.*;

import com.obrerix.toothcleaner.AppTestBase;

import org.junit.Test;

import java.util.Calendar;
import java.util.TimeZone;

public class CommandTest extends AppTestBase {

    @Test
    public void framesStartWithTheLengthOfTheRestAndTheClockIsLocalTime() {
        assertArrayEquals(new byte[] {1, Command.REQUEST_WIFI_BOARD_INFO}, Command.getWifiBoardInfo());
        TimeZone zone = TimeZone.getDefault();
        // A half-hour offset far from UTC makes a frame built in any other zone miss the 2 s
        // window.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+09:30"));
        try {
            byte[] t = Command.getCurrentTime();
            assertEquals(t.length - 1, t[0]);
            Calendar sent = Calendar.getInstance();
            sent.clear();
            // The year is two bytes, high first, masked with 0xFF against sign extension; the
            // frame's month is 1-based, Calendar's 0-based.
            sent.set(((t[1] & 0xFF) << 8) | (t[2] & 0xFF), t[3] - 1, t[4], t[5], t[6], t[7]);
            assertEquals(System.currentTimeMillis(), sent.getTimeInMillis(), 2000);
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
