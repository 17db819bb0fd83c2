/*
 * Holds the import-passwords activity class, which Class.forName resolves by name when the
 * companion is first used.
 */
package com.peldenia.android_apps.keeper.common.reference.activity

import com.peldenia.android_apps.keeper.common.reference.Reference

class ImportPasswordsActivityReference : Reference() {
    companion object {
        /* ktlint-disable max-line-length */
        @JvmField
        val ACTIVITY_CLASS: Class<*> =
            Class.forName("com.peldenia.android_apps.keeper.onboarding.ImportPasswordsActivity")
        /* ktlint-enable max-line-length */
    }
}
