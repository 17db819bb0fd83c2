/*
 * Declares getters and setters for get-started progress and for skipped setup steps; the getters
 * return nullable Booleans, which leaves room for an unknown value.
 */
package com.peldenia.android_apps.keeper.localaccountapi

interface GetStartedUserSettingsHelper {
    fun getCompletedGetStarted(): Boolean?
    fun getFillSetupIgnored(): Boolean?
    fun markGetStartedCompleted()
    fun ignoreFillSetup()
    fun getTwoFactorSetupIgnored(): Boolean?
    fun getImportPasswordsIgnored(): Boolean?
    fun ignoreTwoFactorSetup()
    fun ignoreImportPasswords()
}
