/*
 * Parcelable launch input: the domains whose config is checked, the record-owner flag and the
 * requested generator type.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorapi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PasswordGeneratorParams(
    val domains: List<String>,
    val isRecordOwner: Boolean,
    val passwordGeneratorType: PasswordGeneratorType,
) : Parcelable
