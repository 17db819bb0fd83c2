/*
 * Decides whether an autofill view node is a password field, with one path for native views and
 * one for WebView HTML inputs. Each path first lets a disqualifying identifier veto the node. It
 * then accepts on strong signals such as the password autofill hint or a password input type, and
 * otherwise falls back to matching identifier text. The shared helper holds both matchers, built
 * from the same identifiers and locale, so both paths apply one set of identifier rules.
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

class PasswordClassifier(private val identifiers: ClassificationIdentifier, private val locale: Locale) :
    ViewNodeClassifier {

    override val classificationType: ViewNodeClassification = ViewNodeClassification.Password
    /**
     * Built while the object is constructed; the matcher functions read only constructor
     * parameters, which are already set when this initialiser runs.
     */
    private val classificationHelper =
        ClassificationHelper(
            identifiers,
            idMatcherForMatchingIdentifiers(),
            idMatcherForDisqualifyingIdentifiers()
        )

    override fun isNativeUiMatch(viewNode: AssistStructure.ViewNode): Boolean {
        // The veto runs before any positive check, so a node carrying both the password hint and a
        // disqualifying identifier is rejected.
        if (classificationHelper.viewNodeContainsDisqualifyingIdentifier(viewNode)) return false

        if (this.isPassword(viewNode)) return true

        val inputType = viewNode.inputType

        if (classificationHelper.isPasswordInputType(inputType)) return true

        if (classificationHelper.isVisiblePasswordInputType(inputType)) return true

        val isTextFillable = classificationHelper.isTextFillable(viewNode.className)
        val isTextInputType = classificationHelper.isTextInputType(inputType)

        // The identifier fallback applies only to text-like nodes: a text input type is enough
        // even if the class is not text-fillable, and the reverse also holds.
        if (!isTextFillable && !isTextInputType) return false

        return classificationHelper.viewNodeContainsQualifyingIdentifier(viewNode)
    }

    private fun isPassword(viewNode: AssistStructure.ViewNode): Boolean {
        return classificationHelper.autofillHintsContains(viewNode.autofillHints, View.AUTOFILL_HINT_PASSWORD)
    }

    override fun isWebViewUiMatch(
        viewNode: AssistStructure.ViewNode,
        htmlInfo: ViewStructure.HtmlInfo
    ): Boolean {
        val parser = HtmlInfoParser(htmlInfo, locale)

        if (classificationHelper.htmlNodeContainsDisqualifyingIdentifier(parser)) return false

        // This runs before the HTML type test, so a node whose hint names a qualifying identifier
        // matches even when its input type is not password.
        if (classificationHelper.viewNodeHintContainsQualifyingIdentifier(viewNode)) return true

        // From here on only inputs of type password can match.
        if (parser.inputInfoType != HtmlInputType.password) return false

        if (this.isPassword(viewNode)) return true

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
        private val TAG = PasswordClassifier::class.java.simpleName
    }
}
