/*
 * Holds the activity and emergency-check listener for purchase sync subclasses. It also provides a
 * default observer for a Boolean stream that ignores each value and completion and reacts only to
 * errors, by showing a transaction-failed alert. The companion lists three session token types,
 * which Java reads as a static field.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl

import androidx.fragment.app.FragmentActivity
import com.peldenia.android_apps.keeper.businessintelligenceapi.EmergencyCheckListener
import com.peldenia.android_apps.keeper.dialogs.SecureAlertDialogBuilder
import com.veltalix.proto.Authentication
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

open class PurchaseSync(
    protected val activity: FragmentActivity,
    protected val emergencyCheckListener: EmergencyCheckListener
) {
    /**
     * Protected and mutable, so a subclass can replace it; as written, the Boolean passed to
     * onNext is discarded and only onError shows anything.
     */
    protected var responseObserver: Observer<Boolean> = object : Observer<Boolean> {
        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(aBoolean: Boolean) {}

        override fun onError(e: Throwable) {
            // Every error gets the same Order Cancelled alert, whatever its type; the throwable
            // itself is neither shown nor logged.
            val context = activity.applicationContext
            SecureAlertDialogBuilder(context)
                    .setTitle(R.string.OrderCancelled)
                    .setMessage(R.string.KeeperPurchase_tranFailedMsg)
                    .setPositiveButton(activity.resources.getString(R.string.OK), null)
                    .show()
        }

        override fun onComplete() {}
    }

    companion object {
        private val TAG = PurchaseSync::class.java.simpleName

        /**
         * PurchaseSyncGetter returns this same list instance rather than a copy.
         */
        @JvmField
        val allowedSessionTokenTypes: List<Authentication.SessionTokenType> = listOf(
                Authentication.SessionTokenType.PURCHASE,
                Authentication.SessionTokenType.RESTRICT,
                Authentication.SessionTokenType.NO_RESTRICTION
        )
    }
}
