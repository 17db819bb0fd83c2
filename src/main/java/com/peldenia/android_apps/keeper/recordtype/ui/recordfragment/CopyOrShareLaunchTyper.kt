/*
 * Binds one RecordDetailViewModel at construction, and each call forwards the given password to
 * its launchTyper.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.recordfragment

import com.peldenia.android_apps.keeper.RecordDetailViewModel

/** `(String) -> Unit` holding `detailViewModel::launchTyper` for the callback. */
internal class CopyOrShareLaunchTyper(private val receiver: RecordDetailViewModel) :
    (String) -> Unit {
    override fun invoke(password: String) = receiver.launchTyper(password)
}
