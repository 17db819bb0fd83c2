/*
 * Binds one RecordDetailViewModel, and each call asks it again whether the typer is resolved and
 * certified; nothing is cached here.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.recordfragment

import com.peldenia.android_apps.keeper.RecordDetailViewModel

/** `() -> Boolean` holding `detailViewModel::isTyperResolvedAndCertified` for copy/share. */
internal class CopyOrShareTyperResolvedCheck(private val receiver: RecordDetailViewModel) :
    () -> Boolean {
    override fun invoke(): Boolean =
        receiver.isTyperResolvedAndCertified()
}
