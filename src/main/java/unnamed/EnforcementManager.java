/*
 * Fetches the account summary and applies the enforcement and group settings in it. When logged
 * in, fetchEnforcements runs LoginTask with the account summary options. On success, the result is
 * cached with the current time, then enforcements and group settings are applied in that order.
 * The callback, if given, receives the success flag.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public enum EnforcementManager {
    INSTANCE;

    private final String tag = EnforcementManager.class.getSimpleName();
    public interface EnforcementCallback { void onResult(boolean success); }

    public synchronized void fetchEnforcements(Context context, EnforcementCallback callback) {
        // Returns without fetching unless isLoggedIn() reports true.
        if (!SessionManager.INSTANCE.isLoggedIn()) return;
        new LoginTask(context, LoginTask.DialogStyle.NONE).execute(ApiRequests.buildAccountSummaryOptions(true),
            (LoginTask.ResultCallback) (result, loginActivity) -> {
            if (ApiResults.isSuccess(result)) {
                markSynced(result);
                applyEnforcements(loginActivity, result);
                applyGroups(loginActivity, result);
            }
            // The callback runs on both success and failure and may be null; when not logged in,
            // it is never called.
            if (callback != null) {
                callback.onResult(ApiResults.isSuccess(result));
            }
            });
    }

    private void markSynced(JSONObject data) {
        SettingsCache.INSTANCE.setSettings(data);
        SettingsCache.INSTANCE.setTimestamp(System.currentTimeMillis());
    }

    void applyEnforcements(Context context, JSONObject data) {
        if (data == null) return;
        JSONObject enforcements = data.optJSONObject("enforcements");
        if (enforcements != null) {
            // Each RestrictionKey name is looked up among the RestrictionEnforcer constants, and
            // names with no match are skipped. Each applier gets the whole data, not just the
            // enforcements object.
            for (RestrictionKey key: RestrictionKey.values()) {
                RestrictionEnforcer applier = RestrictionEnforcer.fromName(key.name());
                if (applier != null) {
                    applier.apply(context, data);
                }
            }
        }
    }

    void applyGroups(Context context, JSONObject data) {
        if (data == null) return;
        JSONObject group = data.optJSONObject("group");
        if (group != null) {
            for (GroupRestrictionKey key: GroupRestrictionKey.values()) {
                // Group keys without a matching applier constant are skipped; each applier reads
                // its own field from data.
                GroupEnforcementApplier applier = GroupEnforcementApplier.fromName(key.name());
                if (applier != null) {
                    applier.apply(context, data);
                }
            }
        }
    }
}
