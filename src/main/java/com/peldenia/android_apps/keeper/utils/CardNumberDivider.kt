/*
 * Characters that can separate groups of digits in a card number.
 */
package com.peldenia.android_apps.keeper.utils

enum class CardNumberDivider(val dividerChar: Char) {

    SPACE(' '),
    HYPHEN('-')
}
