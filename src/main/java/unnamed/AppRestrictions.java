/*
 * Fetches the account summary from the server and, when the result succeeds, hands that result and
 * the device's managed app restrictions to per-key enforcers. It then reports the success flag to
 * an optional callback. The result listener checks the API level again before it reads the
 * RestrictionsManager. applyRestrictions walks every RestrictionKey and looks up an enforcer by
 * the constant's name. hasRestrictions works on its own and answers whether any RestrictionKey
 * string is present in the managed restrictions bundle.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.RestrictionsManager;
import android.os.Build;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * The enum has a single constant, and checkRestrictions is synchronized on it.
 */
public enum AppRestrictions {
    INSTANCE;

    private final String TAG = AppRestrictions.class.getSimpleName();

    /**
     * Runs only while logged in and on Lollipop or later. Otherwise it returns without calling
     * the callback.
     */
    public synchronized void checkRestrictions(Context context, final RestrictionsCallback callback) {
        if (!AccountState.INSTANCE.isLoggedIn() || !AppHelper.isLollipopOrLater()) return;
        LoginTask loginTask = new LoginTask(context, LoginTask.DialogStyle.NONE);
        loginTask.execute(ApiRequests.buildAccountSummary(), new LoginTask.LoginResultListener() {
            @Override
            public void onResult(JSONObject result, Context context) {
                if (ApiResults.isSuccess(result)) {
                    // RestrictionsManager exists only from API 21, so this explicit SDK_INT check
                    // guards its use here, even though checkRestrictions already returned early on
                    // older versions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        RestrictionsManager restrictionsManager =
                        (RestrictionsManager) context.getSystemService(Context.RESTRICTIONS_SERVICE);
                        AppRestrictions.this.applyRestrictions(context, restrictionsManager, result);
                    }
                }
                // The callback gets the same success flag whether or not any restriction was
                // applied, and a null callback is allowed.
                if(callback != null) {
                    callback.onRestrictionsFetched(ApiResults.isSuccess(result));
                }
            }
        });
    }


    @TargetApi(21)
    void applyRestrictions(Context context, RestrictionsManager restrictionsManager, JSONObject result) {
        if (restrictionsManager == null || result == null) return;

        Bundle appRestrictions = restrictionsManager.getApplicationRestrictions();
        if (appRestrictions == null) return;

        for (RestrictionKey restriction : RestrictionKey.values()) {
            // Enforcers are matched by the constant name, such as restrictOfflineAccess, not by
            // the key string. A null lookup is skipped, so the loop continues with the next key.
            ManagedConfigEnforcer restrictionEnforcer = ManagedConfigEnforcer.fromName(restriction.name());
            if (restrictionEnforcer != null) restrictionEnforcer.apply(context, appRestrictions, result);
        }
    }

    @TargetApi(21)
    public boolean hasRestrictions(Context context) {
        if (!AppHelper.isLollipopOrLater() || context == null) return false;

        RestrictionsManager restrictionsManager =
                (RestrictionsManager) context.getSystemService(Context.RESTRICTIONS_SERVICE);

        // Returns true only when the manager exists and the bundle holds at least one
        // RestrictionKey string, for example restrict_offline_access.
        return restrictionsManager != null
                && containsRestrictionKey(restrictionsManager.getApplicationRestrictions());
    }

    /**
     * Tests by key string, unlike applyRestrictions, which matches by constant name.
     */
    private boolean containsRestrictionKey(Bundle appRestrictions) {
        for (RestrictionKey restriction : RestrictionKey.values()) {
            if (appRestrictions.containsKey(restriction.getKey())) return true;
        }
        return false;
    }

    /**
     * Receives whether the account summary request succeeded, whatever was applied.
     */
    public interface RestrictionsCallback {
        void onRestrictionsFetched(boolean success);
    }
}
