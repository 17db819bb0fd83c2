/*
 * Exposes a synchronous load of the password-masking settings, through the view model's loader, as
 * a callable object.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import com.peldenia.android_apps.keeper.enforcement.MaskPasswordSettingsLoader

class MaskPasswordSettingsLoadTask(private val viewModel: CreateRecordViewModel) {
    operator fun invoke(): MaskPasswordSettingsLoader.MaskPasswordSettings =
        viewModel.maskPasswordSettingsLoader.loadPasswordMaskedSettingSync()
}
