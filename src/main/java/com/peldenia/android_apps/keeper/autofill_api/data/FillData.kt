package com.peldenia.android_apps.keeper.autofill_api.data

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FullProfile

/**
 * What a fill request found: the records for credential requests, the profile for the others.
 */
data class FillData(
    val records: List<Record>,
    val profile: FullProfile,
)
