/*
 * A two-argument callback that passes its TextView and email string unchanged to the fragment's
 * showEmailDialog.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation

import android.widget.TextView

internal class TypedRecordPreviewFragmentEmailDialog(val receiver: TypedRecordPreviewFragment) :
    Function2<TextView, String, Unit> {
    override fun invoke(view: TextView, email: String) {
        receiver.showEmailDialog(view, email)
    }
}
