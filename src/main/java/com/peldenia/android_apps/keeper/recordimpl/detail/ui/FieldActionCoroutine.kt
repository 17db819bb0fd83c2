/*
 * Resolves the action for a click on a record detail field through the view model's field click
 * helper.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import com.peldenia.android_apps.keeper.recordimpl.detail.domain.FieldClickAction
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RecordDetailFieldClickParams

internal class FieldActionCoroutine(
    private val model: RecordDetailViewModel,
    private val params: RecordDetailFieldClickParams
) {
    /**
     * The record and editAllowed are read from the model on each call, not when this object is
     * built.
     */
    suspend operator fun invoke(): FieldClickAction = model.fieldClickEventHelper.resolveFieldClick(
        params = params,
        record = model.record,
        editAllowed = model.editAllowed
    )
}
