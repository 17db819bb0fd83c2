/*
 * Contract for field classifiers: the classification a classifier reports, plus separate match
 * tests for native views and for WebView nodes, which also receive the node's HtmlInfo.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier

import android.app.assist.AssistStructure.ViewNode
import android.view.ViewStructure.HtmlInfo
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification

interface ViewNodeClassifier {

    val classificationType: ViewNodeClassification

    fun isNativeUiMatch(viewNode: ViewNode): Boolean

    fun isWebViewUiMatch(viewNode: ViewNode, htmlInfo: HtmlInfo): Boolean

}
