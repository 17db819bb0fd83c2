/*
 * Starts an internet sync: runInternetSync hands runSync to cts inside a Callable, and each run
 * builds a new InternetSyncHelper from the stored application context.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

public class InternetSyncProvider {
    private final Context applicationContext;

    public void runInternetSync() {
        cts.a((Callable<Object>) () -> {
            runSync();
            return dbn.a;
        })
                .b(dao.b())
                .b();
    }

    private final void runSync() {
        InternetSyncHelper internetSyncSetup = new InternetSyncHelper(applicationContext);
        internetSyncSetup.runInternetSync();
    }

    public InternetSyncProvider(Context context) {
        // Only the application context is kept, so the provider does not hold on to a short-lived
        // context such as an Activity.
        Context applicationContext = context.getApplicationContext();
        this.applicationContext = applicationContext;
    }
}
