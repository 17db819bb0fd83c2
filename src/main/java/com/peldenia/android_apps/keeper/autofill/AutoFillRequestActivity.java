/*
 * Receives an autofill request packed into its launch intent and unpacks the assist structure,
 * client state, fill event history and request id. It passes them to a FillRequestPresenter, which
 * it starts at once, along with the app-wide encryption parameters, the user locale, a package
 * blacklist from resources and the database. The presenter reports back through the
 * FillRequestCallback methods: onSuccess returns its intent as RESULT_OK and onCancel returns
 * RESULT_CANCELED, and both close the activity. Companion.createIntent writes the same four extra
 * keys that onCreate reads, so the key strings must stay in step.
 */
package com.peldenia.android_apps.keeper.autofill;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.assist.AssistStructure;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.service.autofill.FillEventHistory;

import androidx.appcompat.app.AppCompatActivity;

import io.requery.android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;
import java.util.Locale;
import java.util.Set;

import unnamed.AppEncryptionParams;
import unnamed.ArraysKt;
import unnamed.Database;
import unnamed.DefaultConstructorMarker;
import unnamed.FillRequestPresenter;
import unnamed.Intrinsics;
import unnamed.UserLocale;

/**
 * FillEventHistory belongs to the autofill API of Android O, hence the TargetApi marker on the
 * class.
 */
@TargetApi(Build.VERSION_CODES.O)
public final class AutoFillRequestActivity extends AppCompatActivity implements FillRequestPresenter.FillRequestCallback {

    public static final Companion Companion = new Companion(null);
    private static final String TAG = AutoFillRequestActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131623991);

        FillEventHistory fillEventHistory;
        Bundle clientState;
        AssistStructure assistStructure;
        int fillRequestorId;

        Intent intent = getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "intent");
        Bundle extras = intent.getExtras();
        // Without extras, every input is null and the request id is -1. When extras exist, a
        // missing id key gives getInt's default of 0 instead, and missing parcelables or bundles
        // come back null.
        if (extras == null) {
            fillEventHistory = null;
            clientState = null;
            assistStructure = null;
            fillRequestorId = -1;
        } else {
            fillEventHistory = extras.getParcelable("fill_event_history");
            clientState = extras.getBundle("client_state");
            assistStructure = extras.getParcelable("assist_structure");
            fillRequestorId = extras.getInt("fill_request_id_extra");
        }

        Context context = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, "applicationContext");
        AppEncryptionParams appEncryptionParams = AppEncryptionParams.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(appEncryptionParams, "AppEncryptionParams.INSTANCE");

        Locale locale = UserLocale.INSTANCE.getLocale();
        Intrinsics.checkNotNullExpressionValue(locale, "UserLocale.INSTANCE.locale");
        // Read again from a string-array resource each time the activity is created.
        Set<String> blacklistedPackages = getBlacklistedPackages();
        SQLiteDatabase database = Database.getDB();
        Intrinsics.checkNotNullExpressionValue(database, "Database.getDB()");
        // Started with this activity as its callback; the presenter is not kept in a field, so
        // outcomes arrive through onSuccess or onCancel.
        new FillRequestPresenter(context, assistStructure, clientState, this,
                appEncryptionParams, locale, blacklistedPackages, fillEventHistory, database, fillRequestorId).start();
    }

    @Override
    public void onSuccess(Intent result) {
        Intrinsics.checkNotNullParameter(result, "intent");
        // The result has to be set before finish() so that the caller receives the presenter's
        // intent together with RESULT_OK.
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    @Override
    public void onCancel() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Copies the resource array and converts it to a Set, so duplicate package names collapse into
     * one entry.
     */
    private Set<String> getBlacklistedPackages() {
        String[] blacklist = getResources().getStringArray(2130903044);
        Intrinsics.checkNotNullExpressionValue(blacklist, "resources.getStringArray…tfill_blacklist_packages)");
        return ArraysKt.toSet(Arrays.copyOf(blacklist, blacklist.length));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passing 0 for both animations suppresses the window transition, so the activity appears
        // and leaves without visible animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * fillEventHistory may be null, while context, assistStructure and clientState are checked
         * as non-null. The extra keys must match those read in onCreate.
         */
        public final Intent createIntent(Context context, AssistStructure assistStructure, Bundle clientState,
                                         FillEventHistory fillEventHistory, int requestorId) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(assistStructure, "assistStructure");
            Intrinsics.checkNotNullParameter(clientState, "clientState");
            Intent intent = new Intent(context, AutoFillRequestActivity.class);
            intent.putExtra("assist_structure", assistStructure);
            intent.putExtra("client_state", clientState);
            intent.putExtra("fill_event_history", fillEventHistory);
            intent.putExtra("fill_request_id_extra", requestorId);
            return intent;
        }
    }
}
