/*
 * Captures, once at construction, which fast-fill setup pieces are supported, enabled, installed
 * or skipped on this device, along with the caller's welcomeShown flag. Every value is a val
 * filled in init from InstallationHelper, AutofillUtils and CoreUtils, so the snapshot never
 * changes afterwards. Build a new State to see settings the user changed later.
 */
package com.peldenia.android_apps.keeper.fastfill

import android.content.Context
import com.peldenia.android_apps.keeper.autofill_api.util.AutofillUtils
import com.peldenia.android_apps.keeper.common.keeperfill.InstallationHelper
import com.peldenia.android_apps.keeper.utils.CoreUtils

class State(context: Context,val welcomeShown: Boolean) {
    val isAccessibilityInstallSkipped: Boolean
    val isKeeperFillKeyboardInstalled: Boolean
    val isDrawOverAppEnabled: Boolean
    val isAutofillEnabled: Boolean
    val isAutofillSupported: Boolean
    val isDrawOverSupported: Boolean


    init {
        isAccessibilityInstallSkipped = InstallationHelper.accessibilitySkipped()
        isKeeperFillKeyboardInstalled = InstallationHelper.isKeeperFillKeyboardInstalled(context)
        isDrawOverAppEnabled = InstallationHelper.isDrawOverAppEnabled(context)
        isAutofillSupported =AutofillUtils.isAutofillSupported(context)
        isAutofillEnabled=AutofillUtils.isAutofillEnabled(context)
        // Draw-over counts as unsupported exactly when CoreUtils.goEdition returns true for this
        // context.
        isDrawOverSupported= !CoreUtils.goEdition(context)

    }

    /**
     * Prints every flag for logging; isDrawOverSupported appears under the key
     * drawOverAppSupported.
     */
    override fun toString(): String {
        return "State{ " +
                "welcomeShown=" + welcomeShown +
                ", accessibilityInstallSkipped=" + isAccessibilityInstallSkipped +
                ", keeperFillKeyboardInstalled=" + isKeeperFillKeyboardInstalled +
                ", drawOverAppEnabled=" + isDrawOverAppEnabled +
                ", drawOverAppSupported=" + isDrawOverSupported +
                ", autofillSupported=" + isAutofillSupported +
                ", autofillEnabled=" + isAutofillEnabled +
                '}'
    }
}
