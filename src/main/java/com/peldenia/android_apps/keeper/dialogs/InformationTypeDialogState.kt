/*
 * Title, body and button labels for an information dialog; the neutral label defaults to null.
 */
package com.peldenia.android_apps.keeper.dialogs

data class InformationTypeDialogState(
    val title: String,
    val text: String,
    val dismissButtonText: String,
    val neutralButtonText: String? = null
)
