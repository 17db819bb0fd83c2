/*
 * Shows the base-plan payment prompt when a sharing view gains focus, at most once per sharing
 * state.
 */
package unnamed;

import android.view.View;

import com.peldenia.android_apps.keeper.sharing.SharedWithFragment;

public class SharedWithFocusListener implements View.OnFocusChangeListener {
    private static final String TAG = SharedWithFocusListener.class.getSimpleName();

    private final SharedWithFragment fragment;
    private final RecordSharer2 sharingState;

    public SharedWithFocusListener(SharedWithFragment fragment, RecordSharer2 sharingState) {
        this.fragment = fragment;
        this.sharingState = sharingState;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Losing focus does nothing. The shown flag is set before the pay-now screen opens, so
        // later focus events with the same state skip it.
        if (hasFocus && AppState.instance.shouldPromptForBasePlanPayment()) {
            if (!sharingState.isBasePlanPromptShown()) {
                sharingState.setBasePlanPromptShown(true);
                PayNowLauncher.showPayNow(fragment.getHostActivity(), PurchaseAnalytics.PurchaseOrigin.share);
            }
        }
    }
}
