/*
 * String color values exchanged with the palette; GOLD travels as the string "orange".
 */
package com.peldenia.android_apps.keeper.folderindicator.datastructures

object ColorPropertyValue {
    const val RED = "red"
    const val GREEN = "green"
    const val BLUE = "blue"
    const val GOLD = "orange"
    const val YELLOW = "yellow"
    const val GRAY = "gray"
    const val NONE = "none"
}
