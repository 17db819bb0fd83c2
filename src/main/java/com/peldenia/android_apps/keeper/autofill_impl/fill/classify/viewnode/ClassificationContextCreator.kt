/*
 * Turns a flat list of view nodes into classification contexts and records which web domain each
 * node sits under. Every listed node is added with an empty domain. When a node carries a web
 * domain, its children are added recursively under that domain. A node is recorded only once, so
 * whichever path reaches it first fixes its domain, and the order of the input list matters. The
 * list and the set keep growing across calls.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode

import android.app.assist.AssistStructure

import com.peldenia.android_apps.keeper.autofill_api.data.WebDomain
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.ClassificationContext

class ClassificationContextCreator(private val viewNodes: List<AssistStructure.ViewNode>) {

    companion object {
        private const val TAG = "ClassificationContextCreator"
    }

    private val classificationContexts = mutableListOf<ClassificationContext>()
    // use linked hash set to ensure iteration order is preserved in line with insertion order
    private val addedViewNodes = mutableSetOf<AssistStructure.ViewNode>()

    /**
     * On a repeated call every node is already recorded, so nothing new is added and the same
     * contexts come back.
     */
    fun getClassificationContexts() : List<ClassificationContext> {
        loadClassificationContexts()
        return classificationContexts.toList()
    }


    private fun loadClassificationContexts() {
        viewNodes.forEach { viewNode ->
            addClassificationContext(viewNode, WebDomain.EMPTY)
            if (hasWebDomain(viewNode)) {
                parseWebView(viewNode)
            }
        }
    }

    private fun parseWebView(webDomainViewNode: AssistStructure.ViewNode) {
        // Reading the domain into a local gives a non-null value for the loop below.
        val webDomain = webDomainViewNode.webDomain ?: return

        for (index in 0 until webDomainViewNode.childCount) {
            val viewNode = webDomainViewNode.getChildAt(index)
            // Children get this node's domain; a child with its own domain passes that one down
            // instead, so parent a.com, child b.com records the child under a.com and the
            // grandchildren under b.com.
            addClassificationContext(viewNode, WebDomain(webDomain))
            if (hasWebDomain(viewNode)) {
                parseWebView(viewNode)
            }
        }
    }


    private fun addClassificationContext(viewNode: AssistStructure.ViewNode, webDomain: WebDomain){
        // The first domain given to a node wins; later calls for the same node are ignored.
        if (!addedViewNodes.contains(viewNode)) {
            classificationContexts += ClassificationContext(viewNode, webDomain)
            addedViewNodes += viewNode
        }
    }


    private fun hasWebDomain(viewNode: AssistStructure.ViewNode): Boolean {
        return viewNode.webDomain != null
    }
}
