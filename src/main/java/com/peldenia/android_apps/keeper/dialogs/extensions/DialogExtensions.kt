/*
 * Extension functions that give a dialog's text views the Keeper typeface and build and show alert
 * and error dialogs. The typeface helper looks up five fixed view ids on an already built dialog.
 * The alert helpers go through KeeperDialogFragment.Builder with a single OK button and no cancel.
 * The error helper goes through KeeperBottomSheetDialogFragment.Builder instead.
 */
package com.peldenia.android_apps.keeper.dialogs.extensions

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.peldenia.android_apps.keeper.dialogs.DialogTypes
import com.peldenia.android_apps.keeper.dialogs.KeeperBottomSheetDialogFragment
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogEventReceiver
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.dialogs.R
import com.peldenia.android_apps.keeper.utils.StringUtil
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils

// Applies the Keeper typeface to the dialog's title, message and button text views.
fun Dialog?.applyKeeperTypeface(context: Context?) {
    // A null dialog or null context makes the call a no-op, so callers can pass nullable values
    // straight through.
    if (this == null || context == null) {
        return
    }

    applyKeeperTypefaceToView(context, R.id.title)
    applyKeeperTypefaceToView(context, R.id.message)
    // button1, button2 and button3 are the platform ids of the positive, negative and neutral
    // buttons.
    applyKeeperTypefaceToView(context, android.R.id.button1)
    applyKeeperTypefaceToView(context, android.R.id.button2)
    applyKeeperTypefaceToView(context, android.R.id.button3)
}

private fun Dialog.applyKeeperTypefaceToView(context: Context, textViewIdRes: Int) {
    // findViewById returns null when the dialog has no view with that id, so absent views are
    // skipped instead of failing.
    val view = findViewById<TextView>(textViewIdRes)
    view?.let {
        ResourceUtils.applyKeeperTypeface(context, it)
    }
}

fun FragmentActivity.showSimpleAlert(
    title: String?,
    msg: String
) {
    KeeperDialogFragment.Builder(DialogTypes.None, this)
        .title(title)
        .message(msg)
        .positiveButtonText(getString(R.string.OK))
        .cancelable(false)
        .show(supportFragmentManager)
}

fun Fragment.showSimpleAlert(
    title: String?,
    msg: String
) {
    // requireActivity throws IllegalStateException when the fragment is not attached. The dialog
    // is shown through the parent fragment manager rather than the activity's.
    KeeperDialogFragment.Builder(DialogTypes.None, requireActivity())
        .title(title)
        .message(msg)
        .positiveButtonText(getString(R.string.OK))
        .cancelable(false)
        .show(parentFragmentManager)
}

@JvmOverloads
fun FragmentActivity.showErrorDialog(
    msg: String?,
    clickListener: KeeperDialogEventReceiver.DialogEventReceiver? = null,
    tag: String? = null
) {
    KeeperBottomSheetDialogFragment.Builder(DialogTypes.Error, this)
        .message(StringUtil.nullToEmpty(msg))
        .cancelable(false)
        .apply {
            // An event receiver is attached only when a listener is supplied.
            clickListener?.let { setEventReceiver(it) }
        }
        .show(supportFragmentManager, tag ?: KeeperDialogFragment.TAG)
}
