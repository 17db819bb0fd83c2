/*
 * Routes a payment request, keyed by an integer mode, either to the in-app Google Play screen or
 * to a web purchase page. launchPaymentFlow reads plans and SKUs from the shared
 * EmergencyCheckHolder.emergencyCheck and may first ask the user to choose between two plans in a
 * dialog. It stores the choice in the static selectedSku and starts GooglePlayActivity with it as
 * an extra. openBuyPage builds the purchase URL from the SKU, the mode and the stored email and
 * license key, and opens it through a chooser that leaves out this app's own activities. Because
 * selectedSku is static and public, every flow and dialog click shares and overwrites it.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import com.peldenia.android_apps.keeper.EmergencyCheck;
import com.peldenia.android_apps.keeper.KeeperApp;
import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.ResultsActivity;
import com.peldenia.android_apps.keeper.analytics.Analytics;
import com.peldenia.android_apps.keeper.billing.googleplay.GooglePlayActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Utility class for helping show the payment screens and pages in the app
 */
public class PaymentLauncher {

    private static final String LOG_TAG = "atf";

    private PaymentLauncher() {}

    /**
     * SKUs that earn the promo code in openBuyPage; wrapped unmodifiable so the set cannot change
     * after class initialisation.
     */
    private static final Set<String> promoSkus;

    static {
        Set<String> tmpSet = new HashSet<>();
        tmpSet.add("keeper_android_365_promo");
        tmpSet.add("keeper_unlimited_autorenew_android_365_promo");
        tmpSet.add("keeper_unlimited_special_auto_renew");
        tmpSet.add("family_plan_discount");
        promoSkus = Collections.unmodifiableSet(tmpSet);
    }

    public static void launchPayment(Context context, int inAppPaymentMode, PaymentPrompts.AuthFailure failureScreen) {
        // The enum constant's name becomes the analytics screen id passed on to the Google Play
        // screen.
        launchPaymentFlow(context, inAppPaymentMode, failureScreen.name());
    }

    public static void launchPaymentFlow(final Context context, final int inAppPaymentMode, final String inAppScreenId) {
        AnalyticsTracker.logEvent(context, "Launch Payment Util");
        boolean isPlayStoreInstalled = isPlayStoreInstalled(context);

        // License type 3 in modes 2, 3 or 4 goes to the web page with SKU "710", which isFamilySku
        // accepts, so the page opens for the groups product; this check comes before the Play
        // Store check.
        if (EmergencyCheckHolder.emergencyCheck.getLicenseType() == 3 &&
                (inAppPaymentMode == 2 ||
                inAppPaymentMode == 4 ||
                inAppPaymentMode == 3)) {
            openBuyPage(context, "", "710", inAppPaymentMode);
        }
        else if (isPlayStoreInstalled) {
            final Intent googlePlayIntent = new Intent(context, GooglePlayActivity.class);
            googlePlayIntent.putExtra("com.peldenia.android_apps.keeper.ACTION_IN_APP_PAYMENT_MODE", inAppPaymentMode);
            // Analytics extras are added only for a non-blank screen id; the event type depends on
            // whether PaymentPrompts.AuthFailure reports the id as app-initiated.
            if(StringUtils.isNotBlank(inAppScreenId)) {
                final Analytics.AnalyticsEventType eventType;
                if(PaymentPrompts.AuthFailure.isAppInitiated(inAppScreenId)) {
                    eventType = Analytics.AnalyticsEventType.app_initiated_purchase_complete;
                } else {
                    eventType = Analytics.AnalyticsEventType.notification_complete;
                }
                googlePlayIntent.putExtra("analytics_id", inAppScreenId);
                googlePlayIntent.putExtra("analytics_event_type", eventType.name());
            }

            // If the plan data has not been downloaded, or the mode is outside 1 to 6, nothing is
            // launched at all.
            if (EmergencyCheckHolder.emergencyCheck.isDownloaded()) {

                if (inAppPaymentMode == 2 || inAppPaymentMode == 1) {
                    boolean twoStep;

                    // In mode 2 with at least one base plan, the dialog appears only with two or
                    // more base plans; otherwise (mode 1, or no base plans) it needs all five
                    // two-step strings to be non-empty. For example, mode 2 with exactly one base
                    // plan gives no dialog, and that plan's SKU is used directly.
                    if(EmergencyCheckHolder.emergencyCheck.getBasePlans().length > 0 && inAppPaymentMode == 2) {
                        twoStep = isPlayStoreInstalled && EmergencyCheckHolder.emergencyCheck.getBasePlans().length > 1;
                    } else {
                        twoStep = isPlayStoreInstalled &&
                                !TextUtils.isEmpty(EmergencyCheckHolder.emergencyCheck.getTwoStepTitle()) &&
                                !TextUtils.isEmpty(EmergencyCheckHolder.emergencyCheck.getTwoStepOption1()) &&
                                !TextUtils.isEmpty(EmergencyCheckHolder.emergencyCheck.getTwoStepOption2()) &&
                                !TextUtils.isEmpty(EmergencyCheckHolder.emergencyCheck.getTwoStepPid1()) &&
                                !TextUtils.isEmpty(EmergencyCheckHolder.emergencyCheck.getTwoStepPid2());
                    }

                    if (twoStep) {
                        String sku1;
                        String sku2;
                        CharSequence[] items;

                        // Only the first two entries are offered, even when more base plans exist.
                        if(EmergencyCheckHolder.emergencyCheck.getBasePlans().length > 1 && inAppPaymentMode == 2) {
                            EmergencyCheck.BasePlans[] basePlans = EmergencyCheckHolder.emergencyCheck.getBasePlans();
                            EmergencyCheck.BasePlans basePlan_1 = basePlans[0];
                            EmergencyCheck.BasePlans basePlan_2 = basePlans[1];
                            sku1 = basePlan_1.sku;
                            sku2 = basePlan_2.sku;

                            items = new CharSequence[]{basePlan_1.desc, basePlan_2.desc};
                        } else {
                            sku1 = EmergencyCheckHolder.emergencyCheck.getTwoStepPid1();
                            sku2 = EmergencyCheckHolder.emergencyCheck.getTwoStepPid2();

                            items = new CharSequence[]{
                                    EmergencyCheckHolder.emergencyCheck.getTwoStepOption1(),
                                    EmergencyCheckHolder.emergencyCheck.getTwoStepOption2()
                            };
                        }

                        final KeeperAlertDialogBuilder builder = new KeeperAlertDialogBuilder(context);
                        builder.setIcon(R.drawable.ic_launcher);
                        if(!TextUtils.isEmpty(EmergencyCheckHolder.emergencyCheck.getTwoStepTitle())) {
                            builder.setTitle(EmergencyCheckHolder.emergencyCheck.getTwoStepTitle());
                        } else {
                            builder.setTitle(context.getString(R.string.two_step_renew_title));
                        }
                        builder.setCancelable(true);
                        builder.setListItems(items, new AlertDialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int which) {
                                // Index 0 or 1 picks the matching SKU and index 2 forces the
                                // default; any other index keeps whatever selectedSku already
                                // held, and an empty pick also falls back to the default
                                // auto-renew SKU.
                                di.cancel();
                                if (which == 0) {
                                    selectedSku = sku1;
                                } else if (which == 1) {
                                    selectedSku = sku2;
                                } else if (which == 2) {
                                    selectedSku = "";
                                }
                                if (TextUtils.isEmpty(selectedSku)) {
                                    selectedSku = "keeper_unlimited_autorenew_android_365";
                                }

                                googlePlayIntent.putExtra("com.peldenia.android_apps.keeper.IN_APP_PRODUCT_ID", selectedSku);
                                googlePlayIntent.putExtra("com.peldenia.android_apps.keeper.ACTION_IN_APP_SELECTED_ITEM", which);

                                // Starting an activity from a context that is not an Activity
                                // requires FLAG_ACTIVITY_NEW_TASK; CLEAR_TOP is added with it.
                                if (!(context instanceof Activity)) {
                                    googlePlayIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                }

                                context.startActivity(googlePlayIntent);
                            }
                        });

                        AlertDialog dialog = builder.create();
                        if (!(context instanceof Activity)) {
                            // A non-Activity context has no activity window for the dialog, so its
                            // window type is set from UrlMatcher.getWindowType() before showing.
                            dialog.getWindow().setType(UrlMatcher.getWindowType());
                        }
                        dialog.show();
                    } else {
                        // Exactly one base plan wins over the in-app payment id; with zero or
                        // several plans the id from the check data is used, and an empty result
                        // falls back to the default SKU.
                        if (EmergencyCheckHolder.emergencyCheck.getBasePlans().length == 1) {
                            selectedSku = EmergencyCheckHolder.emergencyCheck.getBasePlans()[0].sku;
                        } else {
                            selectedSku = EmergencyCheckHolder.emergencyCheck.getInAppPaymentId();
                        }
                        if (TextUtils.isEmpty(selectedSku)) {
                            selectedSku = "keeper_unlimited_autorenew_android_365";
                        }

                        googlePlayIntent.putExtra("com.peldenia.android_apps.keeper.IN_APP_PRODUCT_ID", selectedSku);
                        if (!(context instanceof Activity)) {
                            googlePlayIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        }

                        context.startActivity(googlePlayIntent);
                    }
                } else if (inAppPaymentMode == 6) {
                    // Mode 6 passes the family plan SKU as it is, without a fallback for an empty
                    // value.
                    selectedSku = EmergencyCheckHolder.emergencyCheck.getFamilyPlanSku();
                    googlePlayIntent.putExtra("com.peldenia.android_apps.keeper.IN_APP_PRODUCT_ID", selectedSku);

                    if (!(context instanceof Activity)) {
                        googlePlayIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }

                    context.startActivity(googlePlayIntent);
                }
                else if (inAppPaymentMode == 3) {

                    // Mode 3 offers a size dialog when there are two or more file plans, listing
                    // only the first two; with one plan its SKU is used directly, and an empty SKU
                    // launches nothing.
                    boolean showDialog = EmergencyCheckHolder.emergencyCheck.getFilePlans().length > 1;

                    if (showDialog) {
                        final String googleProductId1 = EmergencyCheckHolder.emergencyCheck.getFilePlans()[0].sku;
                        final String googleProductId2 = EmergencyCheckHolder.emergencyCheck.getFilePlans()[1].sku;

                        final CharSequence[] items = {
                                EmergencyCheckHolder.emergencyCheck.getFilePlans()[0].desc,
                                EmergencyCheckHolder.emergencyCheck.getFilePlans()[1].desc
                        };
                        KeeperAlertDialogBuilder builder = new KeeperAlertDialogBuilder(context);
                        builder.setIcon(R.drawable.ic_launcher);
                        builder.setTitle(context.getString(R.string.choose_size));
                        builder.setCancelable(true);
                        builder.setListItems(items, new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                if (which == 0) {
                                    // Unlike the two-step dialog, no index forces the default
                                    // here; only an empty chosen SKU falls back to it.
                                    selectedSku = googleProductId1;
                                } else if (which == 1) {
                                    selectedSku = googleProductId2;
                                }
                                if (TextUtils.isEmpty(selectedSku)) {
                                    selectedSku = "keeper_unlimited_autorenew_android_365";
                                }

                                googlePlayIntent.putExtra("com.peldenia.android_apps.keeper.IN_APP_PRODUCT_ID", selectedSku);
                                googlePlayIntent.putExtra("com.peldenia.android_apps.keeper.ACTION_IN_APP_SELECTED_ITEM", which);

                                if (!(context instanceof Activity)) {
                                    googlePlayIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                }

                                context.startActivity(googlePlayIntent);
                            }
                        });

                        AlertDialog dialog = builder.create();
                        if (!(context instanceof Activity)) {
                            dialog.getWindow().setType(UrlMatcher.getWindowType());
                        }
                        dialog.show();
                    } else {
                        selectedSku = EmergencyCheckHolder.emergencyCheck.getFilePlans()[0].sku;

                        googlePlayIntent.putExtra("com.peldenia.android_apps.keeper.IN_APP_PRODUCT_ID", selectedSku);
                        if (!TextUtils.isEmpty(selectedSku)) {
                            if (!(context instanceof Activity)) {
                                googlePlayIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            }

                            context.startActivity(googlePlayIntent);
                        }
                    }
                } else if (inAppPaymentMode == 4) {

                    // Modes 4 and 5 each take a single base or file plan SKU and start the screen
                    // only when it is non-empty; otherwise the request ends silently.
                    selectedSku = EmergencyCheckHolder.emergencyCheck.getBasePlan().sku;

                    googlePlayIntent.putExtra("com.peldenia.android_apps.keeper.IN_APP_PRODUCT_ID", selectedSku);
                    if (!TextUtils.isEmpty(selectedSku)) {
                        if (!(context instanceof Activity)) {
                            googlePlayIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        }

                        context.startActivity(googlePlayIntent);
                    }
                } else if (inAppPaymentMode == 5) {

                    if (EmergencyCheckHolder.emergencyCheck != null) {
                        selectedSku = EmergencyCheckHolder.emergencyCheck.getFilePlan().sku;

                        googlePlayIntent.putExtra("com.peldenia.android_apps.keeper.IN_APP_PRODUCT_ID", selectedSku);
                        if (!TextUtils.isEmpty(selectedSku)) {
                            if (!(context instanceof Activity)) {
                                googlePlayIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            }

                            context.startActivity(googlePlayIntent);
                        }
                    }
                }
            }
        }
        else {
            // Without the Play Store the web page opens with an empty store type and SKU, so only
            // the license-type check in openBuyPage can switch the product to groups.
            openBuyPage(context, "", "", inAppPaymentMode);
        }
    }

    public static void openBuyPage(Context context, String storeType, String sku, int inAppPaymentMode) {

        // Starts with product "backup", purchase type "renew", no promo code and one device; each
        // check below may override these. The SKU must not be null, since every check calls a
        // method on it.
        String purchaseType = "renew";
        String promoCode = "";
        String product = "backup";

        // Group SKUs get the groups product and a group promo code; family SKUs and license type 3
        // switch only the product. A promo SKU, checked last, replaces the promo code.
        if(isGroupSku(sku)) {
            product = "groups";
            //promo code for group purchase
            promoCode = "familyplan201404";
        }

        if(isFamilySku(sku)) {
            product = "groups";
        }

        if(EmergencyCheckHolder.emergencyCheck != null && EmergencyCheckHolder.emergencyCheck.getLicenseType() == 3){
            product = "groups";
        }

        if(promoSkus.contains(sku)) {
            promoCode = "promo201404";
        }

        //number of devices for the purchase
        int numDevices = 1;
        // Any SKU containing "unlimited" gets three devices unless it also contains "non"
        // anywhere; the empty SKU from launchPaymentFlow stays at one.
        if(sku.contains("unlimited")) {
            if(!sku.contains("non")) {
                numDevices = 3;
            }
        }

        // Mode 1 gives renew, modes 4 and 5 earlyrenew and mode 3 upgrade; any other mode, such as
        // 2 or 6, keeps the default renew.
        if(inAppPaymentMode == 1) {
            purchaseType = "renew";
        } else if(inAppPaymentMode == 4) {
            purchaseType = "earlyrenew";
        } else if(inAppPaymentMode == 3) {
            purchaseType = "upgrade";
        } else if(inAppPaymentMode == 5) {
            purchaseType = "earlyrenew";
        }

        // The host comes from HostProvider and the language path segment from the app's string
        // resources; only the email is URL-encoded.
        String url = new StringBuilder()
                .append(HostProvider.getInstance().getVeltaLixHost())
                .append("/").append(KeeperApp.getAppContext().getString(R.string.language))
                .append("/")
                .append("buykeeper?")
                .append("product=")
                .append(product)
                .append("&inapp=true")
                .append("&appstore_type=")
                .append(storeType)
                .append("&num_devices=")
                .append(numDevices)
                .append("&purchase_type=")
                .append(purchaseType)
                .append("&email=")
                .append(StringUtils.urlEncode(DatabaseManager.getString("email_address")))
                .append("&subscription_code=")
                .append(DatabaseManager.getString("license_key"))
                .append("&promo_code=")
                .append(promoCode)
                .toString();
        Uri keeperUri = Uri.parse(url);

        context.startActivity(createChooserIntent(context, keeperUri));
    }

    private static Intent createChooserIntent(Context context, Uri uri) {
        Intent initialChooserIntent = new Intent(Intent.ACTION_VIEW, uri);

        PackageManager pm = context.getPackageManager();

        // Lists every activity that can view the URL so that this app's own handlers can be left
        // out of the chooser.
        List<ResolveInfo> activitiesForKeeperUrls = pm.queryIntentActivities(initialChooserIntent, 0);

        ArrayList<Intent> intentsForActivitiesToShowInChooser = new ArrayList<Intent>();

        for (int i = 0; i < activitiesForKeeperUrls.size(); i++) {

            String packageName = activitiesForKeeperUrls.get(i).activityInfo.packageName;
            //remove keeper application from chooser.
            if (!packageName.contains(ResultsActivity.class.getPackage().getName())) {
                Intent targetedIntent = new Intent(Intent.ACTION_VIEW, uri);
                targetedIntent.setPackage(packageName);
                intentsForActivitiesToShowInChooser.add(targetedIntent);
            }
        }

        // The first remaining target becomes the chooser's main intent and the rest are added as
        // initial intents; if every handler was filtered out, remove(0) throws
        // IndexOutOfBoundsException.
        Intent chooserIntent = Intent.createChooser(intentsForActivitiesToShowInChooser.remove(0), null);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentsForActivitiesToShowInChooser.toArray(new Parcelable[intentsForActivitiesToShowInChooser.size()]));

        return chooserIntent;
    }

    public static boolean isFamilySku(String sku) {
        // Matches only the exact strings "710" and "813"; a null SKU throws NullPointerException.
        return sku.equals("710") || sku.equals("813");
    }

    public static boolean isGroupSku(String sku) {
        return sku.equals("713") || sku.equals("814");
    }

    public static boolean isPlayStoreInstalled(Context context) {
        boolean result = true;
        try {
            // Looks up the Play Store package by name; only a NameNotFoundException turns the
            // result to false.
            context.getPackageManager().getApplicationInfo("com.android.vending", 0);

        } catch (PackageManager.NameNotFoundException e) {
            result = false;
        }
        return result;
    }

    /**
     * Shared by every flow and dialog click; it keeps the last SKU chosen by any call.
     */
    public static String selectedSku = "keeper_unlimited_autorenew_android_365";

    public static boolean isBillingEnabled() {
        return false;
    }
}
