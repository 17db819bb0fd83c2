/*
 * Syncs Amazon Appstore receipts with the server and then runs the app's EmergencyCheckTask. The
 * constructor registers its own PurchasingListener with PurchasingService. requestPurchaseUpdates
 * stores an optional pending receipt and asks for purchase updates. When the response arrives, its
 * receipts plus the pending one are sent with the user id and stored email through
 * AppStorePurchaseSync, and EmergencyCheckTask then runs with the listener given at construction.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;
import com.peldenia.android_apps.keeper.R;

import java.util.List;

public class PurchaseUpdateChecker {
    private final Context context;
    private EmergencyCheckTask.EmergencyCheckListener listener;
    /**
     * Set by requestPurchaseUpdates and read when the response arrives; a second request before
     * then replaces it.
     */
    private Receipt pendingReceipt;

    private PurchasingListener purchasingListener = new PurchasingListener() {
        @Override
        public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response) {
            String userId = response.getUserData().getUserId();
            final SettingsStore settingsStore = new SettingsStore(DatabaseManager.getDatabase(), CipherFactory.instance);
            final List<Receipt> receipts = response.getReceipts();
            // Appends the receipt from the purchase just made so it is sent along with the
            // returned receipts.
            if (pendingReceipt != null) {
                receipts.add(pendingReceipt);
            }
            // The receipts, the Amazon user id from the response and the email from SettingsStore
            // are sent through AppStorePurchaseSync for the Amazon store type.
            cua.b(() -> new AppStorePurchaseSync.Builder(HostProvider.getInstance(), AppStorePurchaseSync.AppStoreType.AMAZON)
                    .setEmail(settingsStore.getString("email_address"))
                    .setReceipts(receipts)
                    .setUserId(userId)
                    .build()
                    .sync()
            )
                    .b(dao.b())
                    .c(new cuf<Boolean>() {
                        @Override
                        public void b_(Boolean success) {
                        }

                        @Override
                        public void v_() {
                            new EmergencyCheckTask(context, listener).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                        }

                        @Override
                        public void a(Throwable e) {
                            // This Throwable handler shows a retry message; dismissing the dialog
                            // in any way starts EmergencyCheckTask, so the listener's check runs
                            // on both paths.
                            new AlertDialog.Builder(context)
                                    .setTitle(R.string.purchase_title)
                                    .setMessage(R.string.purchase_retry_message)
                                    .setPositiveButton(context.getResources().getString(R.string.continue_str), null)
                                    .setOnDismissListener(dialog ->
                                            new EmergencyCheckTask(context, listener).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR))
                                    .show();
                        }

                        @Override
                        public void a(cup producer) {
                        }
                    });
        }

        @Override
        public void onProductDataResponse(ProductDataResponse response) {

        }

        @Override
        public void onUserDataResponse(UserDataResponse response) {

        }

        @Override
        public void onPurchaseResponse(PurchaseResponse purchaseResponse) {

        }
    };

    public PurchaseUpdateChecker(Context context, EmergencyCheckTask.EmergencyCheckListener listener) {
        // The listener is registered before any request so the purchase-updates response can reach
        // it; it reads context and listener only when a response arrives, after both are set.
        PurchasingService.registerListener(context, purchasingListener);
        this.context = context;
        this.listener = listener;
    }

    public void fetchPurchaseUpdates(){
        requestPurchaseUpdates(null);
    }

    public void requestPurchaseUpdates(Receipt pendingReceipt){
        this.pendingReceipt = pendingReceipt;
        // Passing true asks Amazon for the full receipt history rather than only the changes since
        // the last call.
        PurchasingService.getPurchaseUpdates(true);
    }

}
