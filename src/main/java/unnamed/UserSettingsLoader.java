/*
 * Logs the settings object through RequestErrorLogger when the response succeeded or reports
 * Failed_to_find_user, and it contains settings.
 */
package unnamed;

import org.json.JSONObject;

public class UserSettingsLoader {
    public static void applySettings(JSONObject json) {
        if ((ApiResults.isSuccess(json) || "Failed_to_find_user".equals(ApiResults.getResultCode(json))) && json.has("settings")) {
            JSONObject mfaSettings = json.optJSONObject("settings");
            RequestErrorLogger.log(mfaSettings);
        }
    }
}
