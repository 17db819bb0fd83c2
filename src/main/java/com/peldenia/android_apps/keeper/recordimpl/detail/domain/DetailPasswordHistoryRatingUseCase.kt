/*
 * Rates a password's strength against context words taken from a record and its stored history,
 * then maps the meter's result into a UI rating. A blank password gives null, and so does a record
 * with no history, so no rating is shown in either case.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.domain

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.passwordconfigapi.UiPasswordRating
import com.peldenia.android_apps.keeper.passwordconfigapi.ZxcvbnPasswordStrengthMeter
import com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.RecordPasswordUserInputsExtractor
import javax.inject.Inject

class DetailPasswordHistoryRatingUseCase @Inject constructor(
    val historyProvider: RecordHistoryProvider,
    val userInputsExtractor: RecordPasswordUserInputsExtractor,
    val passwordStrengthMeter: ZxcvbnPasswordStrengthMeter,
) {

    fun rate(record: Record, password: String): UiPasswordRating? {
        if (password.isBlank()) {
            return null
        }
        val history = historyProvider.loadHistory(record)
        if (history.isEmpty()) {
            return null
        }

        val recordInputs = userInputsExtractor.extractRecordInputs(record)
        val historyInputs = history.flatMap(userInputsExtractor::extractRecordInputs)
        // The current record's inputs come first, followed by the inputs of every history entry in
        // the order loadHistory returned them.
        val evaluatorInputs = recordInputs + historyInputs

        val rating = passwordStrengthMeter.rate(password, evaluatorInputs)
        return UiPasswordRating.from(rating)
    }
}
