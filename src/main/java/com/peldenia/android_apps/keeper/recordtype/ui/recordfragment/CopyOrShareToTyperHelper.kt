/*
 * Routes a copy request either straight to the caller's copy action or, when the Typer check
 * passes, through a two-item bottom sheet offering Copy and sharing to Typer. The
 * installed-and-certified check is passed in as a lambda, so it is evaluated fresh on each request
 * and again when the share item is tapped.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.recordfragment

import android.content.Context

import androidx.fragment.app.FragmentManager

import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.dialogs.SimpleBottomSheetDialogFragment
import com.peldenia.android_apps.keeper.dialogs.SimpleBottomSheetDialogFragment.SimpleBottomSheetItem

class CopyOrShareToTyperHelper(
    private val context: Context,
    private val fragmentManager: FragmentManager,
    private val isTyperInstalledAndCertified: () -> Boolean,
    private val launchTyper: (String) -> Unit,
) {

    /**
     * A null text becomes an empty string before it reaches the sheet, so launchTyper always
     * receives a non-null String; when the check fails, no sheet is shown and copyText runs
     * immediately.
     */
    fun copyTextOrShowBottomSheet(textToCopy: String?, copyText: () -> Unit) {
        if (isTyperInstalledAndCertified()) {
            showBottomSheetPicker(textToCopy ?: "", copyText)
        } else {
            copyText()
        }
    }

    private fun showBottomSheetPicker(textToCopy: String, copyText: () -> Unit) {
        SimpleBottomSheetDialogFragment()
            .setDisplayType(SimpleBottomSheetDialogFragment.DisplayType.LIST)
            .addItems(getBottomSheetItems(textToCopy, copyText))
            .also {
                fragmentManager?.let { fragManager ->
                    it.show(fragManager, SimpleBottomSheetDialogFragment.TAG)
                }
            }
    }

    private fun getBottomSheetItems(textToCopy: String, copyText: () -> Unit): List<SimpleBottomSheetItem> {
        return mutableListOf<SimpleBottomSheetItem>().apply {

            add(SimpleBottomSheetItem(
                context.getString(R.string.Copy),
                R.drawable.ic_content_copy_black_24dp,
                clickListener = { copyText() }
            ))

            // The share item checks isTyperInstalledAndCertified again on click, because the sheet
            // can stay open after it was built; if the check fails at that point the tap does
            // nothing.
            add(SimpleBottomSheetItem(
                context.getString(R.string.typer_share_mi),
                R.drawable.ic_typer_share_icon,
                clickListener = {
                    if (isTyperInstalledAndCertified()) {
                        launchTyper(textToCopy)
                    }
                }
            ))
        }
    }
}
