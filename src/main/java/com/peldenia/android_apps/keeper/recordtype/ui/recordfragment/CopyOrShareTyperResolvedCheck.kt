package com.peldenia.android_apps.keeper.recordtype.ui.recordfragment

import com.peldenia.android_apps.keeper.RecordDetailViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/** `() -> Boolean` holding `detailViewModel::isTyperResolvedAndCertified` for copy/share. */
internal class CopyOrShareTyperResolvedCheck(receiver: RecordDetailViewModel) :
    FunctionReferenceImpl(
        0,
        receiver,
        RecordDetailViewModel::class.java,
        "isTyperResolvedAndCertified",
        "isTyperResolvedAndCertified()Z",
        0,
    ),
    () -> Boolean {
    /**
     * FunctionReferenceImpl keeps the receiver untyped, so it is cast back; the constructor only
     * accepts a RecordDetailViewModel.
     */
    override fun invoke(): Boolean =
        (receiver as RecordDetailViewModel).isTyperResolvedAndCertified()
}
