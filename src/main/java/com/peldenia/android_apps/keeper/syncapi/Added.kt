/*
 * A result with a success flag and a list of nullable results of any type.
 */
package com.peldenia.android_apps.keeper.syncapi

data class Added(val success: Boolean, val results: List<Any?>)
