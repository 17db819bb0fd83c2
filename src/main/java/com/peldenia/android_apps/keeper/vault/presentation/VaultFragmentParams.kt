/*
 * Stores folder parameters and an optional top folder uid in a Bundle as a Parcelable, under a key
 * taken from the class name, and reads them back, failing when they are absent.
 */
package com.peldenia.android_apps.keeper.vault.presentation

import android.os.Bundle
import android.os.Parcelable
import com.peldenia.android_apps.keeper.common.vault.FolderParams
import kotlinx.parcelize.Parcelize

@Parcelize
data class VaultFragmentParams @JvmOverloads constructor(
    val folderParams: FolderParams,
    val topFolderUid: String? = null
) : Parcelable {
    fun putInBundle(bundle: Bundle) {
        bundle.putParcelable(PARAMS_KEY, this)
    }

    companion object {
        private val PARAMS_KEY = VaultFragmentParams::class.simpleName

        @JvmStatic
        fun requireFromBundle(bundle: Bundle): VaultFragmentParams {
            // A Bundle without this entry, such as an empty one, throws IllegalStateException here
            // instead of returning null.
            return bundle.getParcelable(PARAMS_KEY)
                ?: throw IllegalStateException("$PARAMS_KEY param required")
        }
    }
}
