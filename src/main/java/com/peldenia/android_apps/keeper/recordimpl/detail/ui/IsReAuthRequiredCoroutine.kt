/*
 * Asks the view model's re-auth helper whether re-authentication is required.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

internal class IsReAuthRequiredCoroutine(
    private val model: RecordDetailViewModel
) {
    suspend operator fun invoke() = model.reAuthHelper.isReAuthRequired()
}
