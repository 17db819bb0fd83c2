/*
 * No-argument callback for the account selector view that does nothing.
 */
package com.peldenia.android_apps.keeper.account

internal object AccountSelectorViewLambda4_2 : Function0<Unit> {
    override fun invoke() {
    }
}
