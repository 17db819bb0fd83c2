/*
 * A single shared callback that does nothing when invoked, for places where a no-op action is
 * required.
 */
package com.peldenia.android_apps.keeper.dialogs

object InformationTypeDialogM2EmptyAction : () -> Unit {
    override fun invoke() {
        // empty
    }
}
