/*
 * Input for PromptForFileContract; createIntent reads only intentType, not requestCode.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.recordfragment

import com.peldenia.android_apps.keeper.DetailLogic

data class PromptForFileParams (val requestCode: Int, val intentType: DetailLogic.IntentType)
