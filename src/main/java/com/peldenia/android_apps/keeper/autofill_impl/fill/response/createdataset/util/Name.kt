/*
 * Splits a full name once, at construction, into first and last parts on single spaces; middle
 * words are ignored, and a part that cannot be found stays null.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.util

import com.peldenia.android_apps.keeper.utils.StringUtil

class Name(val fullName: String) {
    var firstName: String? = null
        private set
    var lastName: String? = null
        private set

    init {
        parse()
    }

    private fun parse() {
        // When StringUtil.isBlank reports the name as blank, both parts stay null.
        if (StringUtil.isBlank(fullName)) return

        val split = fullName.split(" ".toRegex())

        // Drop trailing empty parts left by the split
        val nonempty = if (split.isNotEmpty()) {
            // This walks backwards from the end. At the first non-empty part, nextIndex() equals
            // that part's index, so take(index + 1) keeps everything up to it. For example, "Ann
            // " splits to [Ann, "", ""] and is trimmed to [Ann].
            val reverseIter = split.listIterator(split.size)
            var end: List<String> = listOf()

            while (reverseIter.hasPrevious()) {
                val item = reverseIter.previous()
                if (item.isNotEmpty()) {
                    end = split.take(reverseIter.nextIndex() + 1)
                    break
                }
            }

            end
        } else {
            listOf()
        }.toTypedArray()

        if (nonempty.isNotEmpty()) {
            firstName = nonempty[0]
        }

        // A one-word name such as "Cher" sets only firstName, because lastName needs at least two
        // parts.
        if (nonempty.size > 1) {
            lastName = nonempty[nonempty.size - 1]
        }
    }

    override fun toString(): String {
        return "Name{" +
                "fullName='" + fullName + '\''.toString() +
                ", firstName='" + firstName + '\''.toString() +
                ", lastName='" + lastName + '\''.toString() +
                '}'.toString()
    }
}
