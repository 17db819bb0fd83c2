// Stand-in for Amazon Device Messaging (ADM), which no registry serves: ADM is a service of
// Amazon devices, and there is none here, so it reports itself unsupported and registers nothing.
package com.amazon.device.messaging;

import android.content.Context;

public class ADM {
    public ADM(Context context) {
    }

    public boolean isSupported() {
        return false;
    }

    public String getRegistrationId() {
        return null;
    }

    public void startRegister() {
        throw new IllegalStateException("ADM is not supported on this device");
    }
}
