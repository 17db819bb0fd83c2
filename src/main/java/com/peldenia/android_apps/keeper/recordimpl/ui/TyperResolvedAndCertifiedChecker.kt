/*
 * Adapts RecordDetailViewModel.isTyperAvailable to a no-argument Boolean supplier and returns that
 * method's answer unchanged on each call.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.RecordDetailViewModel

private class TyperResolvedAndCertifiedChecker(
    private val viewModel: RecordDetailViewModel,
) : () -> Boolean {

    override fun invoke(): Boolean {
        return viewModel.isTyperAvailable()
    }
}
