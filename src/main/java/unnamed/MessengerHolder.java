/*
 * Process-wide single holder for one Messenger, with a plain getter and setter.
 */
package unnamed;

import android.os.Messenger;

public enum MessengerHolder {

    INSTANCE;

    private Messenger messenger;

    public Messenger getMessenger() {
        return messenger;
    }

    public void setMessenger(Messenger messenger) {
        this.messenger = messenger;
    }
}
