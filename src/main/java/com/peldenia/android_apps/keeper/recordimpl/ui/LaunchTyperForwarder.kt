/*
 * Unlike the edit-screen forwarders, this wraps a RecordDetailViewModel, and each call hands the
 * given password string to its typePassword method.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.RecordDetailViewModel

private class LaunchTyperForwarder(private val viewModel: RecordDetailViewModel) : (String) -> Unit {

    override fun invoke(password: String) {
        viewModel.typePassword(password)
    }
}
