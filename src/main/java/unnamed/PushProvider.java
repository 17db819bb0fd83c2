/*
 * Base for push services, holding the Context given at construction and requiring a start method.
 */
package unnamed;

import android.content.Context;

public abstract class PushProvider {

    protected Context context;

    public PushProvider(Context context) {
        this.context = context;
    }

    public abstract void start();
}
