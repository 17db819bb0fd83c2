/*
 * Finds which option in a month drop-down matches a stored expiry month. The index is computed
 * once, at construction, and -1 means there is no match or no options.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.paymentcard

import android.text.TextUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class ExpirationMonthIndexHelper(private val locale: Locale,
                                 private val autofillOptions: Array<CharSequence>?,
                                 private val expirationMonthValue: String) {
  var autofillOptionIndex: Int = 0
    private set


  init {
    parse()
  }

  private fun getIndex(): Int {
    autofillOptions?.let { _autofillOptions ->

        for (i in _autofillOptions.indices){
          val value = _autofillOptions[i]
          if(value == expirationMonthValue){ return i }
        }

        // After an exact text match fails, only a numeric month can be mapped by position.
        if (!TextUtils.isDigitsOnly(expirationMonthValue)) return -1

        // Twelve options are taken as months one to twelve, so month "3" gives index 2.
        if (_autofillOptions.size == 12){
          var expirationMonthValueInt = toInt(expirationMonthValue)
          return expirationMonthValueInt - 1
        }

        // With thirteen options the month number is used as the index itself, so "3" gives 3 and
        // index 0 is left for an extra leading entry.
        if (_autofillOptions.size == 13) {
          return toInt(expirationMonthValue)
        }

      return -1
    }
    return -1
  }

  private fun parse() {
      autofillOptionIndex = getIndex()
  }


  private fun toInt(input: String): Int {
    try {
      return Integer.parseInt(input)
    } catch (e: Exception) {
      return -1
    }
  }

  /**
   * Returns true when the start of the input parses as an abbreviated month name in the given
   * locale.
   */
  fun isMMM(input: String): Boolean {
    try {
      val format = SimpleDateFormat("MMM", locale)
      format.parse(input)
      return true
    } catch (e: ParseException) {
      return false
    }
  }

  companion object {
    private const val TAG = "ExpirationMonthIndexHelper"
  }
}
