/*
 * Builds and shows a non-cancelable popup whose title, message and two button labels come from an
 * EmergencyCheckPopup, and logs its shown, accepted and declined events through AnalyticsEvent2.
 * Instances are made only by the nested builder, which checks the required fields before calling
 * the private constructor. show() inflates a themed layout and wires both buttons to listeners.
 * Each listener first dismisses the dialog held in the dialog field, then logs and calls the
 * matching caller listener. A window type is applied to the dialog window only when one was set.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peldenia.android_apps.keeper.EmergencyCheck;
import com.peldenia.android_apps.keeper.analytics.Analytics;
import com.yalantis.ucrop.R;

public class EmergencyCheckDialog {

    private static final String TAG = "ayn";
    private final Context context;
    private final EmergencyCheckPopup inputProvider;
    private final String analyticsId;
    private final ConfirmListener confirmListener;
    private final CancelListener cancelListener;
    private final int windowType;
    /**
     * Stays null until show() creates the dialog; dismissDialog checks it for null.
     */
    private AlertDialog dialog = null;

    private EmergencyCheckDialog(EmergencyCheckDialogBuilder builder) {
        this.context = builder.context;
        this.inputProvider = builder.inputProvider;
        this.analyticsId = builder.analyticsId;
        this.confirmListener = builder.confirmListener;
        this.cancelListener = builder.cancelListener;
        this.windowType = builder.windowType;
    }

    public void show() {
        // The popup is shown only when hasNoPopupText() returns true; otherwise nothing is shown
        // and nothing is logged.
        if(!inputProvider.hasNoPopupText()) {
            return;
        }

        // The shown event is logged before the views are built, and this one tracker instance is
        // passed to both button listeners.
        AnalyticsEvent2 analyticsEvent2 = createTracker();
        analyticsEvent2.logShown();
        int themeRes = inputProvider.getPopupThemeRes();

        View contentView = createView(themeRes);
        TextView title = contentView.findViewById(R.id.title);
        TextView message = contentView.findViewById(R.id.message);
        Button yes = contentView.findViewById(R.id.yes);
        Button no = contentView.findViewById(R.id.no);
        message.setText(inputProvider.getPopupMessage());
        yes.setText(inputProvider.getBuyButtonText());
        no.setText(inputProvider.getCancelButtonText());

        // The yes button gets the listener that logs an acceptance and calls cancelListener; the
        // no button gets the one that logs a decline and calls confirmListener.
        yes.setOnClickListener(createCancelClickListener(analyticsEvent2));
        no.setOnClickListener(createConfirmClickListener(analyticsEvent2));

        String titleText = inputProvider.getPopupTitle();
        // A title with bold markers is set as spannable text from highlightMarkers. A plain title
        // is set as is and takes the theme color for this themeRes.
        if(inputProvider.hasBoldMarkers(titleText)) {
            title.setText(inputProvider.highlightMarkers(titleText), TextView.BufferType.SPANNABLE);
        } else {
            title.setText(titleText);
            title.setTextColor(inputProvider.getThemeColor(themeRes));
        }

        KeeperAlertDialogBuilder builder = new KeeperAlertDialogBuilder(context, themeRes);
        builder.setView(contentView)
                .setIcon(2131230811)
                .setCancelable(false);
        dialog = builder.create();

        // windowType stays -1 unless the builder set it, so -1 keeps the default window type; a
        // null window also skips this step.
        if (dialog.getWindow() != null && windowType != -1) {
            dialog.getWindow().setType(windowType);
        }

        dialog.show();
    }

    private View createView(int themeRes) {
        // Wraps the context in the popup theme so the inflated layout picks up that theme's
        // attributes.
        Context contextThemeWrapper = new ContextThemeWrapper(context, themeRes);
        return View.inflate(contextThemeWrapper, 2131558483, null);
    }

    private AnalyticsEvent2 createTracker() {
        // An origin id that isAppInitiated accepts is logged as an app-initiated purchase; any
        // other id is logged as a notification.
        Analytics.AnalyticsEventType eventType = PurchaseTracking.PurchaseOrigin.isAppInitiated(analyticsId)
                ? Analytics.AnalyticsEventType.app_initiated_purchase
                : Analytics.AnalyticsEventType.notification;
        return new AnalyticsEvent2(context, eventType, analyticsId);
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private View.OnClickListener createConfirmClickListener(AnalyticsEvent2 tracker) {
        return v -> {
            // Dismisses before logging and calling back, so the caller's listener runs with the
            // popup already closed.
            dismissDialog();
            tracker.logDeclined();

            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        };
    }

    private View.OnClickListener createCancelClickListener(AnalyticsEvent2 tracker) {
        return v -> {
            dismissDialog();
            tracker.logAccepted();

            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        };
    }

    public interface ConfirmListener {
        public void onConfirm();
    }

    public interface CancelListener {
        public void onCancel();
    }

    public static class EmergencyCheckDialogBuilder {
        private Context context;
        private EmergencyCheck emergencyCheck;
        private EmergencyCheckPopup inputProvider;
        private String analyticsId;
        private ConfirmListener confirmListener;
        private CancelListener cancelListener;
        /**
         * -1 means no window type was set; show() checks for it.
         */
        private int windowType = -1;

        public EmergencyCheckDialogBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public EmergencyCheckDialogBuilder setEmergencyCheck(EmergencyCheck emergencyCheck) {
            this.emergencyCheck = emergencyCheck;
            return this;
        }

        public EmergencyCheckDialogBuilder setInputProvider(EmergencyCheckPopup inputProvider) {
            this.inputProvider = inputProvider;
            return this;
        }

        public EmergencyCheckDialogBuilder setAnalyticsId(String analyticsId) {
            this.analyticsId = analyticsId;
            return this;
        }

        public EmergencyCheckDialogBuilder setConfirmListener(ConfirmListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        public EmergencyCheckDialogBuilder setCancelListener(CancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public EmergencyCheckDialogBuilder setWindowType(int windowType) {
            this.windowType = windowType;
            return this;
        }

        public EmergencyCheckDialog build() {
            validate();
            return new EmergencyCheckDialog(this);
        }

        /**
         * context, emergencyCheck, inputProvider and analyticsId are required, while the listeners
         * and window type are optional. A missing required field makes build() throw
         * NullPointerException; for example, no inputProvider gives "payNowInputProvider may not
         * be null".
         */
        private void validate() {
            checkNotNull(context, "context");
            checkNotNull(emergencyCheck, "emergencyCheck");
            checkNotNull(inputProvider, "payNowInputProvider");
            checkNotNull(analyticsId, "analyticsId");
        }

        private void checkNotNull(Object field, String name) {
            if(field == null) {
                throw new NullPointerException(name + " may not be null");
            }
        }
    }
}
