/*
 * Recognises plain container views, such as frame, linear or scroll layouts, in native view
 * structures so they are classified as ViewLayout rather than as fields. Web content never
 * matches.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier

import android.app.assist.AssistStructure
import android.view.View.AUTOFILL_TYPE_DATE
import android.view.View.AUTOFILL_TYPE_LIST
import android.view.View.AUTOFILL_TYPE_TEXT
import android.view.View.AUTOFILL_TYPE_TOGGLE
import android.view.ViewStructure

import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification

/**
 * The layout classifier will return a match for common layout classes that carry no autofill value
 * and no fillable autofill type.
 *
 * A few examples are:
 * - getClassName() should be "android.widget.FrameLayout"
 * - className() should be "android.widget.LinearLayout"
 */
class LayoutClassifier : ViewNodeClassifier {

    /**
     * Names are compared as exact strings, so subclasses or container classes not listed here do
     * not match.
     */
    private val layoutClasses: Set<String> = setOf(
        "android.widget.FrameLayout",
        "android.widget.LinearLayout",
        "androidx.appcompat.widget.LinearLayoutCompat",
        "android.widget.RelativeLayout",
        "androidx.core.view.ViewGroupCompat",
        "android.view.ViewGroup",
        "android.support.design.widget.CoordinatorLayout",
        "androidx.coordinatorlayout.widget.CoordinatorLayout",
        "android.widget.ScrollView",
    )

    override val classificationType = ViewNodeClassification.ViewLayout

    /**
     * All three conditions must hold: no autofill value, an autofill type outside the four
     * fillable ones (for example AUTOFILL_TYPE_NONE), and a class name in layoutClasses. A null
     * class name makes the let yield null, which is not equal to true, so the node does not match.
     */
    override fun isNativeUiMatch(viewNode: AssistStructure.ViewNode): Boolean {
        return viewNode.autofillValue == null
                && !isValidAutofillType(viewNode.autofillType)
                && viewNode.className?.let { isLayoutClass(it) } == true
    }

    override fun isWebViewUiMatch(viewNode: AssistStructure.ViewNode, htmlInfo: ViewStructure.HtmlInfo): Boolean {
        return false
    }

    private fun isLayoutClass(className: String): Boolean {
        return className in layoutClasses
    }

    private fun isValidAutofillType(autofillType: Int): Boolean =
        autofillType == AUTOFILL_TYPE_LIST ||
                autofillType == AUTOFILL_TYPE_DATE ||
                autofillType == AUTOFILL_TYPE_TEXT ||
                autofillType == AUTOFILL_TYPE_TOGGLE
}
