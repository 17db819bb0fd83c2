/*
 * Maps usernames to their TLD by delegating the nullable-TLD map to the settings helper.
 */
package com.peldenia.android_apps.keeper.account

import com.peldenia.android_apps.keeper.servicecallapi.TLD

internal suspend fun AccountListUiHelper.buildUsernameToTldMap(
    tldMap: Map<String, TLD?>,
): Map<String, TLD> =
    switchAccountSettingsHelper.mapUsernamesToTld(tldMap)
