/*
 * Parcelable sealed set of two singleton dialog kinds, so a choice can be placed in a Bundle.
 */
package com.peldenia.android_apps.keeper.common.util

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class DialogFactoryType : Parcelable {
    @Parcelize
    object None : DialogFactoryType()

    @Parcelize
    object AddAccountFreeTrialError : DialogFactoryType()
}
