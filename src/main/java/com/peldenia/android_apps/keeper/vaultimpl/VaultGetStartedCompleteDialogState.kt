/*
 * Carries one flag telling the get-started completion dialog whether to offer record creation.
 */
package com.peldenia.android_apps.keeper.vaultimpl

data class VaultGetStartedCompleteDialogState(val showCreateRecord: Boolean)
