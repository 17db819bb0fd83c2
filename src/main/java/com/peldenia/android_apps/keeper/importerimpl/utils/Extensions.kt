/*
 * Case-insensitive key lookups on string-keyed maps; a missing key or a null value yields
 * defaultValue.
 */
package com.peldenia.android_apps.keeper.importerimpl.utils

fun Map<String, *>.containsKeyIgnoreCase(key: String) = keys.any { it.equals(key, ignoreCase = true) }

fun Map<String, *>.getValueIgnoreCase(key: String, defaultValue: Any?) = entries.firstOrNull { it.key.equals(key, ignoreCase = true) }?.value ?: defaultValue
