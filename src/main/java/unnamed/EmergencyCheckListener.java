/*
 * Listener for an emergency check task that serves a results screen. Completion redraws the screen
 * from the shared EmergencyCheckHolder check. Cancellation first shuts the app down and clears
 * keep-alive when auto-login is active, then always requests enrollment.
 */
package unnamed;

import com.peldenia.android_apps.keeper.EmergencyCheckUI;
import com.peldenia.android_apps.keeper.ResultsActivity;

public class EmergencyCheckListener implements EmergencyCheckTask.EmergencyCheckListener2 {
    private static final String TAG = "va";

    private ResultsActivity activity;

    public EmergencyCheckListener(ResultsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmergencyCheckComplete() {
        EmergencyCheckUI.update(activity, EmergencyCheckHolder.emergencyCheck);
    }

    @Override
    public void onEmergencyCheckCancelled() {

        if (SessionManager.INSTANCE.isAutoLoginActive()) {
            AppHelper.shutdownApp(activity);
            SessionManager.INSTANCE.setKeepAlive(false);
        }

        activity.onEnrollRequested();
    }
}
