/*
 * Parcelable outcomes of a generator launch: the user cancelled, the config forbade the requested
 * type, or a password was produced.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorapi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class PasswordGeneratorResult : Parcelable {
    @Parcelize
    data object Canceled : PasswordGeneratorResult()

    @Parcelize
    data object InvalidPasswordConfig : PasswordGeneratorResult()

    @Parcelize
    data class PasswordResult(val password: String) : PasswordGeneratorResult()
}
