// Stand-in for the Samsung Pass SDK, which no registry serves. No fingerprint reader
// of Samsung's is here, so nothing is enrolled and identifying cannot start.
package com.samsung.android.sdk.pass;

import android.content.Context;

public class SpassFingerprint {
    public interface IdentifyListener {
        void onFinished(int status);

        void onReady();

        void onStarted();
    }

    public SpassFingerprint(Context context) {
    }

    public boolean hasRegisteredFinger() {
        return false;
    }

    public void startIdentify(IdentifyListener listener) {
        throw new UnsupportedOperationException("Samsung Pass is not available on this device");
    }

    public void cancelIdentify() {
    }
}
