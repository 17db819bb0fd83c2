/*
 * Implements the view model's EnforcementProvider by forwarding each long-valued enforcement
 * lookup to EnforcementHelper unchanged.
 */
package com.peldenia.android_apps.keeper.versioning.deletedrecords.domain

import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper
import com.peldenia.android_apps.keeper.versioning.deletedrecords.presentation.DeletedRecordsViewModel

class DeletedRecordsEnforcementProvider(
    private val enforcementHelper: EnforcementHelper
) : DeletedRecordsViewModel.EnforcementProvider {

    override fun getLongEnforcement(enforcement: Enforcement): Long {
        return enforcementHelper.getLong(enforcement)
    }

}
