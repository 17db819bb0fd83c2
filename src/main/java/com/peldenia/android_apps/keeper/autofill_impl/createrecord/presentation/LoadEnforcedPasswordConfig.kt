/*
 * Returns the view model's enforced password config for the client web domain, or null.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import com.peldenia.android_apps.keeper.common.password.PasswordConfig

internal suspend fun loadEnforcedPasswordConfig(model: CreateRecordViewModel): PasswordConfig? =
    model.getEnforcedPasswordConfigForClientWebDomain()
