package com.peldenia.android_apps.keeper.recordtype.ui.recordfragment

import android.widget.TextView
import kotlin.jvm.internal.FunctionReferenceImpl

/** Reference to `showEmailDialog` used when an email field is clicked. */
internal class ShowEmailDialogReference(receiver: RecordTypeFragment) :
    FunctionReferenceImpl(
        2,
        receiver,
        RecordTypeFragment::class.java,
        "showEmailDialog",
        "showEmailDialog(Landroid/widget/TextView;Ljava/lang/String;)V",
        0,
    ),
    (TextView, String) -> Unit {
    /**
     * Arity 2 matches showEmailDialog's TextView and string parameters; changing those parameters
     * means updating the signature string too.
     */
    override fun invoke(p1: TextView, p2: String) = (receiver as RecordTypeFragment).showEmailDialog(p1, p2)
}
