/*
 * Builds and shows a pay-now alert from an inflated custom layout, with its text, theme and
 * styling supplied by a PayNowInputProvider and a PayNowViewHelper. Callers set everything through
 * the nested Builder, whose build() rejects a null context, emergencyCheck, input provider, view
 * helper or analytics id. showDialog opens an analytics session and wires the two buttons. Each
 * button dismisses the stored AlertDialog, records next() or cancel(), and then runs the caller's
 * optional processor. The created dialog is kept in the alert field so the click listeners can
 * dismiss it later.
 */
package com.peldenia.android_apps.keeper.common.dialogs;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase;
import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.common.analytics.Analytics;
import com.peldenia.android_apps.keeper.common.analytics.AnalyticsEventSession;
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheck;
import com.peldenia.android_apps.keeper.dialogs.DismissOnPauseAlertDialogBuilder;

public class PayNowAlertDialog {

    private static final String TAG = PayNowAlertDialog.class.getSimpleName();

    /**
     * Sentinel meaning no window type override; any other value is applied to the dialog window
     * before it shows.
     */
    private static final int NO_WINDOW_TYPE_SET = -1;

    private final Context context;
    private final PayNowInputProvider payNowInputProvider;
    private final PayNowViewHelper payNowViewHelper;
    private final String analyticsId;
    private final NegativeButtonProcessor negativeButtonProcessor;
    private final PositiveButtonProcessor positiveButtonProcessor;
    private final int windowType;

    /**
     * Null until showDialog creates the dialog, which is why dismissDialog checks it.
     */
    private AlertDialog alert = null;

    private PayNowAlertDialog(Builder builder) {
        context = builder.context;
        payNowInputProvider = builder.payNowInputProvider;
        payNowViewHelper = builder.payNowViewHelper;
        analyticsId = builder.analyticsId;
        negativeButtonProcessor = builder.negativeButtonProcessor;
        positiveButtonProcessor = builder.positiveButtonProcessor;
        windowType = builder.windowType;
    }

    public void showDialog() {
        // If any text field is missing, nothing is shown and no analytics session is opened.
        if (!payNowInputProvider.allTextFieldsExist()) {
            return;
        }

        AnalyticsEventSession purchaseEvent = createAnalyticsEvent();
        purchaseEvent.init();

        int theme = payNowInputProvider.getTheme();

        View dialogView = inflatePayNowLayout(theme);

        TextView title = dialogView.findViewById(R.id.title);
        TextView message = dialogView.findViewById(R.id.message);
        Button positive = dialogView.findViewById(R.id.positive);
        Button negative = dialogView.findViewById(R.id.negative);

        // Custom-button mode hides the negative button; the positive label is replaced further
        // down, after the common text is set, so that override wins.
        if (payNowInputProvider.shouldUseCustomButtons()) {
            negative.setVisibility(View.GONE);
        }

        message.setText(payNowInputProvider.getAlertMessage());
        positive.setText(payNowInputProvider.getAlertBuy());
        negative.setText(payNowInputProvider.getAlertCancel());

        positive.setOnClickListener(createPositiveButtonClickListener(purchaseEvent));
        negative.setOnClickListener(createNegativeButtonClickListener(purchaseEvent));

        String alertTitle = payNowInputProvider.getAlertTitle();
        // A title flagged by the view helper gets spannable styling from
        // styleDoubleAsterisksTitle. Only a plain title can take the dire-alert colour, so a
        // styled dire title keeps its default colour.
        if (payNowViewHelper.shouldReplaceAsterisksWithIcons(alertTitle)) {
            title.setText(payNowViewHelper.styleDoubleAsterisksTitle(alertTitle), TextView.BufferType.SPANNABLE);
        } else {
            title.setText(alertTitle);
            if (payNowInputProvider.isDireAlert()) {
                title.setTextColor(ContextCompat.getColor(context, payNowViewHelper.getDireAlertColorRes()));
            }
        }

        if (payNowInputProvider.shouldUseCustomButtons()) {
            positive.setText(context.getString(R.string.learnmo));
        }

        // setCancelable(false) blocks back-press and outside-touch dismissal, which leaves the two
        // buttons as the user's way to close the dialog.
        DismissOnPauseAlertDialogBuilder builder = new DismissOnPauseAlertDialogBuilder(context, theme);
        builder.setView(dialogView)
                .setIcon(R.mipmap.ic_launcher)
                .setCancelable(false);
        alert = builder.create();
        // A window type is applied only when the caller set one and the dialog has a window; for
        // example, the default windowType of -1 leaves the window untouched.
        if (alert.getWindow() != null && windowType != NO_WINDOW_TYPE_SET) {
            alert.getWindow().setType(windowType);
        }

        alert.show();
    }

    /**
     * Inflating through a ContextThemeWrapper lets the layout's views pick up the same theme the
     * dialog is built with.
     */
    private View inflatePayNowLayout(int theme) {
        return View.inflate(new ContextThemeWrapper(context, theme), R.layout.dialog_pay_now, null);
    }

    private AnalyticsEventSession createAnalyticsEvent() {
        // An id that AppInitiatedPurchase.Id accepts as valid is logged as an app-initiated
        // purchase; any other string falls back to the notification event type.
        Analytics.AnalyticsEventType payNowPurchaseEventType = AppInitiatedPurchase.Id.isValid(analyticsId) ? Analytics.AnalyticsEventType.app_initiated_purchase : Analytics.AnalyticsEventType.notification;
        return new AnalyticsEventSession(context, payNowPurchaseEventType, analyticsId);
    }

    private void dismissDialog() {
        if (alert != null) {
            alert.dismiss();
        }
    }

    /**
     * The listener dismisses first, then cancels the session, then runs the optional processor, so
     * the processor finds the dialog already closed.
     */
    private View.OnClickListener createNegativeButtonClickListener(final AnalyticsEventSession purchaseEvent) {
        return v -> {
            dismissDialog();
            purchaseEvent.cancel();

            if (negativeButtonProcessor != null) {
                negativeButtonProcessor.process();
            }
        };
    }

    /**
     * Follows the same order as the negative listener, but advances the session with next()
     * instead of cancelling it.
     */
    private View.OnClickListener createPositiveButtonClickListener(final AnalyticsEventSession purchaseEvent) {
        return v -> {
            dismissDialog();
            purchaseEvent.next();

            if (positiveButtonProcessor != null) {
                positiveButtonProcessor.process();
            }
        };
    }

    /**
     * Collects the dialog's inputs. windowType defaults to the no-override sentinel, and either
     * button processor may stay null.
     */
    public static class Builder {
        private Context context;
        private EmergencyCheck emergencyCheck;
        private PayNowInputProvider payNowInputProvider;
        private PayNowViewHelper payNowViewHelper;
        private String analyticsId;
        private NegativeButtonProcessor negativeButtonProcessor;
        private PositiveButtonProcessor positiveButtonProcessor;
        private int windowType = NO_WINDOW_TYPE_SET;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder emergencyCheck(EmergencyCheck emergencyCheck) {
            this.emergencyCheck = emergencyCheck;
            return this;
        }

        public Builder payNowInputProvider(PayNowInputProvider payNowInputProvider) {
            this.payNowInputProvider = payNowInputProvider;
            return this;
        }

        public Builder payNowViewHelper(PayNowViewHelper payNowViewHelper) {
            this.payNowViewHelper = payNowViewHelper;
            return this;
        }

        public Builder analyticsId(String analyticsId) {
            this.analyticsId = analyticsId;
            return this;
        }

        public Builder negativeButtonProcessor(NegativeButtonProcessor negativeButtonProcessor) {
            this.negativeButtonProcessor = negativeButtonProcessor;
            return this;
        }

        public Builder positiveButtonProcessor(PositiveButtonProcessor positiveButtonProcessor) {
            this.positiveButtonProcessor = positiveButtonProcessor;
            return this;
        }

        public Builder windowType(int windowType) {
            this.windowType = windowType;
            return this;
        }

        public PayNowAlertDialog build() {
            checkRequiredArgs();
            return new PayNowAlertDialog(this);
        }

        private void checkRequiredArgs() {
            checkNotNull(context, "context");
            checkNotNull(emergencyCheck, "emergencyCheck");
            checkNotNull(payNowInputProvider, "payNowInputProvider");
            checkNotNull(payNowViewHelper, "payNowViewHelper");
            checkNotNull(analyticsId, "analyticsId");
        }

        /**
         * Throws NullPointerException naming the missing field, for example "context may not be
         * null".
         */
        private void checkNotNull(Object object, String object_name) {
            if (object == null) {
                throw new NullPointerException(object_name + " may not be null");
            }
        }
    }

    public interface NegativeButtonProcessor {
        void process();
    }

    public interface PositiveButtonProcessor {
        void process();
    }
}
