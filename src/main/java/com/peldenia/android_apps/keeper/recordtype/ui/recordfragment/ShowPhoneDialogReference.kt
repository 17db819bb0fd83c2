package com.peldenia.android_apps.keeper.recordtype.ui.recordfragment

import android.widget.TextView
import kotlin.jvm.internal.FunctionReferenceImpl

/** Reference to `showPhoneDialog` used when a phone field is clicked. */
internal class ShowPhoneDialogReference(receiver: RecordTypeFragment) :
    FunctionReferenceImpl(
        2,
        receiver,
        RecordTypeFragment::class.java,
        "showPhoneDialog",
        "showPhoneDialog(Landroid/widget/TextView;Ljava/lang/String;)V",
        0,
    ),
    (TextView, String) -> Unit {
    /**
     * The clicked TextView comes first, then the phone string; the signature string must list them
     * in that order.
     */
    override fun invoke(p1: TextView, p2: String) = (receiver as RecordTypeFragment).showPhoneDialog(p1, p2)
}
