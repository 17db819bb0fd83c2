/*
 * Runs the emergency notification check for the stored context inside a Callable given to cua.b,
 * and passes the caller's success and error callbacks to the resulting chain.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

public class NotificationChecker {
    private static final String TAG = "bcy";
    private final Context context;

    public NotificationChecker(Context context) {
        this.context = context;
    }

    public void checkNotification(cve<Object> success, cve<Throwable> error) {
        buildNotificationCheck()
                .b(dao.b())
                .a(cum.a())
                .a(success, error);
    }

    private cua<Object> buildNotificationCheck() {
        return cua.b(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                EmergencyCheckHolder.emergencyCheck.checkForNotification(NotificationChecker.this.context);
                // The returned value carries no data; only the side effect of checkForNotification
                // matters.
                return "";
            }
        });
    }

}
