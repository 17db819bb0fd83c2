/*
 * Immutable value bundling one classified fill request: its classification, the classified nodes,
 * an optional structure and locale, and the client label, request id, component name and flags. As
 * a data class, its equality and hashing come from all eight fields.
 */
package com.peldenia.android_apps.keeper.autofill_impl.data

import android.app.assist.AssistStructure
import android.content.ComponentName

import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.data.RequestClassification
import com.peldenia.android_apps.keeper.autofill_api.util.EMPTY_COMPONENT_NAME

import java.util.Locale

data class ClassifiedFillRequest(
    val requestClassificationToFill: RequestClassification,
    val classifiedViewNodes: List<ClassifiedViewNode>,
    val structure: AssistStructure?,
    val locale: Locale?,
    val clientAppLabel: String,
    val fillRequestId: Int,
    val componentName: ComponentName,
    val fillRequestFlags: Int
) {

    companion object {
        @JvmField
        val NONE = ClassifiedFillRequest(
            RequestClassification.EMPTY,
            emptyList(),
            null,
            null,
            "",
            0,
            EMPTY_COMPONENT_NAME,
            0
        )
    }

    /**
     * Overrides the generated toString with brace delimiters and the client label wrapped in
     * single quotes.
     */
    override fun toString(): String =
        "ClassifiedFillRequest{" +
                "requestClassificationToFill=$requestClassificationToFill" +
                ", classifiedViewNodes=$classifiedViewNodes" +
                ", structure=$structure" +
                ", locale=$locale" +
                ", clientAppLabel='$clientAppLabel'" +
                ", fillRequestId=$fillRequestId" +
                ", componentName=$componentName" +
                ", fillRequestFlags=$fillRequestFlags" +
                "}"

}
