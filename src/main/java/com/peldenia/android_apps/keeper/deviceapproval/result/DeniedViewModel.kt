package com.peldenia.android_apps.keeper.deviceapproval.result

import androidx.lifecycle.ViewModel
import com.peldenia.android_apps.keeper.deviceapproval.presentation.CopyrightHelper

internal class DeniedViewModel(copyrightHelper: CopyrightHelper) : ViewModel() {
    val copyright: String = copyrightHelper.copyright
}
