/*
 * Fluent builder that turns a string, a list-index loader or an epoch-millisecond date into an
 * AutofillValue. The kind of value is chosen by the target ViewNode's autofillType. Setters may be
 * called in any order, and build reads only the one matching that type.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset

import android.app.assist.AssistStructure
import android.view.View
import android.view.autofill.AutofillValue

import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.util.ListValueIndexLoader

class AutofillValueBuilder(private val viewNode: AssistStructure.ViewNode) {
    private var value: String? = null
    private var listValueIndexLoader: ListValueIndexLoader? = null
    private var date = 0L

    fun value(value: String): AutofillValueBuilder {
        this.value = value
        return this
    }

    internal fun listValueIndexLoader(listValueIndexLoader: ListValueIndexLoader?): AutofillValueBuilder {
        this.listValueIndexLoader = listValueIndexLoader
        return this
    }

    fun date(date: Long): AutofillValueBuilder {
        this.date = date
        return this
    }

    /**
     * Text, list and date nodes are handled, and any other type gives null. A list node needs
     * listValueIndexLoader set first, or the !! throws NullPointerException. A date that was never
     * set yields 0.
     */
    fun build(): AutofillValue? {
        return when (viewNode.autofillType) {
            View.AUTOFILL_TYPE_TEXT -> AutofillValue.forText(value)
            View.AUTOFILL_TYPE_LIST -> AutofillValue.forList(listValueIndexLoader!!.getOptionIndex())
            View.AUTOFILL_TYPE_DATE -> AutofillValue.forDate(date)
            else -> null
        }
    }
}
