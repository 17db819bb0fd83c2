/*
 * Wraps Settings to rebuild the last stored emergency check record.
 */
package com.peldenia.android_apps.keeper.shortcut

import com.peldenia.android_apps.keeper.common.bi.EmergencyCheck
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.utils.StringUtil
import org.json.JSONException
import org.json.JSONObject

class ShowLockoutLogic(private val settings: Settings) {
    /**
     * Reads the JSON text saved under last_emergency_check. A blank value yields a default
     * EmergencyCheck. Malformed JSON is swallowed, and whatever state process reached before the
     * exception is returned.
     */
    private fun lastEmergencyCheck(): EmergencyCheck {
        val checkString: String = settings.getString("last_emergency_check", "")
        val emergencyCheck = EmergencyCheck()
        try {
            if (!StringUtil.isBlank(checkString)) {
                emergencyCheck.process(JSONObject(checkString))
            }
        } catch (ignored: JSONException) {
        }
        return emergencyCheck
    }
    companion object {
        private const val TAG = "ShowLockoutLogic"
    }
}
