/*
 * Serializable flags for get-started completion and for which setup steps were skipped, all false
 * by default.
 */
package com.peldenia.android_apps.keeper.localaccountapi

import kotlinx.serialization.Serializable

@Serializable
data class GetStartedUserSettings(
    val completedGetStarted: Boolean = false,
    val fillSetupIgnored: Boolean = false,
    val twoFactorSetupIgnored: Boolean = false,
    val importPasswordsIgnored: Boolean = false
)
