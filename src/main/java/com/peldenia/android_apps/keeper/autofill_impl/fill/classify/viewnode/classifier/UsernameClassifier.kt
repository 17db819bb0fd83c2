/*
 * Decides whether a native view node or a WebView node is a username field. Both paths reject
 * first on disqualifying identifiers, then accept nodes whose autofill hints contain "username" or
 * "emailAddress", and only then fall back on input type and qualifying identifiers. A single
 * ClassificationHelper, built with two ContainsIdMatcher instances over the identifier lists,
 * serves every check.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier

import android.app.assist.AssistStructure.ViewNode
import android.view.ViewStructure.HtmlInfo
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.matcher.ContainsIdMatcher
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.matcher.IdMatcher
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.ClassificationIdentifier
import java.util.Locale

class UsernameClassifier(
    private val identifiers: ClassificationIdentifier,
    private val locale: Locale
): ViewNodeClassifier {

    /**
     * The constructor properties are set before this initializer runs, so both matcher factories
     * see identifiers and locale; the first matcher covers matching identifiers and the second
     * covers disqualifying ones.
     */
    private val classificationHelper: ClassificationHelper =
        ClassificationHelper(identifiers, idMatcherForMatchingIdentifiers(), idMatcherForDisqualifyingIdentifiers())

    override val classificationType: ViewNodeClassification
        get() = ViewNodeClassification.Username

    override fun isNativeUiMatch(viewNode: ViewNode): Boolean {
        // Disqualification runs before the hint check, so a node hinted "username" that also
        // carries a disqualifying identifier is still rejected.
        if (classificationHelper.viewNodeContainsDisqualifyingIdentifier(viewNode))
            return false

        if (isUsernameOrEmail(viewNode)) return true

        val inputType = viewNode.inputType
        val viewNodeHasQualifyingIdentifier = classificationHelper.viewNodeContainsQualifyingIdentifier(viewNode)

        when {
            // The first true branch wins. A password input type is refused even when it has a
            // qualifying identifier, while a visible-password type is accepted only with one.
            classificationHelper.isPasswordInputType(inputType) -> return false
            classificationHelper.isVisiblePasswordInputType(inputType) && viewNodeHasQualifyingIdentifier -> return true
        }

        val textFillable = classificationHelper.isTextFillable(viewNode.className)

        // Email input types pass without any identifier; every other type needs both a qualifying
        // identifier and a text-fillable class name.
        return classificationHelper.isEmailInputType(inputType) ||
                classificationHelper.isWebEmailInputType(inputType) ||
                viewNodeHasQualifyingIdentifier && textFillable
    }

    private fun isUsernameOrEmail(viewNode: ViewNode): Boolean {
        val isUsername = classificationHelper.autofillHintsContains(viewNode.autofillHints, "username")
        val isEmail = classificationHelper.autofillHintsContains(viewNode.autofillHints, "emailAddress")
        return (isUsername || isEmail)
    }

    override fun isWebViewUiMatch(viewNode: ViewNode, htmlInfo: HtmlInfo): Boolean {
        val htmlInfoParser = HtmlInfoParser(htmlInfo, locale)

        // On the web path, disqualification is read from the parsed HTML attributes rather than
        // from the view node.
        if (classificationHelper.htmlNodeContainsDisqualifyingIdentifier(htmlInfoParser)) return false

        val htmlElementInputType = htmlInfoParser.inputInfoType

        if (isUsernameOrEmail(viewNode)) {
            return true
        }

        if (classificationHelper.isWebEmailInputType(viewNode.inputType)) {
            return true
        } else if (htmlElementInputType == HtmlInputType.email || htmlElementInputType == HtmlInputType.text) {
            // Three sources are tried in turn (the view hint, the HTML attributes, then the
            // autofill hints), and the first hit returns true.
            if (classificationHelper.viewNodeHintContainsQualifyingIdentifier(viewNode)) return true
            if (classificationHelper.htmlNodeContainsQualifyingIdentifier(htmlInfoParser)) return true
            return classificationHelper.autofillHintsContainQualifyingIdentifier(viewNode)
        }
        return false
    }

    private fun idMatcherForMatchingIdentifiers(): IdMatcher {
        return ContainsIdMatcher(locale, identifiers.matchingIdentifiers)
    }

    private fun idMatcherForDisqualifyingIdentifiers(): IdMatcher {
        return ContainsIdMatcher(locale, identifiers.identifiersToDisqualifyClassification)
    }

    companion object {
        private const val TAG = "UsernameClassifier"
    }

}
