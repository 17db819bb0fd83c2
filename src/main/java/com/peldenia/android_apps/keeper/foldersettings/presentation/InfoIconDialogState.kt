/*
 * Title and body text of the info dialog; uiState holds null while closed.
 */
package com.peldenia.android_apps.keeper.foldersettings.presentation

data class InfoIconDialogState(val title: String, val text: String)
