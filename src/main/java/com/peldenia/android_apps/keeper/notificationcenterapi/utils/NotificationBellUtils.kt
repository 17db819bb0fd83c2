/*
 * Updates the notification bell views from icon data. updateBell picks the bell image and toggles
 * the unread dot and count text. It then shows or hides the pulse view through showPulse or
 * hidePulse. Those two also start or stop the pulse drawable's animation when the drawable is
 * Animatable.
 */
package com.peldenia.android_apps.keeper.notificationcenterapi.utils

import android.graphics.drawable.Animatable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.peldenia.android_apps.keeper.notificationcenterapi.NotificationIconData
import com.peldenia.android_apps.keeper.notificationcenterapi.R

class NotificationBellUtils {

    /**
     * A drawable that is not Animatable just becomes visible without animating, and hidePulse
     * likewise only changes visibility.
     */
    fun showPulse(view: ImageView) {
        (view.drawable as? Animatable)?.start()
        view.visibility = View.VISIBLE
    }

    fun hidePulse(view: ImageView) {
        (view.drawable as? Animatable)?.stop()
        view.visibility = View.GONE
    }

    fun updateBell(
        data: NotificationIconData,
        dismissedTimestamp: Long,
        isLoggedIn: Boolean,
        pulse: ImageView,
        bell: ImageView,
        dot: ImageView,
        countView: TextView
    ) {
        // Set bell and unread indicators
        if (data.unreadCount > 0) {
            bell.setImageResource(R.drawable.bell_unread)
            dot.visibility = View.VISIBLE
            // Any count of 9 or more shows "9+", so 12 and 9 both read "9+", while 8 reads "8".
            countView.text = if (data.unreadCount > 8) "9+" else data.unreadCount.toString()
            countView.visibility = View.VISIBLE
        } else {
            bell.setImageResource(R.drawable.bell_no_unreads)
            dot.visibility = View.GONE
            countView.visibility = View.GONE
        }

        // Apply pulse visibility logic
        val shouldShowPulse = isLoggedIn &&
                data.hasQualifyingNotifications &&
                dismissedTimestamp == 0L

        // Animate (pulse) paired with the bell when shown
        if (shouldShowPulse) showPulse(pulse) else hidePulse(pulse)
    }
}
