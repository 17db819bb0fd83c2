/*
 * Boolean callback for the account selector view that ignores its value.
 */
package com.peldenia.android_apps.keeper.account

internal object AccountSelectorViewLambda2 : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
    }
}
