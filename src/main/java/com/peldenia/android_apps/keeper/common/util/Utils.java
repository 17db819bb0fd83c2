/*
 * Static helpers for leaving the app and for opening support, review and error screens. finishAll
 * restarts the vault activity in a cleared task and clears KeyManager, guarded by
 * LoginStatus.isExiting so repeat calls do nothing. finishAllAndKillProcess then ends the process.
 * The launch methods check connectivity or whether an intent can be handled, and show a secure
 * toast or fall back to the support page. The remaining helpers map error resource ids and plan
 * types to display strings.
 */
package com.peldenia.android_apps.keeper.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperProvider;
import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.common.api.HostProvider;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.reference.activity.VaultActivityReference;
import com.peldenia.android_apps.keeper.utils.Consts;
import com.peldenia.android_apps.keeper.utils.CoreUtils;
import com.peldenia.android_apps.keeper.utils.UserLocale;
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils;

import java.util.Objects;

public class Utils {

    private static final String TAG = Utils.class.getSimpleName();

    public static void finishAllWithoutExiting(Context context) {
        Objects.requireNonNull(context);
        // A null context throws NullPointerException; the helper itself does the work.
        new FinishAllWithoutExitingHelper(context).finishAllWithoutExiting();
    }

    public static void finishAll(Context context) {
        // A null context falls back to the stored application context, which is why NEW_TASK is
        // set below.
        if (context == null) context = Consts.appContext;
        if (!LoginStatus.isExiting) {
            Intent intent = new Intent(context, VaultActivityReference.ACTIVITY_CLASS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The flag is set before startActivity and never reset here, so only the first call
            // per process starts the activity and clears the keys.
            LoginStatus.isExiting = true;
            context.startActivity(intent);
            KeyManager.getInstance().clear();
        }
    }

    public static void finishAllAndKillProcess(Context context) {
        finishAll(context);
        // finishAll only starts the activity and returns, so the process is killed right after
        // that request is sent.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void launchPostReview(AppCompatActivity context) {
        // Offline devices get an alert and no intent is built.
        if (!new NetworkStatus(context).isOnline()) {
            DialogUtils.showSimpleAlert(context, null, context.getString(R.string.Wi_FiOrDCRequired));
            return;
        }

        Intent reviewIntent = new Intent(Intent.ACTION_VIEW);
        // Without Google Play the ACTION_VIEW intent has no data URI; whether anything can handle
        // it is left to canIntentBeHandled.
        if (new PaymentHelperProvider(context)
                .getPaymentHelper()
                .hasGooglePlay(context)) {
            reviewIntent.setData(Uri.parse("market://details?id=com.peldenia.android_apps.keeper"));
        }

        if (CoreUtils.canIntentBeHandled(context, reviewIntent)) {
            context.startActivity(reviewIntent);
        } else {
            Toast toast = DisplayUtils.makeSecureToast(context, context.getString(R.string.FeatureNotSupported), Toast.LENGTH_LONG);
            toast.show();
        }
    }

    public static void launchAskQuestion(Context context) {
        if (context == null) return;

        // Stays empty if the package lookup fails, so the subject then carries no version.
        String versionString = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(
                    context.getPackageName(), 0);

            // Yields "name - code", e.g. "2.1 - 45" for versionName 2.1 and versionCode 45.
            versionString = info.versionName + " - " + info.versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        // Start with sending mail messages.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(context.getString(R.string.mailto),
                context.getString(R.string.keeper_support_email), null));
        // The subject joins a fixed prefix, the version string and the stored license key setting.
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Keeper Android " + versionString + " " +
                Database.getStringSetting("license_key"));
        emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Fall back to web support center.
        if (CoreUtils.canIntentBeHandled(context, emailIntent)) {
            context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.email)));
        } else {
            Toast toast = DisplayUtils.makeSecureToast(context, context.getString(R.string.FeatureNotSupported), Toast.LENGTH_LONG);
            toast.show();
            // With no mail handler, the toast is shown and the support page is opened as well.
            launchSupportWebsite(context);
        }
    }

    public static void launchSupportWebsite(Context context) {
        String keeperHostUrl = HostProvider.get().veltaLix();
        String url;

        // An empty or missing license key gives host/locale/support/contact; otherwise
        // subscription_code is appended with the stored key.
        if (TextUtils.isEmpty(Database.getStringSetting("license_key"))) {
            url = keeperHostUrl + "/" + UserLocale.INSTANCE.getLocale() + "/support/contact";
        } else {
            url = keeperHostUrl + "/" + UserLocale.INSTANCE.getLocale() +
                    "/support/contact?subscription_code=" + Database.getStringSetting("license_key");
        }

        boolean isActivityContext = context instanceof Activity;
        new URLHelper().launchBrowser(context, url, null, intent -> {
            // starting from outside an activity context needs a new task
            if (!isActivityContext) {
                // The flags are only added when the context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            return null;
        });
    }

    /**
     * Returns the integer stored under the given resource id as text. The first read only probes
     * whether the id exists; when it throws NotFoundException, the fallback_unknown_error value is
     * returned instead.
     */
    public static String getErrorCode(Context context, int error) {
        String errorString;
        Context appContext = context.getApplicationContext();
        Resources resources = appContext.getResources();

        try {
            resources.getInteger(error);
        } catch (Resources.NotFoundException e) {
            error = R.integer.fallback_unknown_error;
        }

        errorString = String.valueOf(resources.getInteger(error));
        return errorString;
    }

    /**
     * Maps plan types 0 to 7 to sizes, e.g. 3 gives "50 GB". Any other value gives "0" with no
     * unit.
     */
    public static String getFilePlanSizeStringFromType(int fileId) {
        if (fileId == 0) {
            return "0 GB";
        } else if (fileId == 1) {
            return "1 GB";
        } else if (fileId == 2) {
            return "10 GB";
        } else if (fileId == 3) {
            return "50 GB";
        } else if (fileId == 4) {
            return "100 GB";
        } else if (fileId == 5) {
            return "250 GB";
        } else if (fileId == 6) {
            return "500 GB";
        } else if (fileId == 7) {
            return "1000 GB";
        }

        return "0";
    }

    /** A toast whose window is kept out of screenshots when the setting asks for it. */
    public static Toast makeSecureToast(Context context, String message, int duration) {
        return DisplayUtils.makeSecureToast(context, message, duration);
    }

    /**
     * Same as the overload above, but the message is given as a string resource id.
     */
    public static Toast makeSecureToast(Context context, int resId, int duration) {
        return DisplayUtils.makeSecureToast(context, resId, duration);
    }
}
