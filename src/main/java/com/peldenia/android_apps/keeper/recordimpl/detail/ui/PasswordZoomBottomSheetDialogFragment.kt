/*
 * Shows one password in a bottom sheet with a copy action. newInstance stores the password in the
 * arguments bundle, and bindPassword reads it back once the view exists. The view binding is only
 * valid between onCreateView and onDestroyView, and every binder access happens in that window.
 * After the view is created, the sheet's peek height is set to the full content height so the
 * sheet opens showing everything.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.peldenia.android_apps.keeper.common.clipboard.ClipboardManager
import com.peldenia.android_apps.keeper.layout.text.ColoredPasswordTextWatcher
import com.peldenia.android_apps.keeper.recordimpl.databinding.BottomSheetPasswordZoomBinding
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

internal class PasswordZoomBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Nulled in onDestroyView so the fragment does not hold the view hierarchy after its view is
     * destroyed.
     */
    private var binding: BottomSheetPasswordZoomBinding? = null

    companion object {
        internal val tag: String = PasswordZoomBottomSheetDialogFragment::class.java.simpleName
        private const val passwordArgKey = "PASSWORD"

        fun newInstance(password: String): PasswordZoomBottomSheetDialogFragment {
            return PasswordZoomBottomSheetDialogFragment().apply {
                arguments = Bundle().apply {
                    // Uses the same key that bindPassword reads, so a fragment built any other way
                    // has no password.
                    putString(getPasswordKey(), password)
                }
            }
        }

        fun getTag() = tag
        fun getPasswordKey() = passwordArgKey
    }

    /**
     * Throws if used before onCreateView or after onDestroyView.
     */
    private val binder get() = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        DisplayUtils.setScreenPreferences(dialog)
        binding = BottomSheetPasswordZoomBinding
            .inflate(layoutInflater)
        return binder.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setPeekHeight()
        bindPassword()
    }

    private fun bindPassword() {
        // Fails fast when the arguments are missing or hold no string under the key.
        val password = arguments?.getString(getPasswordKey()) ?: throw IllegalArgumentException("${getPasswordKey()} (String) must be passed in Bundle")

        binder.passwordTextView.apply() {
            ColoredPasswordTextWatcher(binder.passwordTextView)
            text = password
        }

        binder.copyTextView.setOnClickListener {
            // The listener keeps the password read above, so a copy never reads the arguments
            // again.
            copyPassword(this, password)
        }
    }

    private fun copyPassword(fragment: PasswordZoomBottomSheetDialogFragment, password: String) {
        ClipboardManager().copyToClipboard(fragment.activity, password, true, true)
    }

    private fun setPeekHeight() {
        // Sets the peek height to the constraint layout's height once it has been laid out
        val constraintLayoutView = binder.constraintLayout
        with(constraintLayoutView) {
            // A laid-out view with no pending layout already has its final height, so it can be
            // used at once.
            if (isLaidOut && !isLayoutRequested) {
                (dialog as BottomSheetDialog).behavior.peekHeight = height
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        // Removing the listener first makes it fire only once, so later relayouts
                        // leave the peek height alone.
                        v.removeOnLayoutChangeListener(this)
                        (dialog as BottomSheetDialog).behavior.peekHeight = v.height
                    }
                })
            }
        }
    }
}
