package com.peldenia.android_apps.keeper.common.autofill

import android.content.Context
import android.view.autofill.AutofillManager
import com.peldenia.android_apps.keeper.common.database.Database

/**
 * Turning off "enable_fastfill" makes the prompt check true again even when the system service is
 * selected.
 */
object KeeperAutofillUtils {
    private const val TAG = "KeeperAutofillUtils"

    /**
     * Helper method to determine if the user should be prompted to set up autofill, or not.
     * Only returns true if autofill is supported and not enabled.
     *
     * @param context Application or activity context
     * @return true if the device supports autofill and it isn't enabled, false otherwise.
     */
    @JvmStatic
    fun shouldPromptToSetupAutofill(context: Context): Boolean  = isAutofillSupported(context) && !isAutofillEnabled(context)

    /**
     * Helper method to determine if autofill is supported.
     *
     * @param context Application or activity context
     * @return true if autofill is supported, false otherwise
     */
    @JvmStatic
    fun isAutofillSupported(context: Context): Boolean = getAutofillManager(context)?.isAutofillSupported ?: false

    /**
     * Helper method to get the autofill manager.
     *
     * @param context Application or activity context
     * @return [AutofillManager] or null
     */
    private fun getAutofillManager(context: Context): AutofillManager? = context.getSystemService(AutofillManager::class.java)

    /**
     * Helper method to check if autofill is supported and enabled for this app in Keeper
     *
     * @param context Application or activity context
     * @return true if autofill is supported and enabled, false otherwise
     */
    @JvmStatic
    fun isAutofillEnabled(context: Context): Boolean {
        // Unsupported devices return false here before any other check runs.
        if (!isAutofillSupported(context))
            return false
        // A null AutofillManager gives false. All three must hold: system autofill is on, this
        // app's service is the selected one, and the in-app "enable_fastfill" setting is true.
        return getAutofillManager(context)?.run {
            isEnabled && hasEnabledAutofillServices() && isKeeperfillSettingEnabled()
        } ?: false
    }

    /**
     * Helper method for checking if the setting is enabled
     */
    private fun isKeeperfillSettingEnabled() = Database.getBooleanSetting("enable_fastfill")
}
