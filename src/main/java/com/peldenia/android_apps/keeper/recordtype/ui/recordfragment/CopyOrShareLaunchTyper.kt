package com.peldenia.android_apps.keeper.recordtype.ui.recordfragment

import com.peldenia.android_apps.keeper.RecordDetailViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/** `(String) -> Unit` holding `detailViewModel::launchTyper` for the callback. */
internal class CopyOrShareLaunchTyper(receiver: RecordDetailViewModel) :
    FunctionReferenceImpl(
        1,
        receiver,
        RecordDetailViewModel::class.java,
        "launchTyper",
        "launchTyper(Ljava/lang/String;)V",
        0,
    ),
    (String) -> Unit {
    /**
     * The view model is bound at construction, so every call forwards the string unchanged to that
     * same instance.
     */
    override fun invoke(p1: String) = (receiver as RecordDetailViewModel).launchTyper(p1)
}
