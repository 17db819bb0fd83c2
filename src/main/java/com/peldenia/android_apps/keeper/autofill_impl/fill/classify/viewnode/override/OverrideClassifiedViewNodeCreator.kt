/*
 * Classifies every view node of an AssistStructure using only configured override rules.
 * getClassifiedViewNodes tokenizes the structure into view nodes, wraps them in classification
 * contexts that carry each node's web domain, then walks the contexts in order, passing each one's
 * position as its index. Disabled nodes, and nodes that no rule matches, come out as Unknown with
 * an empty web domain. A matched node takes the rule's classification and its context's web
 * domain. The result has one entry per context, in context order.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.override

import android.app.assist.AssistStructure
import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.data.WebDomain
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_impl.data.ClassifiedViewNodeImpl
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.AssistStructureTokenizer
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.ClassificationContextCreator
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.ClassificationContext
import java.util.Optional

class OverrideClassifiedViewNodeCreator(
    private val overrideClassification: OverrideClassification,
    private val assistStructure: AssistStructure
) {

    fun getClassifiedViewNodes(): List<ClassifiedViewNode> {
        val classificationContexts = loadClassificationContextsFromFillRequest()

        // The index is the context's position in this list, so a rule with index 2 matches the
        // third context returned.
        return classificationContexts.mapIndexed { index, classificationContext ->
            createClassifiedViewNode(classificationContext, index)
        }
    }

    private fun createClassifiedViewNode(
        classificationContext: ClassificationContext,
        viewNodeIndex: Int
    ): ClassifiedViewNode {
        val viewNode = classificationContext.viewNode
        // Disabled nodes are reported as Unknown before any rule is consulted, so no override can
        // classify them.
        if (!viewNode.isEnabled) {
            return createUnknownViewNode(viewNode)
        }

        val overrideClassificationOptional = attemptToFindOverrideForViewNode(viewNode, viewNodeIndex)
        if (!overrideClassificationOptional.isPresent) {
            return createUnknownViewNode(viewNode)
        }
        val overrideClassification = overrideClassificationOptional.get()

        return createClassifiedViewNode(viewNode, overrideClassification, classificationContext.webDomain)
    }

    private fun attemptToFindOverrideForViewNode(
        viewNode: AssistStructure.ViewNode,
        viewNodeIndex: Int
    ): Optional<OverrideViewNodeClassification> {
        // Rules are tried in list order and the first match wins, so an earlier rule shadows any
        // later rule that would also match the same node.
        val overrideViewNodeClassification = overrideClassification.overrideViewNodeClassifications.firstOrNull { overrideViewNodeClassification ->
            isOverrideViewNodeClassificationAMatch(overrideViewNodeClassification, viewNodeIndex, viewNode)
        }
        return Optional.ofNullable(overrideViewNodeClassification)
    }

    // A configured index takes precedence over attribute matching.
    private fun isOverrideViewNodeClassificationAMatch(
        overrideViewNodeClassification: OverrideViewNodeClassification,
        viewNodeIndex: Int,
        viewNode: AssistStructure.ViewNode
    ): Boolean {
        val overrideViewNodeIndex = overrideViewNodeClassification.viewNodeMatchingConfig.index
        // Once an index is set, the attributes are never checked, even if they would match; index
        // 0 is valid and matches the first context.
        if (null != overrideViewNodeIndex) {
            return overrideViewNodeIndex == viewNodeIndex
        }

        val viewNodeAttributes = overrideViewNodeClassification.viewNodeMatchingConfig.viewNodeAttributes
        // A rule with neither an index nor attributes never matches any node.
        return if (null == viewNodeAttributes) {
            false
        } else {
            ViewNodeAttributeMatcher.isMatch(viewNode, viewNodeAttributes)
        }
    }

    private fun createUnknownViewNode(viewNode: AssistStructure.ViewNode): ClassifiedViewNode {
        // WebDomain.EMPTY is used here, so unknown nodes drop the web domain their context
        // carried.
        return ClassifiedViewNodeImpl(viewNode, ViewNodeClassification.Unknown, WebDomain.EMPTY)
    }

    private fun createClassifiedViewNode(
        viewNode: AssistStructure.ViewNode,
        overrideClassification: OverrideViewNodeClassification,
        webDomain: WebDomain
    ): ClassifiedViewNode {
        return ClassifiedViewNodeImpl(viewNode, overrideClassification.viewNodeClassification, webDomain)
    }

    /**
     * Rebuilt on every call to getClassifiedViewNodes: the tokenizer and the contexts are created
     * anew each time, and nothing is cached between calls.
     */
    private fun loadClassificationContextsFromFillRequest(): List<ClassificationContext> {
        val viewNodesFromAssistStructure = getViewNodesFromAssistStructure()
        return ClassificationContextCreator(viewNodesFromAssistStructure).getClassificationContexts()
    }

    private fun getViewNodesFromAssistStructure(): List<AssistStructure.ViewNode> {
        val assistStructureTokenizer = AssistStructureTokenizer(assistStructure)
        return assistStructureTokenizer.getViewNodes()
    }

    companion object {
        private const val TAG = "OverrideClassifiedViewNodeCreator"
    }
}
