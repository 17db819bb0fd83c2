package com.peldenia.android_apps.keeper.autofill.save;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.KeyDerivation;
import unnamed.SaveRequestProcessor;
import unnamed.UserLocale;

@TargetApi(Build.VERSION_CODES.O)
@Metadata(
    mv = {1, 1, 13}, d1 = "\u00001\n\u0002\u0018\u0002\n\u0002\u0018"
        + "\u0002\n\u0002\b\u0002\n\u0002\b\u0003\n\u0002\u0010\u0002\n"
        + "\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n"
        + "\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002*\u0001\u0004\b"
        + "\u0007\u0018\0 \u00102\u00020\u0001:\u0001\u0010B\u0005\u00a2"
        + "\u0006\u0002\u0010\u0002J\u0010\u0010\u0006\u001a\u00020\u00072\u0006"
        + "\u0010\b\u001a\u00020\tH\u0002J\u0012\u0010\n\u001a\u00020\u00072\b"
        + "\u0010\u000b\u001a\u0004\u0018\u00010\fH\u0014J\b\u0010\r\u001a"
        + "\u00020\u0007H\u0014J\n\u0010\u000e\u001a\u0004\u0018\u00010\u000fH"
        + "\u0002R\u0010\u0010\u0003\u001a\u00020\u0004X\u0082\u0004\u00a2"
        + "\u0006\u0004\n\u0002\u0010\u0005\u00a8\u0006\u0011",
    d2 = {
        "Lcom/peldenia/android_apps/keeper/autofill/save/SaveRequestActivity;",
        "Landroidx/appcompat/app/AppCompatActivity;",
        "()V", "saveRequestCallback",
        "com/peldenia/android_apps/keeper/autofill/save/SaveRequestActivity$saveRequestCallback"
        + "$1", "Lcom/peldenia/android_apps/keeper/autofill/save/SaveRequestActivity$saveRequestCallback$1;",
        "displayErrorMessage", "", "message", "", "onCreate", "savedInstanceState", "Landroid/os/Bundle;",
        "onPause", "retrieveKeeperAutofillSaveRequest",
        "Lcom/peldenia/android_apps/keeper/autofill/save"
        + "/KeeperAutofillSaveRequest;", "Companion",
        "app_gplayProductionRelease"
})
public final class SaveRequestActivity extends AppCompatActivity {
    private final SaveRequestActivity.saveRequestCallback saveRequestCallback;
    public static final SaveRequestActivity.Companion Companion = new SaveRequestActivity.Companion((DefaultConstructorMarker) null);
    private static final java.lang.String TAG;

    private final void displayErrorMessage(java.lang.String message) {
        android.widget.Toast.makeText(
                this, message,
                android.widget.Toast.LENGTH_LONG
        )
            .show();
    }

    private final com.peldenia.android_apps.keeper.autofill.save.KeeperAutofillSaveRequest
    retrieveKeeperAutofillSaveRequest() {
        return this.getIntent()
                .hasExtra("keeper_autofill_save_request") ? this.getIntent()
                .getParcelableExtra("keeper_autofill_save_request")
                : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2131623979);
        KeeperAutofillSaveRequest request = this.retrieveKeeperAutofillSaveRequest();
        Object processorCompanion = SaveRequestProcessor.Companion;
        Context applicationContext = this.getApplicationContext();

        SaveRequestProcessor.Callback callback = this.saveRequestCallback;
        KeyDerivation keyDerivation = KeyDerivation.INSTANCE;
        Locale locale = UserLocale.INSTANCE.getLocale();
        new SaveRequestProcessor(applicationContext, request, callback, keyDerivation, locale).start();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.overridePendingTransition(0, 0);
    }

    // Lets the save callback show an error toast on this activity.
    public static final void access$displayErrorMessage(
            SaveRequestActivity $this,
            java.lang.String message
    ) {
        $this.displayErrorMessage(message);
    }

    static {
        TAG = SaveRequestActivity.class.getSimpleName();
    }

    public SaveRequestActivity() {
        this.saveRequestCallback = new SaveRequestActivity.saveRequestCallback();
    }

    @Metadata(
        mv = {1, 1, 13}, d1 = "\0&\n\u0002\u0018\u0002"
            + "\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b"
            + "\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002"
            + "\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b"
            + "\u0002\u00a2\u0006\u0002\u0010\u0002J\u0016\u0010\u0007\u001a\u00020\b2"
            + "\u0006\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\fR\u000e\u0010"
            + "\u0003\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0R\u0016\u0010\u0005\u001a"
            + "\n \u0006*\u0004\u0018\u00010\u00040\u0004X\u0082\u0004\u00a2\u0006\u0002\n"
            + "\0\u00a8\u0006\r",
        d2 = {
            "Lcom/peldenia/android_apps/keeper/autofill/save"
                + "/SaveRequestActivity$Companion;", "",
            "()V", "KEEPER_AUTOFILL_SAVE_REQUEST", "",
            "TAG", "kotlin.jvm.PlatformType",
            "createIntent", "Landroid/content/Intent;",
            "context", "Landroid/content/Context;",
            "keeperAutofillSaveRequest",
            "Lcom/peldenia/android_apps/keeper/autofill/save/KeeperAutofillSaveRequest;",
            "app_gplayProductionRelease"
    })
    public static final class Companion {
        public final Intent createIntent(Context context, KeeperAutofillSaveRequest keeperAutofillSaveRequest) {
            Intent intent = new Intent(context, SaveRequestActivity.class);
            intent.putExtra("keeper_autofill_save_request", (Parcelable) keeperAutofillSaveRequest);
            return intent;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    public final class saveRequestCallback
            implements SaveRequestProcessor.Callback {
        @Override
        public void onFinished() {
            SaveRequestActivity.this.finish();
        }

        @Override
        public void onError(java.lang.String message) {
            SaveRequestActivity.access$displayErrorMessage(
                    SaveRequestActivity.this,
                    message == null ? "" : message
            );
            SaveRequestActivity.this.finish();
        }

        @Override
        public void onCancelled() {
            SaveRequestActivity.this.finish();
        }
    }
}
