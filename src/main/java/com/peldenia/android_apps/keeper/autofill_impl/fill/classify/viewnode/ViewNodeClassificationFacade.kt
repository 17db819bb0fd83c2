/*
 * Picks one classification for a view node by asking classifiers in the given order; a disabled
 * node is Unknown for every classifier, and the node's HTML info decides whether each classifier's
 * native or web view matcher is used.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode

import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.ClassificationContext
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.ViewNodeClassifier

class ViewNodeClassificationFacade {

    /**
     * The sequence is lazy, so classifiers after the first non-Unknown result are never asked;
     * with no match, or an empty list, the result is Unknown.
     */
    fun getClassification(classifiers: List<ViewNodeClassifier>, classificationContext: ClassificationContext) =
        classifiers.asSequence()
            .map { getViewNodeClassification(it, classificationContext) }
            .firstOrNull { it != ViewNodeClassification.Unknown }
            ?: ViewNodeClassification.Unknown

    private fun getViewNodeClassification(
        classifier: ViewNodeClassifier,
        classificationContext: ClassificationContext
    ): ViewNodeClassification {
        val viewNode = classificationContext.viewNode
        if (!viewNode.isEnabled) {
            return ViewNodeClassification.Unknown
        }

        // No HTML info selects isNativeUiMatch; otherwise isWebViewUiMatch also receives that
        // info, and a match yields the classifier's own classificationType.
        val htmlInfo = viewNode.htmlInfo
        if (htmlInfo == null) {
            return if (classifier.isNativeUiMatch(viewNode)) classifier.classificationType else ViewNodeClassification.Unknown
        } else {
            return if (classifier.isWebViewUiMatch(viewNode, htmlInfo)) classifier.classificationType else ViewNodeClassification.Unknown
        }
    }
}
