/*
 * Gives the text for a card expiry year field and recomputes it on each read. It is the full year
 * when the field's hint is present and is not a two-letter year pattern, and otherwise a shortened
 * form.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.paymentcard

import android.app.assist.AssistStructure
import com.peldenia.android_apps.keeper.utils.StringUtil
import java.util.Locale

class ExpirationYear(private val viewNode: AssistStructure.ViewNode?,
                     private val expirationYearValue: String,
                     private val locale: Locale) {

  val expirationFillValue: String?
    get() {
      var fillValue: String? = null
      if (!StringUtil.isBlank(expirationYearValue) && viewNode != null) {
        val length = expirationYearValue.length
        val hint = viewNode.hint
        // For example, hint YYYY keeps the value whole, while hint YY or a blank hint turns a
        // four-character year into its third and fourth characters.
        fillValue = if (!StringUtil.isBlank(hint) && !isYy(hint)) {
          expirationYearValue
        } else if (length > 2) {
          expirationYearValue.substring(2, 4)
        } else {
          expirationYearValue
        }
      }
      return fillValue
    }

  private fun isYy(hint: String?): Boolean {
    if (hint == null) return false
    // the hint holds exactly two 'y' characters
    return hint.length - hint.lowercase(locale).replace("y", "").length == 2
  }
}
