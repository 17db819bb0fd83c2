/*
 * Payment screen that, once the phone-state permission is held, creates an NPay client, attaches
 * listeners for service items and created subscriptions, and asks it for the available services.
 * onCreate sets the ScreenState flag and onDestroy clears it, so the flag is true only while an
 * instance exists. A denied permission closes the screen before any NPay call is made.
 */
package com.peldenia.android_apps.keeper.billing.americaMovil;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.MenuItem;
import android.widget.Button;

import com.peldenia.android_apps.keeper.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.R;

import io.npay.activity.NPay;
import io.npay.hub.services.OnServiceItemReceivedListener;

import unnamed.PayButtonListener;
import unnamed.PermissionCompat;
import unnamed.ResumeMode;
import unnamed.RestoreState;
import unnamed.ScreenState;
import unnamed.ServiceItemListener;
import unnamed.StringUtils;
import unnamed.SubscriptionListener;

public class AmericaMovilPaymentActivity extends BaseFragmentActivity {

    private static final String TAG = AmericaMovilPaymentActivity.class.getSimpleName();

    /**
     * Stays 0 unless the launching intent carries a positive value under the payment-mode extra
     * key; zero or negative extras are ignored.
     */
    public int paymentMode;

    public Button payButton;

    public NPay npay;

    public BaseFragmentActivity activity;

    @Override
    public String getScreenName() {
        return TAG;
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, ResumeMode.YES);
        super.setContentView(R.layout.activity_payment_app);

        activity = this;
        hasActionbar = false;

        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getInt("com.peldenia.android_apps.keeper.ACTION_IN_APP_PAYMENT_MODE") > 0) {
            paymentMode = extras.getInt("com.peldenia.android_apps.keeper.ACTION_IN_APP_PAYMENT_MODE");
        }

        ScreenState.INSTANCE.setActive(true);

        // Starts NPay at once when the permission is already granted; otherwise this is deferred
        // to onRequestPermissionsResult with request code 10.
        requestPhonePermission();

        payButton = (Button)findViewById(R.id.npayButton);
        payButton.setOnClickListener(new PayButtonListener(this));
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onResume() {
        super.onResume(ResumeMode.YES);
    }

    @Override
    public void onDestroy() {
        ScreenState.INSTANCE.setActive(false);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Without a session token every menu item is reported as handled and nothing happens, so
        // the home button does not close the screen in that state.
        if (StringUtils.isEmpty(RestoreState.INSTANCE.getSessionToken())) {
            return true;
        }

        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                break;
            }
            default: result = false;
        }
        return result;
    }

    /**
     * Created with the instance, before onCreate runs, so it already exists when initNPay
     * registers it.
     */
    OnServiceItemReceivedListener serviceItemListener = new ServiceItemListener(this);

    protected void requestPhonePermission() {
        int permissionCheck = PermissionCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[] { Manifest.permission.READ_PHONE_STATE },
                    10
            );
        } else {
            initNPay();
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        switch (requestCode) {
            // Must match the request code passed in requestPhonePermission. An empty grant array,
            // as when the request is interrupted, is treated like a denial and finishes the
            // activity.
            case 10: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initNPay();
                } else {
                    finish();
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    private void initNPay() {
        npay = new NPay(this);
        // Both listeners are attached before the services request on the last line is issued.
        npay.setOnServiceItemReceivedListener(serviceItemListener);
        npay.setOnSubscriptionCreatedListener(new SubscriptionListener(this, npay));
        npay.getServices().getServices();
    }

}
