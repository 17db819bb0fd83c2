/*
 * Optional prompt texts: a null title or description uses a default, and a null subtitle is left
 * out.
 */
package com.peldenia.android_apps.keeper.login.biometric.android

data class BiometricDialogStrings(
    val title: String? = null,
    val subtitle: String? = null,
    val description: String? = null
)
