/*
 * Sends Amazon Appstore receipts, along with the user's email and Amazon user id, through an
 * AppStorePurchaseSync built with the current host, an HTTP client and the AMAZON store type. The
 * constructor registers a PurchasingListener, and sync() stores an optional just-completed receipt
 * and asks the SDK for purchase updates. The SDK answers in onPurchaseUpdatesResponse, which adds
 * the stored receipt and runs process() on an io thread. When that finishes it starts an emergency
 * check, and the result goes to the inherited responseObserver on the main thread.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl.amazon

import android.os.AsyncTask

import androidx.fragment.app.FragmentActivity

import com.amazon.device.iap.PurchasingListener
import com.amazon.device.iap.PurchasingService
import com.amazon.device.iap.model.ProductDataResponse
import com.amazon.device.iap.model.PurchaseResponse
import com.amazon.device.iap.model.PurchaseUpdatesResponse
import com.amazon.device.iap.model.Receipt
import com.amazon.device.iap.model.UserDataResponse
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppStoreType
import com.peldenia.android_apps.keeper.businessintelligenceapi.EmergencyCheckListener
import com.peldenia.android_apps.keeper.businessintelligenceimpl.AppStorePurchaseSync
import com.peldenia.android_apps.keeper.businessintelligenceimpl.PurchaseSync
import com.peldenia.android_apps.keeper.common.api.HostProvider
import com.peldenia.android_apps.keeper.common.http.HttpClientUtil
import com.peldenia.android_apps.keeper.common.tasks.EmergencyCheckTask
import com.peldenia.android_apps.keeper.settings.SettingsProvider

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AmazonPurchaseSync(activity : FragmentActivity, emergencyCheckListener : EmergencyCheckListener)
    : PurchaseSync(activity, emergencyCheckListener) {

    /**
     * Only sync assigns this, so the receipt is added to every later purchase-updates response
     * until sync is called again; null means only the SDK's receipts are sent.
     */
    private var justPurchased: Receipt? = null

    init {
        // The listener is registered in init so that it is in place before any sync call asks for
        // updates.
        PurchasingService.registerListener(activity, purchasingListener())
    }

    @JvmOverloads
    fun sync(justPurchased: Receipt? = null){
        this.justPurchased = justPurchased
        // Passing true asks the SDK for the full purchase history, not just the changes since the
        // last request, and the answer arrives asynchronously in onPurchaseUpdatesResponse.
        PurchasingService.getPurchaseUpdates(true)
    }

    private fun purchasingListener() : PurchasingListener {
        return object : PurchasingListener{
            override fun onPurchaseUpdatesResponse(result: PurchaseUpdatesResponse) {
                val userId = result.userData.userId
                val prefs = SettingsProvider(activity.applicationContext).getSettings()

                val receipts = result.receipts
                // Appends the stored receipt to the SDK-supplied list, so it is submitted together
                // with the receipts the SDK returned.
                justPurchased?.let { receipt ->
                    receipts.add(receipt)
                }

                // process() blocks on an io thread, and doFinally starts the emergency check
                // whether the sync succeeds or fails.
                Observable
                        .fromCallable {
                            AppStorePurchaseSync.Builder(HostProvider.get(), HttpClientUtil(activity.applicationContext), AppStoreType.AMAZON)
                                    .email(prefs.getString("email_address"))
                                    .amazonReceipts(receipts)
                                    .amazonUserId(userId)
                                    .build()
                                    .process()
                        }
                        .subscribeOn(Schedulers.io())
                        .doFinally {
                            executeEmergencyCheck()
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(responseObserver)
            }

            private fun executeEmergencyCheck() {
                // The serial executor queues this task behind other AsyncTasks started the same
                // way, so checks run one at a time.
                EmergencyCheckTask(activity.applicationContext, emergencyCheckListener).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
            }

            /**
             * Only purchase updates are used here, so the user, purchase and product callbacks do
             * nothing.
             */
            override fun onUserDataResponse(userDataResponse: UserDataResponse) {
            }

            override fun onPurchaseResponse(result: PurchaseResponse) {
                return
            }

            override fun onProductDataResponse(result: ProductDataResponse) {
                return
            }
        }
    }
}
