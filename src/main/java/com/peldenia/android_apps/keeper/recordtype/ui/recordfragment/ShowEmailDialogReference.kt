package com.peldenia.android_apps.keeper.recordtype.ui.recordfragment

import android.widget.TextView

/** Reference to `showEmailDialog` used when an email field is clicked. */
internal class ShowEmailDialogReference(private val receiver: RecordTypeFragment) :
    (TextView, String) -> Unit {
    /**
     * Arity 2 matches showEmailDialog's TextView and string parameters; changing those parameters
     * means updating the signature string too.
     */
    override fun invoke(textView: TextView, email: String) = receiver.showEmailDialog(textView, email)
}
