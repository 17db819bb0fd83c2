/*
 * Holds one process-wide SaveCallback in a single static instance; the getter and setter both
 * synchronize on that instance, so a callback set on one thread is seen by getters on others.
 */
package unnamed;

import android.service.autofill.SaveCallback;

public class SaveCallbackHolder {
    private static final SaveCallbackHolder instance = new SaveCallbackHolder();
    private SaveCallback saveCallback;

    public static SaveCallbackHolder getInstance() {
        return instance;
    }

    public synchronized SaveCallback getSaveCallback() {
        return saveCallback;
    }

    public synchronized void setSaveCallback(SaveCallback saveCallback) {
        this.saveCallback = saveCallback;
    }
}
