/*
 * Chooses the index of the year drop-down option that matches a stored expiry year, returning 0
 * when the value is blank, the options are null or empty, or nothing matches. A first option that
 * is not all digits is skipped as a label. The length of the first remaining option decides
 * whether values are compared whole or by their endings.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.paymentcard

import android.text.TextUtils
import com.peldenia.android_apps.keeper.utils.StringUtil

class ExpirationYearIndex(private val autofillOptions: Array<CharSequence>?,
                          private val expirationYearValue: String?){
  fun getAutofillOptionIndex(): Int {
    if (!StringUtil.isBlank(expirationYearValue)) {
      expirationYearValue?.let { _expirationYearValue ->
        if (!autofillOptions.isNullOrEmpty()) {
          val length = _expirationYearValue.length
          val start = if (autofillOptionsContainLabel()) 1 else 0
          val autofillOptionsValueLength = getAutofillOptionsValueLength()

          if (length == autofillOptionsValueLength) {
            // use string comparison
            for (index in start until autofillOptions.size) {
              if (autofillOptions[index] == _expirationYearValue) return index
            }
          } else if (length < autofillOptionsValueLength) {
            // compare using ends with
            for (index in start until autofillOptions.size) {
              // A shorter stored value matches an option that ends with it, so "31" finds a
              // four-digit option ending in 31.
              if (autofillOptions[index].toString().endsWith(_expirationYearValue)) return index
            }
          } else if (length > autofillOptionsValueLength) {
            // compare using ends with
            for (index in start until autofillOptions.size) {
              // A longer stored value matches when it ends with the option's text, as when a
              // four-digit value is checked against two-digit options.
              if (_expirationYearValue.endsWith(autofillOptions[index].toString())) return index
            }
          }
        } else {
          return 0
        }
      }
    }
    return 0
  }

  private fun getAutofillOptionsValueLength(): Int {
    var length = 0
    autofillOptions?.let { _autofillOptions ->
      val start = if (autofillOptionsContainLabel()) 1 else 0
      // If there is only a label and no year options, the length stays 0.
      val option = _autofillOptions.getOrNull(start) ?: return length
      length = option.length
    }
    return length
  }

  /**
   * This reads index 0 directly, so it relies on the caller having checked that the array is not
   * empty.
   */
  private fun autofillOptionsContainLabel(): Boolean {
    autofillOptions?.let { _autofillOptions ->
      val option = _autofillOptions[0]
      return !TextUtils.isDigitsOnly(option.toString())
    }
    return false
  }
}
