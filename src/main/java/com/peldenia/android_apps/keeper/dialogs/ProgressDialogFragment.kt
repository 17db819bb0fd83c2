/*
 * Dialog fragment that shows a progress indicator drawn with Compose. onCreateDialog configures
 * the platform dialog before it is shown. onCreateView returns a ComposeView that renders
 * ProgressDialog inside the app theme, with tablet styling chosen from the host activity.
 */
package com.peldenia.android_apps.keeper.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import com.peldenia.android_apps.keeper.compose.ProgressDialog
import com.peldenia.android_apps.keeper.compose.theme.ComposeTheme
import com.peldenia.android_apps.keeper.utils.DeviceUtils
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils

class ProgressDialogFragment : DialogFragment() {

    companion object {
        val TAG: String = ProgressDialogFragment::class.java.simpleName

        fun newInstance(): ProgressDialogFragment {
            return ProgressDialogFragment()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Taps outside the dialog do not dismiss it. This call does not affect cancelling with the
        // back button.
        dialog.setCanceledOnTouchOutside(false)
        DisplayUtils.setScreenPreferences(dialog)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Read before composition so the theme receives a fixed flag. requireActivity throws if
        // the fragment is not attached.
        val isTablet = DeviceUtils.isTablet(requireActivity())
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment view's lifecycle, so it is released
            // when the view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeTheme(isTablet) {
                    ProgressDialog()
                }
            }
        }
    }
}
