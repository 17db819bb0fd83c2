/*
 * A DialogFragment that shows an indeterminate progress spinner, tinted with an accent color, on
 * top of the current screen. Callers create it through newInstance, call showProgressBar with a
 * FragmentManager, and later call hideProgressBar. Both calls swallow window-token exceptions, and
 * showProgressBar also swallows state exceptions, so a call made too late does nothing instead of
 * crashing. The dialog dismisses itself whenever it pauses, so it is gone once the host leaves the
 * foreground.
 */
package com.peldenia.android_apps.keeper.dialogs

import android.app.Dialog
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar
import androidx.core.app.ActivityCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.peldenia.android_apps.keeper.R

class CircularProgressDialog : DialogFragment() {

    companion object {
        const val TAG = "CircularProgressDialog"

        @JvmStatic
        @JvmOverloads
        fun newInstance(cancelable: Boolean = true) = CircularProgressDialog().apply {
            isCancelable = cancelable
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NO_TITLE,
            R.style.Theme_Keeper_AC_CircularProgressDialog
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(
        R.layout.registration_progress_bar,
        container,
        false
    )

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val progressBar = view.findViewById<ProgressBar?>(R.id.dialogProgressBar)

        // accentColor is null when the fragment has no activity, and in that case the tint step
        // below is skipped.
        val accentColor = activity?.let {
            ActivityCompat.getColor(it, R.color.keeper_yellow)
        }

        if (progressBar != null && accentColor != null && progressBar.indeterminateDrawable != null) {
            // SRC_IN keeps the spinner's own shape and alpha and replaces its color with the
            // accent color.
            val pdc = PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
            progressBar.indeterminateDrawable.colorFilter = pdc
        }
    }

    override fun onPause() {
        super.onPause()
        dismiss()
    }

    fun showProgressBar(fragmentManager: FragmentManager) {
        // Returns early when this instance is already showing, so a repeated call does not add it
        // a second time.
        if (isVisible) return

        // BadTokenException (the window is gone) and IllegalStateException (for example, a commit
        // after the state was saved) are caught, and the method then returns quietly.
        try {
            val fragment = fragmentManager.findFragmentByTag(TAG)
            if(fragment == null) {
                show(fragmentManager, TAG)
            } else {
                // If a fragment with the same tag is already registered, one transaction swaps it
                // for this instance, so only one fragment is left under TAG.
                fragmentManager
                    .beginTransaction()
                    .remove(fragment)
                    .add(this, TAG)
                    .commit()
            }
        }
        catch (ex: WindowManager.BadTokenException){
            return
        } catch (ex: IllegalStateException) {
            return
        }
    }

    fun hideProgressBar() {
        // Returns only when the dialog is neither visible nor attached to a fragment manager; in
        // every other case it tries to dismiss.
        if (!isVisible && fragmentManager == null) return

        try {
            dismiss()
        }
        catch (ex: WindowManager.BadTokenException){
            return
        }
    }
}
