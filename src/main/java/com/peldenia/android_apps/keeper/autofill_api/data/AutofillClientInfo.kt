package com.peldenia.android_apps.keeper.autofill_api.data

import android.content.ComponentName
import android.os.Parcelable
import com.peldenia.android_apps.keeper.autofill_api.util.EMPTY_COMPONENT_NAME
import kotlinx.parcelize.Parcelize

/**
 * The client app of an autofill request: its activity, signing certificate fingerprint, label and
 * whether it is filled in compatibility mode (a browser without autofill support).
 */
@Parcelize
data class AutofillClientInfo(
    val componentName: ComponentName,
    val fingerprint: String,
    val label: String,
    val compatModeApp: Boolean,
) : Parcelable {

    val clientAppLabel: String get() = label

    companion object {
        @JvmField
        val EMPTY = AutofillClientInfo(EMPTY_COMPONENT_NAME, "", "", false)
    }
}
