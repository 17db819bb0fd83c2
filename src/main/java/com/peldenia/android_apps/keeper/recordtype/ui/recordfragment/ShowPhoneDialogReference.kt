package com.peldenia.android_apps.keeper.recordtype.ui.recordfragment

import android.widget.TextView

/** Reference to `showPhoneDialog` used when a phone field is clicked. */
internal class ShowPhoneDialogReference(private val receiver: RecordTypeFragment) :
    (TextView, String) -> Unit {
    /**
     * The clicked TextView comes first, then the phone string; the signature string must list them
     * in that order.
     */
    override fun invoke(textView: TextView, number: String) = receiver.showPhoneDialog(textView, number)
}
