/*
 * Outcome that the folder selector parcels into its result intent: either Canceled, or
 * SelectedFolder carrying the chosen FolderParams.
 */
package com.peldenia.android_apps.keeper.common.reference.activity

import android.os.Parcelable
import com.peldenia.android_apps.keeper.vaultapi.FolderParams
import kotlinx.parcelize.Parcelize

public sealed interface FolderSelectorActivityResult : Parcelable {

    @Parcelize
    public data object Canceled : FolderSelectorActivityResult

    @Parcelize
    public data class SelectedFolder(public val folderParams: FolderParams) : FolderSelectorActivityResult
}
