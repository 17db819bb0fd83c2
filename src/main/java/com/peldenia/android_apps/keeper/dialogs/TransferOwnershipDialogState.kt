/*
 * Sealed base type for transfer-ownership dialog states; Kotlin limits subclasses to this package
 * and module.
 */
package com.peldenia.android_apps.keeper.dialogs

sealed class TransferOwnershipDialogState
