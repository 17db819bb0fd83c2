/*
 * One list row: id, Row value, account, a string resource id for its permission label, profile use
 * case and whether it is selected.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.user.presentation

import androidx.annotation.StringRes

import com.peldenia.android_apps.keeper.accountapi.ProfileUseCase

internal data class SharedFolderUserUiState(val id: String, val row: Row, val account: String,
                                            @param:StringRes val permissionText: Int,
                                            val profileUseCase: ProfileUseCase, val selected: Boolean)
