/*
 * Process-wide dpi holder: updateDpi stores positive values and returns true only when replacing a
 * different earlier value; e.g. 480 gives false, then 420 gives true.
 */
package com.peldenia.android_apps.keeper.common.util;

public enum Device {
    INSTANCE;

    private final String TAG = "Device";
    private int dpi;

    public boolean updateDpi(int dpi) {
        if (dpi > 0 && this.dpi <= 0) {
            this.dpi = dpi;
            return false;
        }
        if (this.dpi != dpi && dpi > 0) {
            this.dpi = dpi;
            return true;
        }
        return false;
    }
}
