/*
 * Classifies an autofill view node as one subclass-chosen type or as Unknown. getClassification
 * rejects disabled nodes first. It then sends nodes without HTML info to isNativeUiMatch and all
 * other nodes to isWebViewUiMatch, both supplied by subclasses. The helpers let subclasses test
 * autofill hints against the identifier's hints, and test node ids or parsed HTML attributes for
 * exact, case-insensitive matches that disqualify a node.
 */
package unnamed

import android.annotation.TargetApi
import android.app.assist.AssistStructure
import android.os.Build
import android.view.ViewStructure
import com.peldenia.android_apps.keeper.autofill.fill.classify.viewnode.ViewNodeClassification
import java.util.Locale

@TargetApi(Build.VERSION_CODES.O)
abstract class AbstractClassifier(protected val identifier: ClassificationIdentifier, protected val locale: Locale) :
    ViewNodeClassifier {

    /**
     * The only classification a match can return; every non-match yields Unknown.
     */
    internal abstract val classificationType: ViewNodeClassification

    override fun getClassification(classificationContext: ClassificationContext): ViewNodeClassification {
        if (!classificationContext.viewNode.isEnabled) {
            return ViewNodeClassification.Unknown
        }

        // A null htmlInfo marks a native view, so the elvis returns the native decision at once
        // and only web views reach the HTML check below.
        val htmlInfo = classificationContext.viewNode.htmlInfo ?: return if (isNativeUiMatch(classificationContext.viewNode)) {
            classificationType
        } else {
            ViewNodeClassification.Unknown
        }

        return if (isWebViewUiMatch(classificationContext.viewNode, htmlInfo)) {
            classificationType
        } else {
            ViewNodeClassification.Unknown
        }
    }

    internal fun doAutofillHintsMatchIdentifier(viewNode: AssistStructure.ViewNode): Boolean {
        // Null hints count as no match, so the private overload never receives null.
        return viewNode.autofillHints != null && doAutofillHintsMatchIdentifier(viewNode.autofillHints)
    }

    private fun doAutofillHintsMatchIdentifier(autofillHints: Array<String>): Boolean {
        return ClassifierUtils.anyMatch(autofillHints, identifier.autofillHints.toTypedArray())
    }

    internal fun nodeContainsDisqualifyingIdentifier(viewNode: AssistStructure.ViewNode): Boolean {
        // With no identifiers nothing can disqualify, so no matcher is built.
        if (identifier.identifiers.isEmpty()) {
            return false
        }
        val idMatcher = EqualsIdMatcher(locale, identifier.identifiers)

        return ClassifierUtils.anyNodeMatches(viewNode, 31, idMatcher)
    }

    internal fun htmlNodeContainsDisqualifyingIdentifier(htmlInfoParser: HtmlInfoParser): Boolean {
        if (identifier.identifiers.isEmpty()) {
            return false
        }
        val idMatcher = EqualsIdMatcher(locale, identifier.identifiers)

        // A match in any one of id, name or hint disqualifies the node; blank or null values never
        // match.
        return idMatcher.doesIdentifierMatch(htmlInfoParser.id)
            || idMatcher.doesIdentifierMatch(htmlInfoParser.name)
            || idMatcher.doesIdentifierMatch(htmlInfoParser.hint)
    }

    internal abstract fun isNativeUiMatch(viewNode: AssistStructure.ViewNode): Boolean
    internal abstract fun isWebViewUiMatch(viewNode: AssistStructure.ViewNode, htmlInfo: ViewStructure.HtmlInfo): Boolean
}
