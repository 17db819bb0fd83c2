/*
 * Decides whether one assist-structure node, native or inside a WebView, is a full expiration-date
 * field, reported as ViewNodeClassification.Expiration. Both checks share one ClassificationHelper
 * with locale-aware matchers for qualifying and disqualifying identifiers. Disqualifying
 * identifiers are tested first, so they override every later signal; an expiration-date autofill
 * hint or the DatePicker class then accepts outright, and otherwise an allowed input type plus a
 * qualifying identifier is needed.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier

import android.app.assist.AssistStructure
import android.view.View
import android.view.ViewStructure

import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.matcher.ContainsIdMatcher
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.matcher.IdMatcher
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.ClassificationIdentifier

import java.util.Locale

class ExpirationClassifier(
        private val identifiers: ClassificationIdentifier,
        private val locale: Locale
) : ViewNodeClassifier {

    companion object {
        private val TAG = ExpirationClassifier::class.java.simpleName
        /**
         * Compared by exact string equality with the node's className, so a class with any other
         * name does not take this shortcut.
         */
        private const val DATE_PICKER_CLASS = "android.widget.DatePicker"
    }

    override val classificationType: ViewNodeClassification get() {
        return ViewNodeClassification.Expiration
    }

    /**
     * Built once during construction. The two matcher functions read the constructor properties
     * identifiers and locale, which are already set by then, and every later call reuses these
     * matchers.
     */
    private val classificationHelper = ClassificationHelper(
            identifiers = identifiers,
            idMatcherForMatchingIdentifiers = idMatcherForMatchingIdentifiers(),
            idMatcherForDisqualifyingIdentifiers = idMatcherForDisqualifyingIdentifiers()
    )

    override fun isNativeUiMatch(viewNode: AssistStructure.ViewNode): Boolean {
        //todo: refactor, this is a lot of branch complexity
        if (classificationHelper.viewNodeContainsDisqualifyingIdentifier(viewNode)) return false
        val autofillValue = viewNode.autofillValue
        // A null value passes. Only a value that is neither text nor date stops the check here, so
        // a list-valued node fails even if it carries the expiration hint.
        if (autofillValue != null && !autofillValue.isText && !autofillValue.isDate) {
            return false
        }
        if (isCreditCardExpirationDate(viewNode) || DATE_PICKER_CLASS == viewNode.className) {
            return true
        } else {
            val inputType = viewNode.inputType
            // Reached only without the hint or DatePicker class. The node needs a numeric, text,
            // date or phone input type, or a date autofill type, or it is rejected.
            if (!classificationHelper.isNumericInputType(inputType) &&
                    !classificationHelper.isTextInputType(inputType) &&
                    !classificationHelper.isDateInputType(inputType) &&
                    !classificationHelper.isPhoneInputType(inputType) &&
                    viewNode.autofillType != View.AUTOFILL_TYPE_DATE) {
                return false
            } else {
                //todo: autofillHints
                if (classificationHelper.isTextFillable(viewNode.className)) {
                    //check for date pattern?
                    return classificationHelper.viewNodeContainsQualifyingIdentifier(viewNode)
                } else {
                    // A node whose class is not text-fillable is rejected here even when its
                    // identifiers would match.
                    return false
                }
            }
        }
    }

    private fun isCreditCardExpirationDate(viewNode: AssistStructure.ViewNode): Boolean {
        return classificationHelper.autofillHintsContains(
                viewNode.autofillHints,
                View.AUTOFILL_HINT_CREDIT_CARD_EXPIRATION_DATE
        )
    }

    override fun isWebViewUiMatch(viewNode: AssistStructure.ViewNode, htmlInfo: ViewStructure.HtmlInfo): Boolean {
        val parser = HtmlInfoParser(htmlInfo = htmlInfo, locale = locale)
        if (classificationHelper.htmlNodeContainsDisqualifyingIdentifier(parser)) return false
        val inputInfoType = parser.inputInfoType
        // Runs only after the disqualifying HTML check. A hinted node whose HTML carries a
        // disqualifying identifier therefore still returns false.
        if (isCreditCardExpirationDate(viewNode) || DATE_PICKER_CLASS == viewNode.className) {
            return true
        } else if (inputInfoType == HtmlInputType.text ||
                inputInfoType == HtmlInputType.date ||
                inputInfoType == HtmlInputType.number ||
                inputInfoType == HtmlInputType.tel) {
            // Three sources are tried in order: node hint, HTML attributes through the parser,
            // then autofill hints. The first match wins, and input types outside the four listed
            // fall through to false.
            if (classificationHelper.viewNodeHintContainsQualifyingIdentifier(viewNode)) return true
            if (classificationHelper.htmlNodeContainsQualifyingIdentifier(parser)) return true
            if (classificationHelper.autofillHintsContainQualifyingIdentifier(viewNode)) return true
        }
        return false
    }

    private fun idMatcherForMatchingIdentifiers(): IdMatcher = ContainsIdMatcher(locale, identifiers.matchingIdentifiers)

    private fun idMatcherForDisqualifyingIdentifiers(): IdMatcher =
            ContainsIdMatcher(locale, identifiers.identifiersToDisqualifyClassification)

}
