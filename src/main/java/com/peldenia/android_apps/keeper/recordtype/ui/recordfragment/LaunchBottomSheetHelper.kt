/*
 * Shows a bottom sheet of options for a web address, either launching it or copying it to the
 * clipboard. Launching converts the URL with StringUtil.convertToHttps, builds an ACTION_VIEW
 * intent and returns silently if no activity can handle it. Otherwise it may first show the fill
 * activation alert. Cancelling the alert starts the intent directly, and activating it hands the
 * same intent to the lifecycle observer's fill tour.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.recordfragment

import android.content.Intent
import android.net.Uri
import android.widget.CompoundButton

import androidx.fragment.app.FragmentActivity

import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.clipboard.ClipboardManager
import com.peldenia.android_apps.keeper.common.keeperfill.FillUtils
import com.peldenia.android_apps.keeper.common.keeperfill.LaunchKeeperFillLifecycleObserver
import com.peldenia.android_apps.keeper.common.util.DialogUtils
import com.peldenia.android_apps.keeper.dialogs.SimpleBottomSheetDialogFragment
import com.peldenia.android_apps.keeper.dialogs.SimpleBottomSheetDialogFragment.SimpleBottomSheetItem
import com.peldenia.android_apps.keeper.utils.StringUtil

class LaunchBottomSheetHelper(
    private val resourceProvider: ResourceProvider,
    private val activity: FragmentActivity,
    private val launchKeeperFillLifecycleObserver: LaunchKeeperFillLifecycleObserver,
) {

    // Checking the box means the alert should not be shown again.
    private val recordLaunchFastFillAlertCheckedChangeListener = CompoundButton.OnCheckedChangeListener { _, isChecked -> FillUtils.setShouldShowFastFillActivateAlert("keeperfillLaunchRecordAlert_shouldShow", !isChecked) }

    fun showLaunchUrlBottomSheet(urlValue: String) {
        SimpleBottomSheetDialogFragment()
            .setDisplayType(SimpleBottomSheetDialogFragment.DisplayType.LIST)
            .setTitle(resourceProvider.getString(R.string.web_address_options))
            .addItems(buildLaunchUrlItems(urlValue))
            .show(activity.supportFragmentManager, SimpleBottomSheetDialogFragment.TAG)
    }

    private fun buildLaunchUrlItems(urlValue: String): List<SimpleBottomSheetItem> {
        return mutableListOf<SimpleBottomSheetItem>().apply {
            add(SimpleBottomSheetItem(
                R.string.Launch,
                clickListener = { openInBrowser(urlValue) }
            ))
            add(SimpleBottomSheetItem(
                R.string.Copy,
                clickListener = { showStringCopiedMessage(urlValue, true) }
            ))
        }
    }

    private fun openInBrowser(url: String) {
        val secureUrl = StringUtil.convertToHttps(url)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(secureUrl))
        // Queries with flags 0 for activities that resolve the view intent; an empty list returns
        // before any dialog, so the startActivity calls below run only when at least one handler
        // was found.
        val list = activity.packageManager.queryIntentActivities(intent, 0)
        if (list.size < 1) {
            return
        }

        // Both dialog callbacks receive the same intent: cancel starts it at once, and activate
        // passes it to launchKeeperFillTour.
        if (FillUtils.shouldPromptToActivateKeeperFillBeforeOpeningUrl(activity)) {
            DialogUtils.showFillActivateAlert(
                activity,
                recordLaunchFastFillAlertCheckedChangeListener,
                object : DialogUtils.FillActivateAlertListener {
                    override fun onCancel() {
                        activity.startActivity(intent)
                    }

                    override fun onActivate() {
                        launchKeeperFillLifecycleObserver.launchKeeperFillTour(intent)
                    }
                }
            )
        } else {
            activity.startActivity(intent)
        }
    }

    /**
     * Creates a new ClipboardManager on every call and passes haveToast through; the Copy item
     * always passes true.
     */
    private fun showStringCopiedMessage(text: String?, haveToast: Boolean) {
        ClipboardManager().copyToClipboard(activity, text, haveToast, true)
    }
}
