package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.businessintelligenceimpl.googleplay.GooglePlayActivity;
import com.peldenia.android_apps.keeper.common.reference.activity.GooglePlayActivityReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class SubscriptionPurchaseTest extends StandInScreenTest {
    /**
     * Job 55: the Play Store payment screen, opened for the base plan as the upgrade opens it, meets a device whose
     * billing service does not answer: it offers to try again ("order cancelled") and nothing is bought.
     */
    @Test
    public void purchaseWithoutBillingIsCancelledAndNothingBought() throws Exception {
        registerThroughScreens();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GooglePlayActivityReference.ACTIVITY_CLASS)
                .putExtra("in_app_payment_mode", 2);
        GooglePlayActivity activity = Robolectric.buildActivity(GooglePlayActivity.class, intent).setup().visible().get();
        String cancelled = activity.getString(R.string.InAppPurchaseCancelled);
        Dialog dialog = await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog() : null, () -> "no dialog; " + screens(activity));
        assertEquals(cancelled, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(activity.isPurchaseSuccess());
    }
}
