/*
 * A two-argument callback that passes its TextView and phone string unchanged to the fragment's
 * showPhoneDialog.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation

import android.widget.TextView

internal class TypedRecordPreviewFragmentPhoneDialog(val receiver: TypedRecordPreviewFragment) :
    Function2<TextView, String, Unit> {
    override fun invoke(view: TextView, phone: String) {
        receiver.showPhoneDialog(view, phone)
    }
}
