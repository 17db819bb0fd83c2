/*
 * Opens a record's URL in another app, showing a prompt to turn on the fill service first when
 * FillUtils asks for it. openInBrowser normalizes the URL, checks that some activity can handle
 * the VIEW intent, then either starts it directly or shows the alert. In the alert, activating
 * hands the same intent to the lifecycle observer's tour, and cancelling starts the intent
 * directly. The alert's checkbox writes a preference that decides whether the alert shows again.
 */
package com.peldenia.android_apps.keeper.common.record

import android.content.Intent
import android.net.Uri
import android.widget.CompoundButton
import androidx.fragment.app.FragmentActivity
import com.peldenia.android_apps.keeper.common.keeperfill.FillUtils
import com.peldenia.android_apps.keeper.common.keeperfill.LaunchKeeperFillLifecycleObserver
import com.peldenia.android_apps.keeper.common.util.DialogUtils
import com.peldenia.android_apps.keeper.utils.UrlUtils

class RecordLaunchUrlHelper {

    /**
     * Checkbox listener handed to each alert, forwarding every toggle to onAlertToggled.
     */
    private val onCheckedChangeListener = CompoundButton.OnCheckedChangeListener { compoundButton, isChecked ->
        onAlertToggled(compoundButton, isChecked)
    }

    fun openInBrowser(activity: FragmentActivity, urlValue: String, launchKeeperFillLifecycleObserver: LaunchKeeperFillLifecycleObserver) {
        val url: String = UrlUtils.normalizeUrl(urlValue)
        val launchIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))

        //don't let Intent try to launch Activity when there are no apps to handle it
        val list = activity.packageManager.queryIntentActivities(launchIntent, 0)
        // With no handling activity the method returns quietly, with no alert and no launch.
        if (list.size < 1) {
            return
        }

        if (FillUtils.shouldPromptToActivateKeeperFillBeforeOpeningUrl(activity)) {
            val activateListener = object : DialogUtils.FillActivateAlertListener {
                override fun onActivate() {
                    launchKeeperFillLifecycleObserver.launchKeeperFillTour(launchIntent)
                }

                override fun onCancel() {
                    activity.startActivity(launchIntent)
                }
            }
            DialogUtils.showFillActivateAlert(activity, onCheckedChangeListener, activateListener)
        } else {
            activity.startActivity(launchIntent)
        }
    }

    private fun onAlertToggled(compoundButton: CompoundButton?, isChecked: Boolean) {
        // A checked box stores false, so the alert is stored as not to be shown again.
        FillUtils.setShouldShowFastFillActivateAlert("keeperfillLaunchRecordAlert_shouldShow", !isChecked)
    }
}
