/*
 * Shows the app's common dialogs in two styles. Fragment dialogs are built with
 * KeeperDialogFragment.Builder and shown through the activity's support fragment manager. Plain
 * alert dialogs are built with DismissOnPauseAlertDialogBuilder from a Context. The fast-fill
 * prompt inflates a layout with a never-show checkbox and opens an analytics session before
 * showing; it reports the user's choice both to that session and to a FillActivateAlertListener.
 * Message dialogs are routed by message type to a pay-now dialog or a standard fragment dialog,
 * and a helper restyles an alert that is already shown with the app typeface.
 */
package com.peldenia.android_apps.keeper.common.util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase;
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.common.analytics.Analytics;
import com.peldenia.android_apps.keeper.common.analytics.AnalyticsEventSession;
import com.peldenia.android_apps.keeper.common.dialogs.PayNowDialog;
import com.peldenia.android_apps.keeper.common.keeperfill.InstallationHelper;
import com.peldenia.android_apps.keeper.dialogs.DismissOnPauseAlertDialogBuilder;
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogEventReceiver;
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment;
import com.peldenia.android_apps.keeper.dialogs.MessageProperties;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils;

import java.util.Objects;

public class DialogUtils {
    public static final String TAG = DialogUtils.class.getSimpleName();

    /**
     * Non-cancelable, OK-only fragment dialog. Unlike showSimpleAlertResponse, the title and
     * message are passed as given, without null-to-empty conversion.
     */
    public static void showSimpleAlert(FragmentActivity activity, String title, String msg) {
        new KeeperDialogFragment.Builder()
                .title(title)
                .message(msg)
                .positiveButtonText(activity.getString(R.string.OK))
                .cancelable(false)
                .show(activity.getSupportFragmentManager(), "dialog_frag");
    }

    /**
     * @deprecated use {@link KeeperDialogFragment} instead
     */
    @Deprecated
    public static void showSimpleAlert(Context activity, String title, String msg) {
        // A null title or message becomes empty, and OK cancels the dialog.
        new DismissOnPauseAlertDialogBuilder(activity)
                .setTitle(StringUtil.nullToEmpty(title))
                .setMessage(StringUtil.nullToEmpty(msg))
                .setPositiveButton(activity.getString(R.string.OK), (dialog, which) -> dialog.cancel())
                .show();
    }

    /**
     * @deprecated use {@link KeeperDialogFragment.Builder} instead
     */
    @Deprecated
    public static void showSimpleAlertResponse(Context activity, String title, String msg, DialogInterface.OnClickListener clickListener) {
        // The caller's listener runs on OK in place of the fixed cancel used by showSimpleAlert.
        new DismissOnPauseAlertDialogBuilder(activity)
                .setTitle(StringUtil.nullToEmpty(title))
                .setMessage(StringUtil.nullToEmpty(msg))
                .setPositiveButton(activity.getString(R.string.OK), clickListener)
                .show();
    }

    /**
     * The receiver gets the dialog's button events. The dialog is marked non-cancelable, so the OK
     * button is the expected way out.
     */
    public static void showSimpleAlertResponse(FragmentActivity activity, String title, String msg, KeeperDialogEventReceiver.DialogEventReceiver clickListener) {
        new KeeperDialogFragment.Builder()
                .title(StringUtil.nullToEmpty(title))
                .message(StringUtil.nullToEmpty(msg))
                .positiveButtonText(activity.getString(R.string.OK))
                .setEventReceiver(clickListener)
                .cancelable(false)
                .show(activity.getSupportFragmentManager(), KeeperDialogFragment.TAG);
    }

    /**
     * Default activation path: Activate turns on fast fill through InstallationHelper. Cancel adds
     * nothing beyond the session cancel that the overload already performs.
     */
    public static void showFillActivateAlert(final Context context, final CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(onCheckedChangeListener);

        showFillActivateAlert(context, onCheckedChangeListener, new FillActivateAlertListener() {
            @Override
            public void onActivate() {
                InstallationHelper.activateFastFill(context, false, true);
            }

            @Override
            public void onCancel() { }
        });
    }

    /**
     * All three arguments must be non-null. Otherwise NullPointerException is thrown before
     * anything is inflated or shown.
     */
    public static void showFillActivateAlert(final Context context, final CompoundButton.OnCheckedChangeListener onCheckedChangeListener,
              final FillActivateAlertListener activateListener) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(onCheckedChangeListener);
        Objects.requireNonNull(activateListener);

        View activateView = View.inflate(context, R.layout.fast_fill_activate_alert, null);
        CheckBox checkNeverShow = (CheckBox) activateView.findViewById(R.id.checkNeverShow);
        // Checkbox changes go straight to the caller's listener; this method keeps no state of its
        // own for the never-show choice.
        checkNeverShow.setOnCheckedChangeListener(onCheckedChangeListener);

        // The session is initialized before the dialog appears. It is then closed by whichever
        // exit the user takes: next on Activate, and cancel on the negative button or on a back
        // press or outside touch.
        final AnalyticsEventSession session = new AnalyticsEventSession(context, Analytics.AnalyticsEventType.form_fill_setup);
        session.init();

        new DismissOnPauseAlertDialogBuilder(context)
                .setView(activateView)
                .setPositiveButton(context.getString(R.string.fastfill_popup_activate), (dialog, which) -> {
                    // Dismissing rather than cancelling keeps the cancel listener from firing, so
                    // the session is not cancelled after next() has been called.
                    dialog.dismiss();
                    session.next();
                    activateListener.onActivate();
                })
                .setNegativeButton(context.getString(R.string.fastfill_popup_cancel), (dialog, which) -> {
                    dialog.dismiss();
                    session.cancel();
                    activateListener.onCancel();
                })
                .setOnCancelListener(dialog -> session.cancel())
                .show();
    }

    /**
     * Confirm dialog with Save and Discard buttons; the listener receives the button events.
     */
    public static void showSaveChangesDialog(AppCompatActivity activity, KeeperDialogEventReceiver.DialogEventReceiver listener) {
        new KeeperDialogFragment.Builder()
                .title(activity.getString(R.string.Confirm))
                .message(activity.getString(R.string.Save_question))
                .positiveButtonText(activity.getString(R.string.Save))
                .negativeButtonText(activity.getString(R.string.discard))
                .setEventReceiver(listener)
                .show(activity.getSupportFragmentManager(), TAG);
    }

    /**
     * Message types other than PAY_NOW and STANDARD show nothing.
     */
    public static void displayMessageDialog(BaseFragmentActivity activity, MessageProperties messageProperties) {
        if (messageProperties.getMessageType() == MessageProperties.MessageType.PAY_NOW) {
            // The pay-now path passes the alert purchase-initiation id and reuses the message's
            // title, text and button labels.
            PayNowDialog.show(activity, false, AppInitiatedPurchase.Id.alert.toString(),
                    messageProperties.getTitleText(),
                    messageProperties.getMessageText(),
                    messageProperties.getPositiveText(),
                    messageProperties.getNegativeText()
            );
        } else if (messageProperties.getMessageType() == MessageProperties.MessageType.STANDARD) {
            // Here the fragment is built explicitly and then shown, whereas the other methods call
            // show directly on the builder.
            new KeeperDialogFragment.Builder()
                    .title(messageProperties.getTitleText())
                    .message(messageProperties.getMessageText())
                    .positiveButtonText(messageProperties.getPositiveText())
                    .negativeButtonText(messageProperties.getNegativeText())
                    .build()
                    .show(activity.getSupportFragmentManager(), KeeperDialogFragment.TAG);
        }
    }

    /**
     * Gives a shown alert dialog's message and buttons the app typeface; a null dialog is left
     * alone.
     */
    public static void applyKeeperTypeface(Context context, AlertDialog dialog) {
        if (dialog == null) return;
        // The views are looked up by framework ids, so they are only found once the dialog has
        // been shown and its content created.
        ResourceUtils.applyKeeperTypeface(context, (TextView) dialog.findViewById(android.R.id.message));
        ResourceUtils.applyKeeperTypeface(context, dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        ResourceUtils.applyKeeperTypeface(context, dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        ResourceUtils.applyKeeperTypeface(context, dialog.getButton(DialogInterface.BUTTON_NEUTRAL));
    }

    /**
     * Callback for the two buttons of the fast-fill prompt. Cancelling with back or an outside
     * touch calls neither method.
     */
    public interface FillActivateAlertListener {
        void onActivate();
        void onCancel();
    }
}
