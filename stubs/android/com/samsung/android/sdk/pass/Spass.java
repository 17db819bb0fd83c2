// Stand-in for the Samsung Pass SDK, which no registry serves. Samsung Pass is a
// service of Samsung's firmware, which is not here, so initialize always reports it unsupported.
package com.samsung.android.sdk.pass;

import android.content.Context;

import com.samsung.android.sdk.SsdkUnsupportedException;

public class Spass {
    public static final int DEVICE_FINGERPRINT = 0;

    public void initialize(Context context) throws SsdkUnsupportedException {
        throw new SsdkUnsupportedException("Samsung Pass is not available on this device");
    }

    public boolean isFeatureEnabled(int feature) {
        throw new IllegalStateException("Spass is not initialized");
    }
}
