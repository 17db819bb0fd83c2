package unnamed;

import android.content.Context;

public class AppInitializer {
    private static final String TAG = AppInitializer.class.getSimpleName();

    public static void start(final Context context) {
        // Self-destruct runs on the IO scheduler. The results activity opens on the main thread
        // only on success, and errors are dropped.
        SelfDestruct.selfDestructAsync(context)
                .runOn(IoScheduler.get())
                .deliverOn(MainScheduler.get())
                .subscribe(destruct -> AppHelper.startResultsActivity(context), throwable -> {});
    }
}
