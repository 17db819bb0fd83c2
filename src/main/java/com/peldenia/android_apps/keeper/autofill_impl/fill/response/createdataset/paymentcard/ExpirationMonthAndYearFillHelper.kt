/*
 * Builds the text for one card expiry field from a stored expiry string, shaped by the field's
 * hint. Month, year and fill value are worked out together by parse on the first read of any of
 * them, and then kept. The part before the first slash is used as the year and the part after it
 * as the month.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.paymentcard

import android.app.assist.AssistStructure
import com.peldenia.android_apps.keeper.utils.StringUtil
import java.util.Calendar

class ExpirationMonthAndYearFillHelper(private val viewNode: AssistStructure.ViewNode?,
                                       private val expirationInputValue: String?){
  var month: String? = null
    get() {
      if (!parsed) {
        parse()
      }
      return field
    }
    private set
  var year: String? = null
    get() {
      if (!parsed) {
        parse()
      }
      return field
    }
    private set
  var expirationFillValue: String? = null
    get() {
      if (!parsed) {
        parse()
      }
      return field
    }
    private set
  private var parsed = false

  private fun getExpirationMonth(): String? {
    var expirationMonth: String? = null
    if(expirationInputValue != null) {
      val tokens = expirationInputValue.split("/".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()
      if (tokens.size > 1) {
        expirationMonth = tokens[1]
      }
    }
    return expirationMonth
  }

  private fun getExpirationYear(): String? {
    var expirationYear: String? = null
    if(expirationInputValue != null) {
      val tokens = expirationInputValue.split("/".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()
      if (tokens.isNotEmpty()) {
        expirationYear = tokens[0]
      }
    }

    return expirationYear
  }

  private fun parse() {
    // This is set before the reads of year and month below, because those reads go through the
    // getters and would call parse again.
    parsed = true
    // If the input is blank or there is no view node, all three values stay null.
    if (!StringUtil.isBlank(expirationInputValue) && viewNode != null) {
      month = getExpirationMonth()
      year = getExpirationYear()
      val yearNumberOfCharacters = year?.length ?: 0

      val hint = viewNode.hint
      // A hint that is null or matches neither pattern leaves the input unchanged.
      expirationFillValue = when {
        isMmYy(hint) -> when {
          // A year longer than two characters keeps its third and fourth characters, so a
          // four-digit year is cut to its last two digits for MM/YY.
          yearNumberOfCharacters > 2 -> month + "/" + year!!.substring(2, 4)
          else -> "$month/$year"
        }

        isMmYyyy(hint) -> when (yearNumberOfCharacters) {
          // A two-digit year gets the current century in front, which is the current calendar year
          // divided by 100.
          2 -> "${month}/${Calendar.getInstance().get(Calendar.YEAR) / 100}${year}"
          else -> "${month}/${year}"
        }

        else -> expirationInputValue
      }
    }
  }

  private fun isMmYy(hint: String?): Boolean {
    if (hint == null) {
      return false
    }
    return mmyyRegex.matches(hint)
  }

  private fun isMmYyyy(hint: String?): Boolean {
    if (hint == null) {
      return false
    }
    return mmyyyyRegex.matches(hint)
  }

  companion object {
    private const val TAG = "ExpirationMonthAndYearFillHelper"
    /**
     * Both patterns allow leading text such as a label and must end in two month letters, a slash
     * and exactly two or four year letters, so they never match the same hint.
     */
    private val mmyyRegex = Regex("^(.)*\\s?[m|M]{2}/[y|Y]{2}$")
    private val mmyyyyRegex = Regex("^(.)*\\s?[m|M]{2}/[y|Y]{4}$")
  }
}
