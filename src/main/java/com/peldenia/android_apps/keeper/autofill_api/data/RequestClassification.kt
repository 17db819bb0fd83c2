/*
 * Describes the classification of one fill request: its fill classification, its classified view
 * nodes, its display order on screen, its client info and its fill request id. EMPTY supplies a
 * neutral instance for cases where no classification exists.
 */
package com.peldenia.android_apps.keeper.autofill_api.data

import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification

interface RequestClassification {
    val id: String?
    val fillClassification: FillClassification

    /**
     * [Request] specific classifications of [AssistStructure.ViewNode]s
     */
    val classifiedViewNodes: List<ClassifiedViewNode>
    val displayOrderOnScreen: Int
    val autofillClientInfo: AutofillClientInfo

    val fillRequestId: Int

    companion object {
        /**
         * EMPTY holds None, an empty node list, AutofillClientInfo.EMPTY, zero order and request
         * id, and a null id. It is a single anonymous object that does not override equals, so it
         * equals only itself.
         */
        val EMPTY: RequestClassification = object : RequestClassification {
            override val fillClassification: FillClassification get() = FillClassification.None
            override val classifiedViewNodes: List<ClassifiedViewNode> get() = listOf()
            override val autofillClientInfo: AutofillClientInfo get() = AutofillClientInfo.EMPTY
            override val displayOrderOnScreen: Int get() = 0
            override val fillRequestId: Int get() = 0
            override val id: String?
                get() = null
        }
    }
}
