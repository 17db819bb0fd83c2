/*
 * Supplies an empty string wherever a `() -> String` initial value is expected.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

internal object EmptyPasswordProvider : () -> String {
    override fun invoke(): String = ""
}
