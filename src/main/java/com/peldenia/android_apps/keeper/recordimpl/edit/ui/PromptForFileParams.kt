package com.peldenia.android_apps.keeper.recordimpl.edit.ui

import com.peldenia.android_apps.keeper.recordimpl.ui.DetailLogic

/**
 * Input for [PromptForFileContract].
 */
data class PromptForFileParams(
    val requestCode: Int,
    val intentType: DetailLogic.IntentType
)
