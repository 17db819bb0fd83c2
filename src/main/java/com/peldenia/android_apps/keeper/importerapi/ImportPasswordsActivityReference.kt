package com.peldenia.android_apps.keeper.importerapi

import com.peldenia.android_apps.keeper.importerimpl.ImportPasswordsActivity

/**
 * Gives access to the password import activity's class.
 */
abstract class ImportPasswordsActivityReference {
    companion object {
        @JvmField
        val activityClass: Class<*> = ImportPasswordsActivity::class.java
    }
}
