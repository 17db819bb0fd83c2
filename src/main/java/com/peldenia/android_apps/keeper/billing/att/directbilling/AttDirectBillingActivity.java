/*
 * Presents a one-product purchase screen and carries it through to a result dialog. onCreate reads
 * the product id, selected item and payment mode from the launching intent into fields. The nested
 * fragment reads the same extras on its own to choose which billing-config texts and buttons to
 * show. payWithAtt shows a progress dialog and starts an AttPurchaseTask, and verifyPurchase
 * stores the receipt and starts a PurchaseVerificationTask. The public static accessors let tasks,
 * callbacks and dialog listeners reach private members, and each result dialog calls hideProgress
 * before it appears.
 */
package com.peldenia.android_apps.keeper.billing.att.directbilling;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.peldenia.android_apps.keeper.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.LicenseActivity;
import com.peldenia.android_apps.keeper.R;

import java.util.Calendar;

import unnamed.AppPreferences;
import unnamed.AppState;
import unnamed.AttPurchaseTask;
import unnamed.AttPurchaseVerificationCallback;
import unnamed.BillingPlans;
import unnamed.KeeperDialogBuilder;
import unnamed.MessageDialogListener;
import unnamed.PurchaseErrorCancelListener;
import unnamed.PurchaseErrorPositiveListener;
import unnamed.PurchaseFailedDialogListener;
import unnamed.PurchaseSuccessDialogListener;
import unnamed.PurchaseSyncTask;
import unnamed.PurchaseVerificationTask;
import unnamed.StringUtil;

public class AttDirectBillingActivity extends BaseFragmentActivity {
    private static final String TAG = "AttDirectBillingActivity";
    /**
     * Default product, kept unless the intent carries a non-empty product id extra. It drives
     * verification, the credit-card purchase and the price lookup in the success dialog.
     */
    private String productId = "keeper_android_365";
    /**
     * Stays 1 unless the intent supplies a positive payment mode. Only the values 4 and 5 make
     * verifyPurchase send the "renew" type.
     */
    private int paymentMode = 1;
    /**
     * Set to this in onCreate. The result dialogs use it as their context, and getHostActivity
     * hands it out.
     */
    private Activity activity;
    /**
     * Filled from the intent in onCreate only when the extra is positive. The fragment reads the
     * same extra itself rather than using this field.
     */
    private int selectedItem = 0;
    /**
     * Held so hideProgress can dismiss the dialog that showProgress created. It is null until the
     * first payWithAtt.
     */
    private ProgressDialog progressDialog;

    /**
     * Lays out the purchase screen from AppState.billingConfig. It shares no fields with the
     * activity and reads the launching intent again through getActivity().
     */
    public static class AttDirectBillingFragment extends Fragment {
        private static final String TAG = "AttDirectBillingFragment";
        private View rootView;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.layout_billing_att_direct, container, false);

            return rootView;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Uses the same defaults and extra checks as the activity's onCreate, but keeps the
            // results in locals that only affect the displayed texts.
            String productId = "keeper_android_365";
            int itemSelected = 0;
            Bundle extras = getActivity().getIntent().getExtras();
            if (extras != null) {
                AppState.log(TAG, "AttDirectBillingActivity getting extras");
                if (!StringUtil.isNullOrEmpty(extras.getString("com.peldenia.android_apps.keeper.IN_APP_PRODUCT_ID"))) {
                    productId = extras.getString("com.peldenia.android_apps.keeper.IN_APP_PRODUCT_ID");
                    AppState.log(TAG, "Got product ID=" + productId);
                }

                // getInt returns 0 for a missing key, so an absent, zero or negative value leaves
                // itemSelected at 0.
                if (extras.getInt("com.peldenia.android_apps.keeper.ACTION_IN_APP_SELECTED_ITEM") > 0) {
                    itemSelected = extras.getInt("com.peldenia.android_apps.keeper.ACTION_IN_APP_SELECTED_ITEM");
                    AppState.log(TAG, "Got mItemSelected=" + itemSelected);
                }

            }

            // These are the fallback texts when itemSelected is not 0, 1 or 2. For example, an
            // extra of 3 matches no branch below and keeps them.
            String headerText = AppState.billingConfig.getHeaderText();
            String rebillText = AppState.billingConfig.getRebillText();
            String rebillExtraText = AppState.billingConfig.getRebillExtraText();

            // With no explicit selection, the product id decides. Its plan index is tested against
            // the first-option plans, then the second-option plans, and otherwise the generic
            // texts are used.
            if (itemSelected == 0) {
                int billingPlanIndex = BillingPlans.getPlanIndex(productId);
                if (BillingPlans.isFirstOptionPlan(billingPlanIndex)) {
                    headerText = AppState.billingConfig.getFirstOptionHeaderText();
                    rebillText = AppState.billingConfig.getFirstOptionRebillText();
                    rebillExtraText = AppState.billingConfig.getFirstOptionRebillExtraText();
                } else if (BillingPlans.isSecondOptionPlan(billingPlanIndex)) {
                    headerText = AppState.billingConfig.getSecondOptionHeaderText();
                    rebillText = AppState.billingConfig.getSecondOptionRebillText();
                    rebillExtraText = AppState.billingConfig.getSecondOptionRebillExtraText();
                } else {
                    headerText = AppState.billingConfig.getHeaderText();
                    rebillText = AppState.billingConfig.getRebillText();
                    rebillExtraText = AppState.billingConfig.getRebillExtraText();
                }
            } else if (itemSelected == 1) {
                headerText = AppState.billingConfig.getFirstOptionHeaderText();
                rebillText = AppState.billingConfig.getFirstOptionRebillText();
                rebillExtraText = AppState.billingConfig.getFirstOptionRebillExtraText();
            } else if (itemSelected == 2) {
                headerText = AppState.billingConfig.getSecondOptionHeaderText();
                rebillText = AppState.billingConfig.getSecondOptionRebillText();
                rebillExtraText = AppState.billingConfig.getSecondOptionRebillExtraText();
            }

            ((TextView) rootView.findViewById(R.id.textview_att_package_title)).setText(headerText);
            ((TextView) rootView.findViewById(R.id.textview_branding_desc)).setText(AppState.billingConfig.getBrandingDescription());
            final Button buttonOne = (Button) rootView.findViewById(R.id.button_one);
            final Button buttonTwo = (Button) rootView.findViewById(R.id.button_two);
            // The primary button's visibility also picks the description and the separator bar.
            // rebillText shows beside a visible button, and rebillExtraText shows when the button
            // is gone.
            if (AppState.billingConfig.isPrimaryButtonVisible()) {
                buttonOne.setText(AppState.billingConfig.getPrimaryButtonText());
                buttonOne.setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.separator_bar_one).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.textview_att_package_description)).setText(rebillText);
            } else {
                buttonOne.setVisibility(View.GONE);
                rootView.findViewById(R.id.separator_bar_one).setVisibility(View.GONE);
                ((TextView) rootView.findViewById(R.id.textview_att_package_description)).setText(rebillExtraText);
            }
            // The secondary button gets its label but is hidden in every case here.
            // showErrorDialog reuses the same label for its positive button.
            buttonTwo.setText(AppState.billingConfig.getSecondaryButtonText());
            buttonTwo.setVisibility(View.GONE);
        }
    }

    // Static accessors used by the purchase task, the verification callback and the dialog listeners
    public static String getProductId(AttDirectBillingActivity billingActivity) {
        return billingActivity.productId;
    }

    public static void verifyPurchase(AttDirectBillingActivity billingActivity, String receipt) {
        billingActivity.verifyPurchase(receipt);
    }

    public static void showPurchaseSuccess(AttDirectBillingActivity billingActivity, String planName, String productId) {
        billingActivity.showPurchaseSuccess(planName, productId);
    }

    public static void showToast(AttDirectBillingActivity billingActivity) {
        billingActivity.showToast();
    }

    public static void showPurchaseFailed(AttDirectBillingActivity billingActivity, String error) {
        billingActivity.showPurchaseFailed(error);
    }

    public static void hideProgress(AttDirectBillingActivity billingActivity) {
        billingActivity.hideProgress();
    }

    public static void showErrorDialog(AttDirectBillingActivity billingActivity, String error) {
        billingActivity.showErrorDialog(error);
    }

    public static Activity getHostActivity(AttDirectBillingActivity billingActivity) {
        return billingActivity.activity;
    }

    public static void showMessageDialog(AttDirectBillingActivity billingActivity, String message) {
        billingActivity.showMessageDialog(message);
    }

    public static int getPaymentMode(AttDirectBillingActivity billingActivity) {
        return billingActivity.paymentMode;
    }

    /**
     * Hides progress, then fills the success layout with the plan name as given and a date one
     * year from today. It also shows the price looked up by the plan index of productId and a
     * confirmation line built from the stored email_address preference. The dialog is not
     * cancelable, so it closes only through PurchaseSuccessDialogListener.
     */
    private void showPurchaseSuccess(String planName, String productId) {
        hideProgress();

        int billingPlanIndex = BillingPlans.getPlanIndex(productId);
        View alertView = getLayoutInflater().inflate(R.layout.dialog_purchase_result_success, null);
        TextView plan = (TextView) alertView.findViewById(R.id.tv_price_plan);
        plan.setText(planName);
        TextView expirationDate = (TextView) alertView.findViewById(R.id.tv_plan_expiration);
        expirationDate.setText(getExpirationDate());
        String purchaseAmount = BillingPlans.getPlanPrice(billingPlanIndex);
        TextView amount = (TextView) alertView.findViewById(R.id.tv_purchase_amount);
        amount.setText(purchaseAmount);
        TextView email = (TextView) alertView.findViewById(R.id.tv_email_authorize);
        email.setText(String.format(getString(R.string.check_email_purchase_confirmation, AppPreferences.getString("email_address"))));

        KeeperDialogBuilder builder = new KeeperDialogBuilder(activity);
        builder.setCancelable(false)
                .setTitle("Purchase Successful")
                .setView(alertView)
                .setIcon(R.drawable.msg_box_information)
                .setPositiveButton(getString(R.string.Ok), new PurchaseSuccessDialogListener(this))
                .show();
    }

    private void verifyPurchase(String receipt) {
        // The payment type, store type and receipt token are saved before the verification task is
        // created, so they are already stored when it starts.
        AppState.billingConfig.setPaymentType("att");
        AppPreferences.putString("appstore_type", "att");
        AppPreferences.putString("appstore_token", receipt);

        int billingPlan = BillingPlans.getPlanIndex(productId);

        String plType = "";

        // Only payment modes 4 and 5 mark the verification as a renewal. The default mode 1 and
        // every other value send an empty type.
        if (paymentMode == 4 || paymentMode == 5) {
            plType = "renew";
        }

        new PurchaseVerificationTask(billingPlan, AttDirectBillingActivity.this, false, plType,
                new AttPurchaseVerificationCallback(AttDirectBillingActivity.this)).execute();
    }

    /**
     * Shows the error text exactly as given under a fixed title. The dialog is not cancelable, so
     * dismissal goes through PurchaseFailedDialogListener.
     */
    private void showPurchaseFailed(String error) {
        hideProgress();

        KeeperDialogBuilder builder = new KeeperDialogBuilder(activity);
        builder.setCancelable(false)
                .setTitle("Purchase Failed")
                .setMessage(error)
                .setIcon(R.drawable.msg_box_information)
                .setPositiveButton(getString(R.string.Ok), new PurchaseFailedDialogListener(this))
                .show();
    }

    /**
     * The message sits under the feature-not-available title, and OK is handled by
     * MessageDialogListener.
     */
    private void showMessageDialog(String message) {
        hideProgress();
        new KeeperDialogBuilder(activity).setMessage(message)
                .setTitle(getString(R.string.InAppBillingActivity_PurchaseFeatureNotAvailable))
                .setPositiveButton(activity.getString(R.string.Ok), new MessageDialogListener(this))
                .show();
    }

    /**
     * A null or empty error falls back to the generic connection-error message. Cancel and the
     * secondary-button label lead to separate listeners. Any exception while building or showing
     * the dialog is swallowed, leaving the progress dialog hidden with nothing shown in its place.
     */
    private void showErrorDialog(String error) {
        hideProgress();

        try {
            KeeperDialogBuilder builder = new KeeperDialogBuilder(this);
            if (!TextUtils.isEmpty(error)) {
                builder.setMessage(error);
            } else {
                builder.setMessage(R.string.AlertDialog_ErrorConnectingMessage);
            }
            builder.setTitle(R.string.AlertDialog_PurchaseFail);
            builder.setCancelable(false);
            builder.setIcon(R.drawable.msg_box_information);
            builder.setNeutralButton(getString(R.string.Cancel), new PurchaseErrorCancelListener(this));

            builder.setPositiveButton(AppState.billingConfig.getSecondaryButtonText(), new PurchaseErrorPositiveListener(this));

            builder.show();
        } catch (Exception e) {
            // ignore
        }
    }

    private void showProgress() {
        // Shows an indeterminate dialog with an empty title. AppState.progressShowing mirrors it
        // so other code can tell that a progress dialog is up.
        progressDialog = ProgressDialog.show(this, "", getString(R.string.Please_wait), true);
        AppState.progressShowing = true;
    }

    private void hideProgress() {
        // The flag is cleared even when there is no dialog. The null and isShowing checks mean a
        // repeated call, or a call before showProgress, does nothing more.
        AppState.progressShowing = false;
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    private void showToast() {
        Toast.makeText(AttDirectBillingActivity.this, R.string.InAppBillingActivity_NotSupported, Toast.LENGTH_LONG).show();
    }

    private String getExpirationDate() {
        Calendar cal = Calendar.getInstance();
        // Calendar.add keeps the day inside the target month, so Feb 29 becomes Feb 28 of the next
        // year. The result is formatted with the device's short date format.
        cal.add(Calendar.YEAR, 1); // + 1 year expiration date
        return DateFormat.getDateFormat(this).format(cal.getTime());
    }

    @Override
    public String getScreenName() {
        return "AttDirectBillingActivity";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 808: the purchase was completed
        if (resultCode == 808) {
            new PurchaseSyncTask(activity).execute();
            AppState.handlePurchaseSuccess(activity);
            showPurchaseSuccess(getString(R.string.billing_plan_annual), productId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // activity and autoLogoutEnabled are assigned before super.onCreate, so both are in place
        // while the base class's onCreate runs.
        activity = this;
        autoLogoutEnabled = false;

        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_billing_att_direct);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            AppState.log(TAG, "AttDirectBillingActivity getting extras");
            // Each extra replaces its field initializer only when it is non-empty (the string) or
            // positive (the ints).
            if (!StringUtil.isNullOrEmpty(extras.getString("com.peldenia.android_apps.keeper.IN_APP_PRODUCT_ID"))) {
                productId = extras.getString("com.peldenia.android_apps.keeper.IN_APP_PRODUCT_ID");
                AppState.log(TAG, "Got product ID=" + productId);
            }

            if (extras.getInt("com.peldenia.android_apps.keeper.ACTION_IN_APP_SELECTED_ITEM") > 0) {
                selectedItem = extras.getInt("com.peldenia.android_apps.keeper.ACTION_IN_APP_SELECTED_ITEM");
                AppState.log(TAG, "Got mItemSelected=" + selectedItem);
            }

            if (extras.getInt("com.peldenia.android_apps.keeper.ACTION_IN_APP_PAYMENT_MODE") > 0) {
                paymentMode = extras.getInt("com.peldenia.android_apps.keeper.ACTION_IN_APP_PAYMENT_MODE");
                AppState.log(TAG, "Got payment mode=" + paymentMode);
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        return true;
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @SuppressWarnings("unused")
    public void payWithAtt(View dummy) {

        // The unused View parameter gives these methods the signature of a view click handler. The
        // progress dialog opened here stays up until one of the result dialogs calls hideProgress.
        showProgress();
        new AttPurchaseTask(AttDirectBillingActivity.this).execute();
    }

    @SuppressWarnings("unused")
    public void payWithCreditCard(View dummy) {
        // Passes the credit-card flow the "att" type along with the same productId and paymentMode
        // that the direct path uses.
        BillingPlans.startCreditCardPurchase(this, "att", productId, paymentMode);
    }

    @SuppressWarnings("unused")
    public void showKeeperTerms(View dummy) {
        // Opens LicenseActivity with the master password and license mode 3, for a result under
        // request code 13.
        Intent i = new Intent(this, LicenseActivity.class);
        i.putExtra("com.peldenia.android_apps.keeper.MASTER_PASSWORD", AppState.masterPassword);
        i.putExtra("com.peldenia.android_apps.keeper.LICENSE_MODE", 3);
        startActivityForResult(i, 13);
    }
}
