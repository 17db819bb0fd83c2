/*
 * Bundles an autofill ViewNode with its web domain and classification, all exposed as read-only
 * properties.
 */
package com.peldenia.android_apps.keeper.autofill_api.data

import android.app.assist.AssistStructure
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification

interface ClassifiedViewNode {
    val viewNode: AssistStructure.ViewNode
    val webDomain: WebDomain
    val classification: ViewNodeClassification
}
