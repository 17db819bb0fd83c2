/*
 * Tags a node as ViewLayout when it looks like a plain container: it has no autofill value, no
 * value-bearing autofill type, and a class name from a fixed list. It holds no identifiers or
 * locale and applies no visibility check, unlike the field strategies.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier

import android.app.assist.AssistStructure
import android.view.View

import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification

internal class LayoutClassificationStrategy : ClassificationStrategy {

    override var priority = 0

    override fun classify(context: ClassificationContext): ViewNodeClassification? {
        return if (isLayoutNode(
                context.node
            )
        ) ViewNodeClassification.ViewLayout else null
    }

    /**
     * Matching is exact on the full class name, so any subclass or unlisted container returns
     * false.
     */
    private val classNames: Set<String> = setOf(
        "android.widget.FrameLayout",
        "android.widget.LinearLayout",
        "androidx.appcompat.widget.LinearLayoutCompat",
        "android.widget.RelativeLayout",
        "androidx.core.view.ViewGroupCompat",
        "android.view.ViewGroup",
        "android.support.design.widget.CoordinatorLayout",
        "androidx.coordinatorlayout.widget.CoordinatorLayout",
        "android.widget.ScrollView"
    )

    fun isLayoutClassName(className: String) = classNames.contains(className)

    fun isLayoutNode(viewNode: AssistStructure.ViewNode): Boolean {
        @Suppress("DEPRECATION") val autofillValue = viewNode.autofillValue
        // For example, a ScrollView with AUTOFILL_TYPE_NONE and no value is a layout, while the
        // same class with AUTOFILL_TYPE_TEXT is not; a null class name yields false.
        return autofillValue == null && !isValueAutofillType(
            viewNode.autofillType
        ) && viewNode.className?.let { isLayoutClassName(it) } == true
    }

    fun isValueAutofillType(autofillType: Int): Boolean {
        return autofillType == View.AUTOFILL_TYPE_TEXT ||
                autofillType == View.AUTOFILL_TYPE_LIST ||
                autofillType == View.AUTOFILL_TYPE_TOGGLE ||
                autofillType == View.AUTOFILL_TYPE_DATE
    }
}
