/*
 * Holds the get-started card's progress value and its completion status text.
 */
package com.peldenia.android_apps.keeper.vaultapi

data class VaultGetStartedCardState(
    val progress: Float,
    val completionStatusText: String
)
