/*
 * Exposes the import restriction as a boolean and reads it through EnforcementHelper each time it
 * is asked.
 */
package com.peldenia.android_apps.keeper.enforcementapi.granular

import android.content.Context
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.enforcementapi.EnforcementHelper

class GranularEnforcementsHelperImport(
    private val enforcementHelper: EnforcementHelper,
) {

    fun isImportRestricted(): Boolean {
        return enforcementHelper.getBooleanValue(Enforcement.restrictImport)
    }

    companion object {
        /**
         * Wraps the EnforcementHelper instance for this context, as the facade expects.
         */
        fun create(context: Context): GranularEnforcementsHelperImport {
            return GranularEnforcementsHelperImport(EnforcementHelper.getInstance(context))
        }
    }
}
