/*
 * Click callback for account selector entries that does nothing when invoked.
 */
package com.peldenia.android_apps.keeper.account

internal object AccountSelectorEntryClick : Function0<Unit> {
    override fun invoke() {
    }
}
