/*
 * Bundles a dialog's title, message text and positive-button label as one value, with data-class
 * equality and copy.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.channel.duo

data class DialogMessage(
    val title: String,
    val message: String,
    val positiveButton: String
)
