/*
 * Flattens an AssistStructure into a list of its ViewNodes in depth-first pre-order, walking from
 * each window's root view. The walk runs on the first getViewNodes call, and the resulting list is
 * kept for every later call.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify

import android.app.assist.AssistStructure
import android.app.assist.AssistStructure.ViewNode

import java.util.ArrayList

class AssistStructureTokenizer(private val assistStructure: AssistStructure?) {

    /**
     * Set after the first walk so later calls return the same list without walking again. A null
     * structure is also marked parsed and leaves the list empty.
     */
    private var parsed: Boolean = false
    private var level: Int = 0
    /**
     * getViewNodes hands out this list itself, so changes a caller makes are seen by later calls.
     */
    private val viewNodes: MutableList<ViewNode> = ArrayList()

    fun getViewNodes(): MutableList<ViewNode> {
        if (!parsed) {
            tokenize()
            parsed = true
        }
        return viewNodes
    }

    private fun tokenize() {
        if (assistStructure == null) {
            return
        }
        for (i in 0 until assistStructure.windowNodeCount) {
            val rootViewNode = assistStructure.getWindowNodeAt(i).rootViewNode
            parseView(rootViewNode)
        }
    }

    /**
     * Each parent is added before its children, which follow in child index order: a root A with
     * children B (which has child C) and D yields A, B, C, D.
     */
    private fun parseView(view: ViewNode) {
        viewNodes.add(view)
        val childCount = view.childCount
        if (childCount > 0) {
            level++
            for (i in 0 until childCount) {
                parseView(view.getChildAt(i))
            }
            level--
        }
    }

    private fun printTreeInfo(view: ViewNode?) {
    }

    private fun hasWebDomain(view: ViewNode): Boolean {
        return view.webDomain != null
    }

    companion object {
        private const val TAG = "AssistStructureTokenizer"
    }
}
