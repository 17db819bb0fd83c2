/*
 * Shows a title-less dialog with a progress indicator tinted in the theme's Keeper green color.
 * The view binding exists only between onCreateView and onDestroyView, so binding must not be read
 * outside that window.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.peldenia.android_apps.keeper.breachwatch.R
import com.peldenia.android_apps.keeper.breachwatch.databinding.DialogBreachWatchScanningBinding
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil

class ScanningDialogFragment : DialogFragment() {
    private var _binding: DialogBreachWatchScanningBinding? = null
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.ThemeOverlay_Keeper_M3_MaterialAlertDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogBreachWatchScanningBinding.inflate(layoutInflater, container, false)
        // context is null when the fragment is detached, and in that case the progress bar keeps
        // its untinted drawable.
        context?.let {
            ResourceUtils.tintDrawable(binding.progressBar.indeterminateDrawable, ThemeUtil.getThemeColorInt(it, R.attr.colorKeeperGreen))
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy while the fragment instance
        // itself may live on.
        _binding = null
    }

    companion object {
        val TAG = "ScanningDialogFragment"

        fun newInstance() = ScanningDialogFragment()
    }
}
