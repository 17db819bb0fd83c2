/*
 * Timing helpers for 30-second periods plus conversion of wearable data into HandheldDevice lists.
 * The period helpers turn millisecond timestamps into seconds left, a delay, or an expiry check.
 * The node helpers collect the devices under the keeper_handheld key and keep those that report
 * being nearby.
 */
package com.peldenia.android_apps.keeper.util2;

import com.peldenia.android_apps.keeper.wear.HandheldDevice;
import com.google.android.gms.wearable.n;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class TotpUtils {

    /* Constants */
    private TotpUtils(){}
    private static final String TAG = "g";

    /* Return number of seconds left in this period */
    public static int getRemainingSeconds(long timeToCompare) {
        // Counts whole seconds of the input, not seconds within a minute: 12,500 ms gives 12 and a
        // result of 18, while 0 or 30 seconds give 0.
        int remainder = (int) (timeToCompare / 1000L);
        int remainingSeconds = 0;
        if (remainder != 0 && remainder != 30) {
            remainingSeconds = 30 - remainder;
        }
        return remainingSeconds;
    }

    /**
     * @param startTime             The start time in milliseconds (unused)
     * @param passwordExpirationTime The time of password expiration (unused)
     * @param currentTime           The current time in milliseconds
     * @param periods               When 0, the delay runs to the end of the current 30 second period
     * @return The delay in milliseconds
     */
    public static long getDelayMillis(long startTime, long passwordExpirationTime, long currentTime, int periods) {
        long delay;
        Calendar calendar = getCalendarWithClearedMillis(currentTime);
        int currentSecond = calendar.get(Calendar.SECOND);
        currentSecond %= 30;
        // Any non-zero periods yields a full 30000 ms, and otherwise the delay runs to the next
        // 30-second boundary: second 47 gives 47 % 30 = 17 and a delay of 13000 ms.
        if (periods != 0) {
            delay = 30000;
        } else {
            delay = 30 - currentSecond;
            delay *= 1000L;
        }
        return  delay;
    }

    public static List<HandheldDevice> parseNodes(com.google.android.gms.wearable.a.b dataItems) {
        List<HandheldDevice> nodes = new ArrayList<>();

        if (dataItems != null) {
            for (Map.Entry<String, com.google.android.gms.wearable.b> entry : dataItems.a().entrySet()) {
                // Only devices under the keeper_handheld key are collected, and a null argument
                // gives an empty list.
                if ("keeper_handheld".equals(entry.getKey())) {
                    for (n device : entry.getValue().b()) {
                        nodes.add(new HandheldDevice(device.a(), device.c(), device.b()));
                    }
                }
            }
        }
        return nodes;
    }

    public static List<HandheldDevice> filterConnected(List<HandheldDevice> devices) {
        List<HandheldDevice> connectedDevices = new ArrayList<>();
        if (devices == null) {
            // A null list stays null while an empty one gives an empty list, so callers must
            // handle both.
            return null;
        }
        for (HandheldDevice device : devices) {
            if (device.isNearby()) {
                connectedDevices.add(device);
            }
        }
        return connectedDevices;

    }

    public static boolean isExpired(long startTime, long currentTime, int periods) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);
        Calendar calendar2 = org.a.a.a.a.a.a(calendar, 13);
        int secondsRemaining = 30 - calendar2.get(13) % 30;
        // secondsRemaining, between 1 and 30, plus (periods - 1) full periods: 10 with periods 2
        // gives 40 seconds after startTime, and only a currentTime strictly later counts as
        // expired.
        int expiration = secondsRemaining + 30 * (periods - 1);
        long expirationTime = startTime + expiration * 1000L;
        return currentTime > expirationTime;
    }

    private static Calendar getCalendarWithClearedMillis(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar = org.a.a.a.a.a.a(calendar, 13);
        return calendar;
    }

}
