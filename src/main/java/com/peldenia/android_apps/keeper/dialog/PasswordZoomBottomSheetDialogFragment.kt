/*
 * Shows a single password in a bottom sheet, with a control that copies the password to the
 * clipboard. Callers create the sheet through newInstance, which stores the password in the
 * fragment arguments. setupPasswordTextView reads it back once the view exists and throws if it is
 * missing. The view binding is held only between onCreateView and onDestroyView. setPeekHeight
 * sets the sheet's collapsed height to the content's laid-out height, and waits for a layout pass
 * when that height is not yet known.
 */
package com.peldenia.android_apps.keeper.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import com.peldenia.android_apps.keeper.common.clipboard.ClipboardManager
import com.peldenia.android_apps.keeper.databinding.BottomSheetPasswordZoomBinding
import com.peldenia.android_apps.keeper.layout.text.ColoredPasswordTextWatcher
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.jvm.JvmStatic

class PasswordZoomBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private var _binding: BottomSheetPasswordZoomBinding? = null
    /**
     * This non-null accessor is valid only between onCreateView and onDestroyView. Reading it
     * outside that window throws a NullPointerException.
     */
    private val binding get() = _binding!!

    companion object {

        @JvmStatic
        val TAG: String = PasswordZoomBottomSheetDialogFragment::class.java.simpleName

        @JvmStatic
        val KEY_PASSWORD = "PASSWORD"

        @JvmStatic
        fun newInstance(password: String): PasswordZoomBottomSheetDialogFragment {
            return PasswordZoomBottomSheetDialogFragment().apply {
                // Keeping the password in arguments lets the framework restore it when it
                // recreates the fragment, which a constructor parameter would not survive.
                arguments = Bundle().apply {
                    putString(
                        KEY_PASSWORD,
                        password
                    )
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = BottomSheetPasswordZoomBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setPeekHeight()
        setupPasswordTextView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the destroyed view hierarchy from being held while the
        // fragment instance itself lives on.
        _binding = null
    }

    private fun setPeekHeight() {
        val constraintLayout = binding.constraintLayout
        // handled as a plain View so the layout listener below is an explicit OnLayoutChangeListener
        val constraintLayoutNonNull: View = constraintLayout
        if (ViewCompat.isLaidOut(constraintLayoutNonNull) && !constraintLayoutNonNull.isLayoutRequested) {
            // height will only be valid once the rootview is laid out
            (dialog as BottomSheetDialog).behavior.peekHeight = constraintLayoutNonNull.height
        } else {
            // If the view is not laid out yet, the peek height waits for the next layout. The
            // listener removes itself first, so later relayouts do not reset the peek height
            // again.
            constraintLayoutNonNull.addOnLayoutChangeListener(object :
                View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // updating the peek height once the view is laid out
                    view.removeOnLayoutChangeListener(this)
                    (dialog as BottomSheetDialog).behavior.peekHeight = view.height
                }
            })
        }
    }

    private fun setupPasswordTextView() {
        // A missing or null password argument falls through to the run block and throws. The
        // fragment therefore only works with a bundle like the one newInstance builds.
        arguments?.getString(KEY_PASSWORD)?.let { password ->
            binding.passwordTextView.apply {
                ColoredPasswordTextWatcher(this)
                text = password
            }

            // The click handler captures the password taken from the arguments, so it copies the
            // text that was shown, not the text view's current contents.
            binding.copyTextView.setOnClickListener {
                ClipboardManager().apply {
                    copyToClipboard(
                        activity,
                        password,
                        true,
                        true
                    )
                }
            }
        } ?: run {
            throw IllegalArgumentException("$KEY_PASSWORD (String) must be passed in Bundle")
        }
    }

}
