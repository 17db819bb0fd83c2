/*
 * Re-declares the common module's onDialogDismissed callback under this package.
 */
package com.peldenia.android_apps.keeper.dialogs

interface GlobalDialogListener : com.peldenia.android_apps.keeper.common.dialogs.GlobalDialogListener {
    override fun onDialogDismissed()
}
