/*
 * Reports JVM heap figures as a readable string and the device's per-app memory class. Both are
 * static helpers on a class that cannot be instantiated, and each call reads fresh values.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.text.NumberFormat;

public class MemoryStatsUtil {

    private MemoryStatsUtil() {
    }

    public static String getMemoryUsage() {
        NumberFormat format = NumberFormat.getInstance();

        format.setMaximumFractionDigits(2);

        StringBuilder sb = new StringBuilder(100);
        // Runtime figures are in bytes. Each is divided by 1024 twice in long arithmetic, so the
        // MB values are whole numbers: 268435456 bytes becomes 256.
        long maxMemory = Runtime.getRuntime().maxMemory();
        long allocatedMemory = Runtime.getRuntime().totalMemory();
        long freeMemory = Runtime.getRuntime().freeMemory();

        // Total free adds the current free heap to the room the heap can still grow (max minus
        // allocated). With max 256, allocated 64 and free 16 it reports 208 MB.
        sb.append("Free memory: ")
                .append(format.format(freeMemory / 1024 / 1024))
                .append(" MB, Allocated memory: ")
                .append(format.format(allocatedMemory / 1024 / 1024))
                .append(" MB, Max memory: ")
                .append(format.format(maxMemory / 1024 / 1024))
                .append(" MB, Total free memory: ")
                .append(format.format((freeMemory + (maxMemory - allocatedMemory)) / 1024 / 1024))
                .append(" MB");

        return sb.toString();
    }

    public static int getMemoryClass(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        // -1 stands for the case where no ActivityManager service was returned.
        return (am != null) ? am.getMemoryClass() : -1;
    }
}
