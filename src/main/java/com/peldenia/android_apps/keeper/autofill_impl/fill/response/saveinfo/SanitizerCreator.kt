/*
 * Builds Android autofill text sanitizers for payment card number and phone number fields, so that
 * saved values keep only their digits. The constructor takes the classified view nodes of a
 * request and the fill classifications that may be saved. getSanitizers checks which of the two
 * classifications are savable and selects the nodes with the matching view-node classification. It
 * then pairs each node's autofill id with a shared precompiled pattern and its replacement string,
 * and a node without an autofill id yields no result.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.saveinfo

import android.app.assist.AssistStructure
import android.os.Build
import android.service.autofill.Sanitizer
import android.service.autofill.TextValueSanitizer
import android.view.autofill.AutofillId
import androidx.annotation.RequiresApi

import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification

import java.util.Optional
import java.util.regex.Pattern

class SanitizerCreator(
    private val classifiedViewNodes: List<ClassifiedViewNode>,
    private val savableFillClassifications: List<FillClassification>
) {

    companion object {
        /**
         * Three required digit groups, each optionally followed by a hyphen and one whitespace,
         * then two optional groups; the replacement joins all five groups, so 1234-5678-9012-3456
         * captures 1234, 5678, 9012, 3456 and an empty fifth group and becomes 1234567890123456.
         */
        const val cardRegex = """^(\d{4,5})-?\s?(\d{4,6})-?\s?(\d{4,5})-?\s?((?:\d{2,5})?)-?\s?((?:\d{3,5})?)$"""
        const val cardReplacementPattern = "$1$2$3$4$5"
        const val phoneNumberRegex = """^[+-. (]*((?:\d{1,3})?)[-. (]*((?:\d{3})?)[-. )]*((?:\d{3})?)[-. ]*((?:\d{4})?)$"""
        const val phoneNumberReplacementPattern = "$1$2$3$4"

        /**
         * Compiled once for the companion and reused by every sanitizer this class creates.
         */
        private val cardPattern: Pattern = Pattern.compile(cardRegex)
        private val phoneNumberPattern: Pattern = Pattern.compile(phoneNumberRegex)
    }

    /**
     * Card sanitizers are added before phone ones, nodes without an autofill id are dropped, and
     * the result is a read-only copy that is empty when neither classification is savable.
     */
    fun getSanitizers(): List<SanitizerResult> {
        val sanitizerResults = mutableListOf<SanitizerResult>()
        if (savableFillClassifications.contains(FillClassification.PaymentCard)) {
            getClassifiedViewNodes(ViewNodeClassification.CardNumber)
                .map { createPaymentCardNumberSanitizer(it.viewNode) }
                .filter { it.isPresent }
                .map { it.get() }
                .forEach { sanitizerResults.add(it) }
        }
        if (savableFillClassifications.contains(FillClassification.PhoneNumber)) {
            getClassifiedViewNodes(ViewNodeClassification.PhoneNumber)
                .map { createPhoneNumberSanitizer(it.viewNode) }
                .filter { it.isPresent }
                .map { it.get() }
                .forEach { sanitizerResults.add(it) }
        }
        return sanitizerResults.toList()
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createPaymentCardNumberSanitizer(viewNode: AssistStructure.ViewNode): Optional<SanitizerResult> {
        val autofillId = viewNode.autofillId ?: return Optional.empty()
        return Optional.ofNullable(
            SanitizerResult(
                autofillId = autofillId,
                sanitizer = TextValueSanitizer(cardPattern, cardReplacementPattern)
            )
        )
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createPhoneNumberSanitizer(viewNode: AssistStructure.ViewNode): Optional<SanitizerResult> {
        val autofillId = viewNode.autofillId ?: return Optional.empty()
        return Optional.ofNullable(
            SanitizerResult(
                autofillId = autofillId,
                sanitizer = TextValueSanitizer(phoneNumberPattern, phoneNumberReplacementPattern)
            )
        )
    }

    private fun getClassifiedViewNodes(classification: ViewNodeClassification) = classifiedViewNodes
        .filter { it.classification == classification }

    @RequiresApi(Build.VERSION_CODES.O)
    data class SanitizerResult(val autofillId: AutofillId, val sanitizer: Sanitizer)
}
