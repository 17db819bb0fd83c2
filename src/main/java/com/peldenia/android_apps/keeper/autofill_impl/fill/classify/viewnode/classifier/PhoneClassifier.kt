/*
 * Decides whether an autofill view node is a phone-number field, for native views and for WebView
 * HTML inputs. The native path needs a text autofill value or none, then accepts on the phone
 * autofill hint. Otherwise it requires a text-fillable class and an identifier match, with no
 * input type check. The web path accepts on a qualifying hint or the phone autofill hint before it
 * filters to tel or text inputs.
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

class PhoneClassifier(private val identifiers: ClassificationIdentifier, private val locale: Locale) :
    ViewNodeClassifier {

    override val classificationType: ViewNodeClassification = ViewNodeClassification.PhoneNumber
    private val classificationHelper =
        ClassificationHelper(
            identifiers,
            idMatcherForMatchingIdentifiers(),
            idMatcherForDisqualifyingIdentifiers()
        )

    override fun isNativeUiMatch(viewNode: AssistStructure.ViewNode): Boolean {
        if (classificationHelper.viewNodeContainsDisqualifyingIdentifier(viewNode)) return false

        val value = viewNode.autofillValue

        // Unlike the card-number rule, list values are rejected here; only a text value or a null
        // value passes.
        if (value != null) {
            // TODO should we support datetim or toggle etc?
            if (!value.isText) return false
        }

        // Accepted before the class check, so a hinted node need not be text-fillable.
        if (this.isPhone(viewNode)) return true

        if (!classificationHelper.isTextFillable(viewNode.className)) return false

        return classificationHelper.viewNodeContainsQualifyingIdentifier(viewNode)
    }

    private fun isPhone(viewNode: AssistStructure.ViewNode): Boolean {
        return classificationHelper.autofillHintsContains(viewNode.autofillHints, View.AUTOFILL_HINT_PHONE)
    }

    override fun isWebViewUiMatch(
        viewNode: AssistStructure.ViewNode,
        htmlInfo: ViewStructure.HtmlInfo
    ): Boolean {
        val parser = HtmlInfoParser(htmlInfo, locale)

        if (classificationHelper.htmlNodeContainsDisqualifyingIdentifier(parser)) return false

        // Both hint checks run before the type filter, so a hinted input of any HTML type matches.
        if (classificationHelper.viewNodeHintContainsQualifyingIdentifier(viewNode)) return true

        if (this.isPhone(viewNode)) return true

        val type = parser.inputInfoType

        // Example: an input of type number stops here and is never tested against identifier text.
        if (type != HtmlInputType.tel && type != HtmlInputType.text) return false

        if (classificationHelper.htmlNodeContainsQualifyingIdentifier(parser)) return true

        return classificationHelper.autofillHintsContainQualifyingIdentifier(viewNode)
    }

    private fun idMatcherForMatchingIdentifiers(): IdMatcher {
        return ContainsIdMatcher(locale, identifiers.matchingIdentifiers)
    }

    private fun idMatcherForDisqualifyingIdentifiers(): IdMatcher {
        return ContainsIdMatcher(locale, identifiers.identifiersToDisqualifyClassification)
    }

    companion object {
        private val TAG = PhoneClassifier::class.java.simpleName
    }
}
