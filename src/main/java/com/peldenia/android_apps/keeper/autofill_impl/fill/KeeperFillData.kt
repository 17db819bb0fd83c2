/*
 * Holds one field's fill data as an immutable data class: the target autofill id, the value to put
 * there, the field's classification, the record uid, the request classification and its id, and
 * the presentation settings. Its toString override builds a readable summary that describes the
 * value by its type and leaves presentationConfig out.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill

import android.view.autofill.AutofillId
import android.view.autofill.AutofillValue

import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.presentation.PresentationConfig

data class KeeperFillData(
    val autofillId: AutofillId,
    val autofillValue: AutofillValue,
    val classification: ViewNodeClassification,
    val uid: String,
    val fillClassification: FillClassification,
    val requestClassificationId: String,
    val presentationConfig: PresentationConfig) {

    /**
     * Replaces the generated data-class toString so that the value is printed through asString.
     * presentationConfig does not appear in the output.
     */
    override fun toString(): String {
        val sb = StringBuilder()

        sb.append("KeeperFillData {")
        sb.append("autofillId=").append(autofillId)
        sb.append(", autofillValue=").append(autofillValue.asString())
        sb.append(", classification=").append(classification)
        sb.append(", uid=").append(uid)
        sb.append(", fillClassification=").append(fillClassification)
        sb.append(", requestClassificationId=").append(requestClassificationId)

        return sb.toString()

    }

    /**
     * Describes the value by reading only the getter that matches its type.
     */
    private fun AutofillValue.asString(): String {
        val sb: StringBuilder = StringBuilder()

        // The branches are tested in the order list, text, date, then toggle. Android's typed
        // getters throw IllegalStateException when called on a value of another type. For example,
        // a list value at index 2 prints as "{listValue=2}".
        return when {
            isList -> sb.append("{listValue=").append(listValue).append("}").toString()
            isText -> sb.append("{textValue=").append(textValue).append("}").toString()
            isDate -> sb.append("{dateValue=").append(dateValue).append("}").toString()
            isToggle -> sb.append("toggleValue=").append(toggleValue).toString()
            else -> "{unknown type}"
        }
    }
}
