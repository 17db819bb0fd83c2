/*
 * Sends the user to rate the app in one of two ways: opening the Play Store listing through an
 * ACTION_VIEW intent, or starting the Play in-app review flow. The listing path checks the network
 * first and reports failure through a dialog or a toast. The review path is a two-step
 * asynchronous call whose failures are only logged. Each call uses the activity given to the
 * constructor and keeps no other state.
 */
package com.peldenia.android_apps.keeper.common.util

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperProvider
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.httpapi.NetworkStatus
import com.peldenia.android_apps.keeper.utils.CoreUtils
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory

class AppReviewUtils(private val activity: AppCompatActivity) {

    companion object {
        private val TAG = AppReviewUtils::class.java.simpleName
    }

    fun openPlayStoreListing() {
        // When offline, a message dialog is shown and no intent is built.
        if (NetworkStatus(activity).isNetworkAvailable()) {
            val intent = Intent(Intent.ACTION_VIEW)

            val paymentHelper = PaymentHelperProvider(activity).paymentHelper

            // The listing URI is attached only when the payment helper reports that a store update
            // is required.
            if (paymentHelper.isStoreUpdateRequired(activity)) {
                intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.peldenia.android_apps.keeper")
            }

            // If no installed app can handle the intent, a long toast says the feature is not
            // supported and nothing is started.
            if (CoreUtils.canHandleIntent(activity, intent)) {
                activity.startActivity(intent)
            } else {
                DisplayUtils
                    .createToast(activity, activity.getString(R.string.FeatureNotSupported), Toast.LENGTH_LONG)
                    .show()
            }
        } else {
            DialogUtils.showMessageDialog(activity, null, activity.getString(R.string.Wi_FiOrDCRequired))
        }
    }

    fun requestInAppReview() {
        val reviewManager = ReviewManagerFactory.create(activity)
        // Step one asks Play for a ReviewInfo, and the flow can only be launched with the
        // ReviewInfo from a successful request.
        val request = reviewManager.requestReviewFlow()

        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo: ReviewInfo = task.result

                val flow = reviewManager.launchReviewFlow(activity, reviewInfo)
                flow.addOnCompleteListener {
                    // The flow has finished. Irrespective of any result, continue routine
                    Log.d(TAG, "onReviewFlowComplete")
                }
            } else {
                // On failure only the Play error code is logged, and the user sees nothing.
                val reviewException = task.exception as ReviewException

                Log.d(TAG, reviewException.errorCode.toString())
            }
        }
    }
}
