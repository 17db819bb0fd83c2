/*
 * Sends the user's Amazon receipts to the server and then runs the emergency check. sync remembers
 * an optional just-made receipt and asks PurchasingService for the full purchase history. The
 * listener registered in the constructor receives that history, appends the remembered receipt,
 * and runs an AppStorePurchaseSync on an IO thread with the stored email, the receipts and the
 * Amazon user id. The result goes to the inherited responseObserver on the main thread. Whether
 * that call succeeds or fails, the emergency check is then queued with the listener given at
 * construction.
 */
package com.peldenia.android_apps.keeper.billing.amazon;

import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;
import com.peldenia.android_apps.keeper.billing.AppStorePurchaseSync;
import com.peldenia.android_apps.keeper.billing.PurchaseSync;
import com.peldenia.android_apps.keeper.common.api.HostProvider;
import com.peldenia.android_apps.keeper.common.bi.AppStoreType;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.database.Settings;
import com.peldenia.android_apps.keeper.common.http.HttpClientUtil;
import com.peldenia.android_apps.keeper.businessintelligenceapi.EmergencyCheckListener;
import com.peldenia.android_apps.keeper.common.tasks.EmergencyCheckTask;
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AmazonPurchaseSync extends PurchaseSync {
    private static final String TAG = AmazonPurchaseSync.class.getSimpleName();

    /**
     * Set anew by each sync call and added to the next purchase updates response this instance
     * receives.
     */
    private Receipt justPurchased;

    public AmazonPurchaseSync(FragmentActivity activity, EmergencyCheckListener emergencyCheckListener) {
        super(activity, emergencyCheckListener);
        // Registered here so the response to sync's request reaches this object's listener.
        PurchasingService.registerListener(activity, purchasingListener());
    }

    public void sync() {
        sync(null);
    }

    public void sync(final Receipt justPurchased) {
        this.justPurchased = justPurchased;
        // Passing true requests the whole purchase history instead of only recent changes, so the
        // server sees every receipt.
        PurchasingService.getPurchaseUpdates(true);
    }

    private PurchasingListener purchasingListener() {
        return new PurchasingListener() {
            // Only purchase updates are used by this listener, and the other callbacks do nothing.
            @Override
            public void onUserDataResponse(UserDataResponse userDataResponse) { }

            @Override
            public void onProductDataResponse(ProductDataResponse productDataResponse) { }

            @Override
            public void onPurchaseResponse(PurchaseResponse purchaseResponse) { }

            @Override
            public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse purchaseUpdatesResponse) {
                final String amazonUserId = purchaseUpdatesResponse.getUserData().getUserId();
                // Used only to read the stored email address for the request.
                final Settings settings = new Settings(Database.getDB(), EncrypterFactory.INSTANCE);
                List<Receipt> amazonReceipts = purchaseUpdatesResponse.getReceipts();
                // Example: history [A] plus a just-purchased B sends [A, B]. The receipt is
                // appended without checking whether it is already in the list.
                if (justPurchased != null) {
                    amazonReceipts.add(justPurchased);
                }
                // fromCallable delays the HTTP work until subscription, and subscribeOn moves it
                // onto an IO thread. doFinally sits before observeOn, so the check starts after
                // either success or error, on the thread that ended the call.
                Observable.fromCallable(() -> new AppStorePurchaseSync.Builder(HostProvider.get(), new HttpClientUtil(activity.getApplicationContext()), AppStoreType.AMAZON)
                                .email(settings.getString("email_address"))
                                .amazonReceipts(amazonReceipts)
                                .amazonUserId(amazonUserId)
                                .build()
                                .process())
                        .subscribeOn(Schedulers.io())
                        .doFinally(this::executeEmergencyCheck)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(responseObserver);
            }

            // The serial executor runs queued tasks one at a time, in the order they were queued.
            private void executeEmergencyCheck() {
                new EmergencyCheckTask(activity.getApplicationContext(), emergencyCheckListener)
                        .executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            }
        };
    }
}
