/*
 * Holds an empty hook that takes an activity and does nothing with it.
 */
package unnamed;

import android.app.Activity;

public class ActivityUtils {
    private static final String TAG = "cfg";

    public static void prepareActivity(Activity activity) {
    }
}
