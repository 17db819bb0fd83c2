/*
 * Asks the view model whether deleting the record needs re-authentication.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

internal class IsDeleteReAuthRequiredCoroutine(
    private val model: RecordDetailViewModel
) {
    suspend operator fun invoke() = model.isDeleteReAuthRequired()
}
