/*
 * Output of PromptForFileContract.parseResult; intent stays nullable because the activity may
 * return no data.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.recordfragment

import android.content.Intent

data class PromptForFileResult (val intent: Intent?, val requestCode: Int, val resultCode: Int)
