/*
 * Scales a fraction to a whole percent, dropping the fraction toward zero: 0.999 gives 99.
 */
package com.peldenia.android_apps.keeper.utils.extensions

fun Double.toPercentInt(): Int {
    return (this * 100).toInt()
}
