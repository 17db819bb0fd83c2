/*
 * Static initialize hook that accepts an application context and does nothing.
 */
package unnamed;

import android.content.Context;

public class AppInitializer2 {
    public static void initialize(Context appCtx) {
    }
}
