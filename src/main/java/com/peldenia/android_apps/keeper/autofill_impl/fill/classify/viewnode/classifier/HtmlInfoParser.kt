/*
 * Reads the type, name, id and label attributes of a web node's HtmlInfo once, at construction,
 * into read-only properties that the classifiers consult afterwards.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier

import android.util.Pair
import android.view.ViewStructure

import java.util.Locale

/**
 * Class is responsible for parsing attributes from HtmlInfo object.
 */
internal class HtmlInfoParser(
    private val htmlInfo: ViewStructure.HtmlInfo,
    private val locale: Locale,
) {

    var inputInfoType: HtmlInputType? = null
        private set

    var htmlInfoName: String? = null
        private set

    var htmlInfoId: String? = null
        private set

    var htmlInfoLabel: String? = null
        private set

    init {
        parse()
    }

    private fun parse() {
        // With no attribute list, every property stays null.
        val attributes = htmlInfo.attributes ?: return
        inputInfoType = getPair(attributes, "type")?.let { typePair -> HtmlInputType.getByType(typePair.second) }
        htmlInfoName = getPair(attributes, "name")?.second
        htmlInfoId = getPair(attributes, "id")?.second
        htmlInfoLabel = getPair(attributes, "label")?.second
    }

    /**
     * A linear scan returns the first pair whose key equals keyName exactly. A repeated attribute
     * yields its first value, and a key written in other letter case is not found.
     */
    private fun getPair(attributes: List<Pair<String, String>>, keyName: String): Pair<String, String>? {
        for (pair in attributes) {
            if (pair.first == keyName) {
                return pair
            }
        }

        return null
    }
}
