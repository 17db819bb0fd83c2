/*
 * Holds static view helpers. One widens a child's tap area through its parent's TouchDelegate, one
 * raises the Snackbar text line limit, and one runs a callback once after the next global layout.
 */
package com.peldenia.android_apps.keeper.utilsui

import android.graphics.Rect
import android.util.TypedValue
import android.view.TouchDelegate
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar

class ViewUtils {
    companion object {
        /**
         * Expand the touch area of a target view
         *
         * @param view     Target view
         * @param parent   Parent view of target view
         * @param min      Extra touch area on each side in dp
         */
        @JvmStatic
        fun touchDelegate(view: View?, parent: View?, min: Int) {
            if (parent == null || view == null) return

            // Posting defers the work until after the pending layout, so getHitRect reads the
            // child's laid-out bounds within the parent.
            parent.post {

                val rect = Rect()
                view.getHitRect(rect)

                // The negated dp value becomes a negative inset, which grows the rect. For
                // example, min 8 at density 2 gives -16, so the rect grows by 16 px on each side.
                val inset = (-TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    min.toFloat(),
                    view.context.resources.displayMetrics
                )).toInt()
                rect.inset(inset, inset)

                // A parent holds only one TouchDelegate, so a later call on the same parent
                // replaces this one.
                parent.touchDelegate = TouchDelegate(rect, view)
            }
        }

        fun increaseSnackbarTextLines(snackbar: Snackbar?) {
            snackbar ?: return

            val snackBarView: View = snackbar.view
            val snackTextView = snackBarView.findViewById<View>(com.google.android.material.R.id.snackbar_text) as TextView
            snackTextView.maxLines = 5
        }

        @JvmStatic
        fun executeOnLayout(view: View?, callback: Runnable?) {
            if (view == null) return
            view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself so the callback runs after the first global
                    // layout only. Posting then runs the callback after that layout pass ends.
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    view.post(callback)
                }
            })
        }

        const val VIEW_CLICK_DELAY_FOR_ANIMATION_EFFECT = 200L
    }

}
