package com.peldenia.android_apps.keeper.securityauditimpl.domain

import com.peldenia.android_apps.keeper.common.record.Record

/**
 * An audit of password record reuse.
 */
data class ReusedPasswordAudit(
    val recordsWithReusedPasswords: List<Record>,
    val overallReusedScore: Int,
    val reusedUpdatesRequired: Int,
    val passwordUse: Map<String, Int>
)
