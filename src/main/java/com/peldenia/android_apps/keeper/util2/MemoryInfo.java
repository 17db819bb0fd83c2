/*
 * Builds a one-line summary of JVM heap figures in megabytes.
 */
package com.peldenia.android_apps.keeper.util2;

import java.text.NumberFormat;

public class MemoryInfo {

    public static String describeMemory() {

        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(2);

        StringBuilder sb = new StringBuilder(100);

        long maxMemory = Runtime.getRuntime().maxMemory();
        long allocatedMemory = Runtime.getRuntime().totalMemory();
        long freeMemory = Runtime.getRuntime().freeMemory();

        // Integer division truncates before formatting, so 1,572,864 bytes (1.5 MB) prints as 1
        // and no fraction digits appear.
        sb.append("Free memory: ").append(format.format(freeMemory / 1024 / 1024)).append(" MB").append(", ");
        sb.append("Allocated memory: ").append(format.format(allocatedMemory / 1024 / 1024)).append(" MB").append(", ");
        sb.append("Max memory: ").append(format.format(maxMemory / 1024 / 1024)).append(" MB").append(", ");
        // Free space inside the allocated heap plus room to grow to the maximum: 4 MB free, 64 MB
        // max and 32 MB allocated give 36 MB.
        sb.append("Total free memory: ").append(format.format((freeMemory + (maxMemory - allocatedMemory)) / 1024 / 1024)).append(" MB");

        return sb.toString();

    }
}
