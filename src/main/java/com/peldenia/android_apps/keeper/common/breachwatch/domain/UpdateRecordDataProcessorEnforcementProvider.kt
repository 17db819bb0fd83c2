/*
 * Answers UpdateRecordDataProcessor's enforcement lookups by reading each enforcement as a boolean
 * from EnforcementUtil.
 */
package com.peldenia.android_apps.keeper.common.breachwatch.domain

import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.common.restrictions.EnforcementUtil

internal class UpdateRecordDataProcessorEnforcementProvider : UpdateRecordDataProcessor.EnforcementProvider {

    override fun getEnforcement(enforcement: Enforcement) = EnforcementUtil.getBoolean(enforcement)
}
