// Stand-in for the Samsung Pass SDK, which no registry serves: thrown when the SDK
// cannot run on this device.
package com.samsung.android.sdk;

public class SsdkUnsupportedException extends Exception {
    public SsdkUnsupportedException(String message) {
        super(message);
    }
}
