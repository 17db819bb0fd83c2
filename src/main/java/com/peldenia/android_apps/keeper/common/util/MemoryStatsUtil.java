/*
 * Reports JVM heap figures as one readable line and the device's per-app memory class from
 * ActivityManager.
 */
package com.peldenia.android_apps.keeper.common.util;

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
        long maxMemory = Runtime.getRuntime().maxMemory();
        long allocatedMemory = Runtime.getRuntime().totalMemory();
        long freeMemory = Runtime.getRuntime().freeMemory();
        // Each figure is integer-divided to whole megabytes before formatting, so no fraction
        // digits appear; total free adds unallocated headroom to free memory, e.g. max 256,
        // allocated 100, free 20 gives 20 + 156 = 176 MB.
        sb.append("Free memory: ").append(format.format(freeMemory / 1024 / 1024)).append(" MB").append(", ").append("Allocated memory: ").append(format.format(allocatedMemory / 1024 / 1024)).append(" MB").append(", ").append("Max memory: ").append(format.format(maxMemory / 1024 / 1024)).append(" MB").append(", ").append("Total free memory: ").append(format.format((freeMemory + (maxMemory - allocatedMemory)) / 1024 / 1024)).append(" MB");
        return sb.toString();
    }

    public static int getMemoryClass(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // -1 marks that the activity service was unavailable.
        return am != null ? am.getMemoryClass() : -1;
    }
}
