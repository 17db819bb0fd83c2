/*
 * One encryption dropdown option, made of an id and the type text shown.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

data class EncryptionMenuItemState(val id: String, val encryptionType: String)
