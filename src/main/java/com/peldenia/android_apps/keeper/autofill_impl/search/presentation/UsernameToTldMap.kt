/*
 * Hands the username-to-region map to the helper's usernameToTldMapper and returns its result.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.presentation

import com.peldenia.android_apps.keeper.servicecallapi.TLD

internal suspend fun AutofillSearchAccountListUiHelper.usernameToTldMap(
    regionsByUsername: Map<String, TLD>,
): Map<String, TLD> = usernameToTldMapper.map(regionsByUsername)
