/*
 * Decides whether a native view node or a WebView node is a postal code field. Both paths reject
 * on disqualifying identifiers, then accept a "postalCode" autofill hint, and otherwise need a
 * numeric, phone or text kind of input plus a qualifying identifier. The native path also rejects
 * nodes already holding a non-text autofill value. One ClassificationHelper, built from two
 * ContainsIdMatcher instances, runs all the checks.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier

import android.app.assist.AssistStructure.ViewNode
import android.view.ViewStructure.HtmlInfo
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.matcher.ContainsIdMatcher
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.matcher.IdMatcher
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.ClassificationIdentifier
import java.util.Locale

class ZipClassifier(
    private val identifiers: ClassificationIdentifier,
    private val locale: Locale
): ViewNodeClassifier {

    private val classificationHelper =
        ClassificationHelper(identifiers, idMatcherForMatchingIdentifiers(), idMatcherForDisqualifyingIdentifiers())

    override val classificationType: ViewNodeClassification
        get() = ViewNodeClassification.ZipCode

    override fun isNativeUiMatch(viewNode: ViewNode): Boolean {
        if (classificationHelper.viewNodeContainsDisqualifyingIdentifier(viewNode))
            return false

        // A null autofill value passes this step; only a value present but not text, such as a
        // date or toggle value, rejects the node.
        val autofillValue = viewNode.autofillValue
        if (autofillValue != null) {
            if (!autofillValue.isText) return false
        }

        // This check comes after the value check, so a node hinted "postalCode" that holds a
        // non-text value is still rejected.
        if (isPostalCode(viewNode)) return true

        val inputType = viewNode.inputType

        // Numeric, phone and text input types share one branch, since postal codes may be typed on
        // any of these keyboards. Any other input type is rejected even with a matching
        // identifier.
        when {
            classificationHelper.isNumericInputType(inputType) ||
            classificationHelper.isPhoneInputType(inputType) ||
            classificationHelper.isTextInputType(inputType) -> {

                // A qualifying identifier alone is not enough; the class name must also be
                // text-fillable.
                if (!classificationHelper.isTextFillable(viewNode.className)) return false

                return classificationHelper.viewNodeContainsQualifyingIdentifier(viewNode)
            }
            else -> return false
        }
    }

    private fun isPostalCode(viewNode: ViewNode): Boolean {
        return classificationHelper.autofillHintsContains(viewNode.autofillHints, "postalCode")
    }

    /**
     * Unlike the native path, no autofill value type check is made here.
     */
    override fun isWebViewUiMatch(viewNode: ViewNode, htmlInfo: HtmlInfo): Boolean {
        val htmlInfoParser = HtmlInfoParser(htmlInfo, locale)

        if (classificationHelper.htmlNodeContainsDisqualifyingIdentifier(htmlInfoParser)) return false

        val htmlElementInputType = htmlInfoParser.inputInfoType

        if (isPostalCode(viewNode)) return true

        // Input types are taken from the HTML element, not from viewNode.inputType. Text, number
        // and tel elements try the view hint, the HTML attributes, then the autofill hints, and
        // the first hit wins.
        when (htmlElementInputType) {
            HtmlInputType.text,
            HtmlInputType.number,
            HtmlInputType.tel -> {
                if (classificationHelper.viewNodeHintContainsQualifyingIdentifier(viewNode)) return true
                if (classificationHelper.htmlNodeContainsQualifyingIdentifier(htmlInfoParser)) return true
                return classificationHelper.autofillHintsContainQualifyingIdentifier(viewNode)
            }
            else -> return false
        }
    }

    private fun idMatcherForMatchingIdentifiers(): IdMatcher {
        return ContainsIdMatcher(locale, identifiers.matchingIdentifiers)
    }

    private fun idMatcherForDisqualifyingIdentifiers(): IdMatcher {
        return ContainsIdMatcher(locale, identifiers.identifiersToDisqualifyClassification)
    }

    companion object {
        private const val TAG = "ZipClassifier"
    }

}
