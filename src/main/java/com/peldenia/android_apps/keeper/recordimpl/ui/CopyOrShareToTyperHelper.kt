/*
 * Lets the user either copy a text or hand it to Typer. copyOrShowTyperOptions runs the copy
 * callback at once unless the injected check reports Typer installed and certified; in that case
 * it calls showOptionsDialog, which shows a list-style bottom sheet whose two items come from
 * buildOptionItems.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.peldenia.android_apps.keeper.dialogs.SimpleBottomSheetDialogFragment
import com.peldenia.android_apps.keeper.recordimpl.R
import java.util.Objects

class CopyOrShareToTyperHelper (
    private val context: Context,
    private val fragmentManager: FragmentManager,
    private val isTyperInstalledAndCertified: () -> Boolean,
    private val launchTyper: (String) -> Unit
) {

    /**
     * A null text is passed on as an empty string, so the Typer item always receives a non-null
     * argument.
     */
    fun copyOrShowTyperOptions(textToCopy: String?, copyText: () -> Unit) {
        if (isTyperInstalledAndCertified.invoke()) {
            showOptionsDialog(textToCopy ?: "", copyText)
        } else {
            copyText.invoke()
        }
    }

    fun buildOptionItems(textToCopy: String, copyText: () -> Unit): List<SimpleBottomSheetDialogFragment.SimpleBottomSheetItem> {
        val items = mutableListOf<SimpleBottomSheetDialogFragment.SimpleBottomSheetItem>()

        items.add(
            SimpleBottomSheetDialogFragment.SimpleBottomSheetItem(
                Objects.requireNonNull(context.getString(R.string.Copy)),
                R.drawable.ic_content_copy_black_24dp,
                { copyText.invoke() }
            )
        )

        items.add(
            SimpleBottomSheetDialogFragment.SimpleBottomSheetItem(
                Objects.requireNonNull(context.getString(R.string.typer_share_mi)),
                R.drawable.ic_typer_share_icon,
                {
                    // The check is repeated when the item is tapped, so if it no longer passes
                    // then, tapping the Typer item does nothing; the copy item has no such check.
                    if (isTyperInstalledAndCertified.invoke()) {
                        launchTyper.invoke(textToCopy)
                    }
                }
            )
        )

        return items
    }

    fun showOptionsDialog(textToCopy: String, copyText: () -> Unit) {
        SimpleBottomSheetDialogFragment()
            .setDisplayType(SimpleBottomSheetDialogFragment.DisplayType.LIST)
            .addItems(buildOptionItems(textToCopy, copyText))
            .show(fragmentManager, SimpleBottomSheetDialogFragment.TAG)
    }
}
