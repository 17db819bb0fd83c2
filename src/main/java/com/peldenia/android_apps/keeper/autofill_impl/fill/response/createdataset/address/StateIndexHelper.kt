/*
 * Finds which entry of a list-style view's autofill options matches a saved state value, returning
 * -1 when none does. It first tries a case-insensitive exact match, then expands a two-letter code
 * through UsStates and looks for the full name as a whole word in each option.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.address

import com.peldenia.android_apps.keeper.utils.StringUtil

import java.util.Locale

class StateIndexHelper(private val autofillOptions: Array<CharSequence>?, private val stateValue: String, private val locale: Locale) {
  val autofillOptionIndex: Int = getIndex()

  private fun getIndex(): Int {
    if (StringUtil.isBlank(stateValue) || autofillOptions.isNullOrEmpty())
      return -1

    // For example, the value "ca" matches the option "CA" here.
    val index = autofillOptions.indexOfFirst { option -> stateValue.equals(option.toString(), ignoreCase = true) }
    if (index >= 0)
      return index

    val states = UsStates.getStates()
    // Only codes found in UsStates expand; a full name such as "Texas" that matched no option
    // exactly returns -1.
    val stateName = states[stateValue.uppercase(locale)] ?: return -1

    val namePattern = Regex("\\b" + Regex.escape(stateName.lowercase(locale)) + "\\b")
    for ((currentIndex, option) in autofillOptions.withIndex()) {
      // A whole-word test lets options like "CA - California" match.
      if (namePattern.containsMatchIn(option.toString().lowercase(locale)))
        return currentIndex
    }

    return -1
  }
}
