/*
 * Holds one strength audit result: the records that have passwords, a percentage score, and the
 * count of passwords that are not strong.
 */
package com.peldenia.android_apps.keeper.securityauditimpl.domain

import com.peldenia.android_apps.keeper.common.record.Record

data class PasswordStrengthAudit(
    val recordsWithPasswords: List<Record>,
    val overallStrengthScore: Int,
    val strengthUpdatesRequired: Int
)
