/*
 * Decides whether an autofill view node should be classified as FullName, for native views and for
 * web form inputs. Both paths use one ClassificationHelper built from matchers over the
 * identifiers' matching and disqualifying lists. Both paths check disqualifiers first, so a single
 * disqualifying identifier vetoes any match.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier

import android.app.assist.AssistStructure
import android.view.ViewStructure

import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.matcher.ContainsIdMatcher
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.matcher.IdMatcher
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.ClassificationIdentifier

import java.util.Locale

internal class FullNameClassifier(
    private val identifiers: ClassificationIdentifier,
    private val locale: Locale,
) : ViewNodeClassifier {

    companion object {
        private const val TAG = "FullNameClassifier"
    }

    private val classificationHelper = ClassificationHelper(
        identifiers,
        idMatcherForMatchingIdentifiers(),
        idMatcherForDisqualifyingIdentifiers(),
    )

    override val classificationType: ViewNodeClassification = ViewNodeClassification.FullName

    /**
     * Checks run from cheap vetoes to the final identifier search. A node whose autofill value
     * exists but is not text is rejected, as is one with a password, visible password or non-text
     * input type, or a class that cannot take text.
     */
    override fun isNativeUiMatch(viewNode: AssistStructure.ViewNode): Boolean {
        if (classificationHelper.viewNodeContainsDisqualifyingIdentifier(viewNode)) {
            return false
        }

        val autofillValue = viewNode.autofillValue
        if (autofillValue != null && !autofillValue.isText) {
            return false
        }

        val inputType = viewNode.inputType
        if (classificationHelper.isPasswordInputType(inputType) ||
            classificationHelper.isVisiblePasswordInputType(inputType)
        ) {
            return false
        }

        if (!classificationHelper.isTextInputType(inputType)) {
            return false
        }

        if (!classificationHelper.isTextFillable(viewNode.className)) {
            return false
        }

        return classificationHelper.viewNodeContainsQualifyingIdentifier(viewNode)
    }

    override fun isWebViewUiMatch(viewNode: AssistStructure.ViewNode, htmlInfo: ViewStructure.HtmlInfo): Boolean {
        val htmlInfoParser = HtmlInfoParser(htmlInfo, locale)

        if (classificationHelper.htmlNodeContainsDisqualifyingIdentifier(htmlInfoParser)) {
            return false
        }

        // The view node hint and the HTML name attribute only qualify text inputs.
        val htmlInputType = htmlInfoParser.inputInfoType

        // A fresh matcher over the matching identifiers is applied directly to the HTML name
        // attribute, and a null name is passed to doesIdentifierMatch as it is.
        val idMatcher = idMatcherForMatchingIdentifiers()
        val viewNodeHint = classificationHelper.viewNodeHintContainsQualifyingIdentifier(viewNode)
        val htmlInputNameHint = idMatcher.doesIdentifierMatch(htmlInfoParser.htmlInfoName)


        // Since && binds tighter than ||, this falls back to the autofill hints when neither hint
        // matched or when the type is not text, including a null type from a missing attribute. So
        // an input with type email and name fullname only qualifies through its autofill hints.
        if (!viewNodeHint && !htmlInputNameHint || htmlInputType != HtmlInputType.text) {
            // We did not find an acceptable value, so check the autofill
            // hints, if present.
            return classificationHelper.autofillHintsContainQualifyingIdentifier(viewNode)
        }

        return true
    }

    private fun idMatcherForMatchingIdentifiers(): IdMatcher {
        return ContainsIdMatcher(locale, identifiers.matchingIdentifiers)
    }

    private fun idMatcherForDisqualifyingIdentifiers(): IdMatcher {
        return ContainsIdMatcher(locale, identifiers.identifiersToDisqualifyClassification)
    }
}
