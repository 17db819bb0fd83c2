/*
 * A save action used under a create lockout. It saves nothing and returns an error holding the
 * localized plan-expired message.
 */
package com.peldenia.android_apps.keeper.autofill_impl.save.credentials

import com.peldenia.android_apps.keeper.autofill_impl.R
import com.peldenia.android_apps.keeper.autofill_impl.save.SaveResult
import com.peldenia.android_apps.keeper.common.api.ResourceProvider

internal class PlanExpiredSaveAction(private val resourceProvider: ResourceProvider): CredentialSaver.SaveAction {
    override fun save(): SaveResult {
        // The message is read through ResourceProvider each time save runs.
        return SaveResult.Error(resourceProvider.getString(R.string.autofill_plan_expired))
    }
}
