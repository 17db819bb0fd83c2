package com.peldenia.android_apps.keeper.importerapi.intent

import android.content.Intent
import com.peldenia.android_apps.keeper.importerapi.PotentialPasswordImportData

/**
 * Each import option maps to one launch Intent.
 */
interface PasswordImportIntentApi {

    /**
     *  create an Intent to launch an activity for the specified import option
     */
    fun createImportIntent(importInfo: PotentialPasswordImportData?): Intent
}
