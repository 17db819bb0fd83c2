/*
 * Holds one instance of each restriction group, for import, create, share and move, and passes
 * this helper to each of them. It gives the groups one shared way to show an information dialog
 * with a title, a message and an OK button.
 */
package com.peldenia.android_apps.keeper.common.restrictions

import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.dialogs.DialogTypes
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment

class GranularRestrictionDialogHelper(private val context: Context, private val fragmentManager: FragmentManager) {
    /**
     * Properties initialise in declaration order, and each receives this while the helper is still
     * being constructed.
     */
    val importRestrictions: ImportRestrictions = ImportRestrictions(this)
    val createRestrictions: CreateRestrictions = CreateRestrictions(this)
    val shareRestrictions: ShareRestrictions = ShareRestrictions(this)
    val moveRestrictions: MoveRestrictions = MoveRestrictions(this)

    /**
     * String ids are resolved through context when the dialog is shown, and every dialog uses
     * KeeperDialogFragment.TAG as its fragment tag.
     */
    fun showInformationDialog(@StringRes titleRes: Int, @StringRes messageRes: Int) {
        KeeperDialogFragment.Builder(DialogTypes.Information, context)
            .title(context.getString(titleRes))
            .message(context.getString(messageRes))
            .positiveButtonText(context.resources.getString(R.string.OK))
            .show(fragmentManager, KeeperDialogFragment.TAG)
    }

}
