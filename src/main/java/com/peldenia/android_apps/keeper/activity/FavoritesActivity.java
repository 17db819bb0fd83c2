package com.peldenia.android_apps.keeper.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.support.wearable.view.WatchViewStub;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.service.AnimationLoaderIntentService;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import l4.e_2;

import m4.h_2;
import m4.i_2;
import m4.j_2;
import m4.k_2;
import m4.m_2;
import m4.u_2;

import org.json.JSONObject;

import model.DnaAccount;
import model.RequestType;

import util.AccountUtils;

public class FavoritesActivity extends BaseWatchActivity {
    /**
     * The records currently shown. The list is created in onCreate, replaced wholesale by
     * updateFavorites and sorted in place by showFavorites.
     */
    private List<JSONObject> favorites;
    private TextView timeView;
    private TextView titleView;
    private TextView favoritesMsg;
    private TextView statusMsg;
    private SimpleDateFormat timeFormat = null;
    private LinearLayout favoritesList;
    private RelativeLayout verificationLayout;
    private DnaAccount dnaAccount = null;
    /**
     * Kept as one shared instance because showFavorites re-sorts the list on every redraw.
     */
    private final Comparator<JSONObject> titleComparator = new TitleComparator();
    /**
     * Bound to the main looper so that handleMessage, and through it updateFavorites and every
     * view change, runs on the UI thread.
     */
    private final FavoritesHandler handler = new FavoritesHandler(Looper.getMainLooper(), this);

    /**
     * Read from the dna_two_factor_enabled extra. It stays false when the intent carries no
     * extras, and bindViews then hides the verification-code layout.
     */
    private boolean twoFactorEnabled;

    /**
     * Update favorites items
     */
    private synchronized void updateFavorites(final List<JSONObject> records) {
        // Clears the list before adding, so it holds only the latest delivered batch. When several
        // fetches reply, the last reply wins.
        favorites.clear();
        favorites.addAll(records);
        showFavorites();
    }

    private static void onTotpError(Exception ex) {
    }

    private static void onTotpSuccess(final Integer result) {
    }

    /**
     * Pushed records go to handleRecords. The same instance must reach both l in registerListener
     * and q in unregisterListener, which is why it is a final field and not a fresh lambda at each
     * call.
     */
    private final h_2.b_2 updateListener = (records) ->
            FavoritesActivity.this.handleRecords(records);

    /**
     * Called from onStart and paired with unregisterListener in onStop, so pushed records arrive
     * only between start and stop.
     */
    private void registerListener() {
        u_2.c(getApplicationContext()).l(updateListener);
    }

    private void unregisterListener() {
        u_2.c(getApplicationContext()).q(updateListener);
    }


    @Override
    public void onEnterAmbientMode(final Bundle savedInstanceState) {
        super.onEnterAmbientMode(savedInstanceState);
    }

    @Override
    public void onExitAmbientMode() {
        super.onExitAmbientMode();
    }

    @Override
    void updateTime() {
        if (timeView != null) {
            timeView.setText(timeFormat.format(new Date()));
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.favorites);
        enableAmbientMode();

        // Created before the stub listener and onStart are set up, because both lead to code that
        // reads favorites.
        favorites = new ArrayList<>();
        timeFormat = new SimpleDateFormat(getString(R.string.time_format), Locale.getDefault());

        if (getIntent().getExtras() != null) {
            twoFactorEnabled = getIntent().getExtras().getBoolean("dna_two_factor_enabled");
        }
        final FavoritesActivity activity = this;

        WatchViewStub stub = (WatchViewStub) findViewById(R.id.favorites_view_stub);
        stub.setOnLayoutInflatedListener((viewStub) -> {
            activity.bindViews(viewStub);
        });
        // The animation loader service is started here as well as in the Application's onCreate.
        startAnimationService();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Accounts are requested again on every start, so the favorites query reruns each time the
        // screen returns.
        requestAccounts();
        registerListener();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterListener();
    }

    private void bindViews(final WatchViewStub stub) {
        titleView = (TextView) findViewById(R.id.favoritesTitle);
        verificationLayout = (RelativeLayout) findViewById(R.id.verificationCodeLayout);
        statusMsg = (TextView) findViewById(R.id.statusMsg);
        favoritesMsg = (TextView) findViewById(R.id.favoritesMsg);

        favoritesList = (LinearLayout) findViewById(R.id.favoritesList);
        timeView = (TextView) findViewById(R.id.time);
        if (timeView != null) {
            timeView.setText(timeFormat.format(new Date()));
        }

        // The verification layout is hidden at bind time unless the two-factor extra was true.
        if (!twoFactorEnabled) {
            hideVerificationLayout();
        }
    }

    private void hideVerificationLayout() {
        verificationLayout.setVisibility(RelativeLayout.GONE);
    }

    private void requestAccounts() {
        final FavoritesActivity activity = this;
        // The raw result goes to onAccountsLoaded, which parses it with
        // AccountUtils.parseAccounts.
        u_2.a(this).l("keeper_handheld",
                0).b((result) -> {
            activity.onAccountsLoaded(result);
        });
    }

    /**
     * Handle the loaded accounts result
     */
    private void onAccountsLoaded(final e_2 result) {
        List<DnaAccount> accounts = AccountUtils.parseAccounts(result);
        handleAccounts(accounts);
    }

    /**
     * Handle accounts
     */
    private void handleAccounts(List<DnaAccount> dnaAccounts) {
        // There are two paths to the no-phone message: an empty account list, or a filter that
        // returns null or an empty list. Otherwise only index 0 of the filtered list is used; with
        // three filtered accounts, for example, the favorites come from the first.
        if (!dnaAccounts.isEmpty()) {
            final List<DnaAccount> filteredAccounts = AccountUtils.filterDnaAccounts(dnaAccounts);
            dnaAccount = (filteredAccounts == null || filteredAccounts.isEmpty()) ? null : filteredAccounts
                    .get(0);
            if (hasDnaAccount()) {
                queryFavorites();
            } else {
                showNoPhoneDetected();
            }
        } else {
            showNoPhoneDetected();
        }
    }

    /**
     * Show no phone detected message as account are empty
     */
    private void showNoPhoneDetected() {
        // Hides the list, the title and the verification layout, so that only the status text
        // remains visible.
        statusMsg.setText(getString(R.string.dna_no_phone_detected));
        favoritesList.setVisibility(LinearLayout.GONE);
        titleView.setVisibility(TextView.GONE);
        verificationLayout.setVisibility(RelativeLayout.GONE);
        statusMsg.setVisibility(TextView.VISIBLE);
    }

    /**
     * Handle the favorites query result
     */
    private void handleQueryResult(final m_2 dataBuffer) {
        try {
            // Three cases: a count of 0 shows the empty message; exactly 1 row, with s().F() true,
            // is fetched; any other count, such as 2, leaves the screen unchanged.
            final int rowCount = dataBuffer.getCount();
            if (rowCount == 0) {
                // Nothing to fetch
                showEmptyMessage();
            } else if (rowCount == 1 && dataBuffer.s().F()) {
                // Just one row returned
                final k_2 favoriteRecord = (k_2) dataBuffer.get(0);
                // The row is read and handed off inside try, before the finally block runs on
                // every path.
                fetchRecord(favoriteRecord);
            }
        } finally {
            // Release the buffer
            dataBuffer.e();
        }
    }

    /**
     * Handle records data changes
     */
    private void handleRecords(final j_2 records) {
        // Each item's record from u() is fetched separately, so n changed items start n
        // RecordFetcher requests.
        for (i_2 item : records) {
            final k_2 dataRecord = item.u();
            fetchRecord(dataRecord);
        }
    }

    /**
     * Fetch the record content
     */
    private void fetchRecord(k_2 record) {
        // A null record starts no fetch.
        if (record == null) {
            return;
        }

        // A new fetcher is created for each record, and each one reports back through a Messenger
        // on the main-thread handler.
        final RecordFetcher recordFetcher = new RecordFetcher(getApplicationContext(), new FavoritesMessenger(new Messenger(handler)));
        recordFetcher.fetch(record);
    }

    /**
     * Show empty message
     */
    private void showEmptyMessage() {
        // Hides both the status text and the list, so that only the no-favorites message shows.
        statusMsg.setVisibility(TextView.GONE);
        favoritesMsg.setVisibility(TextView.VISIBLE);
        favoritesList.setVisibility(LinearLayout.GONE);
    }

    /**
     * Query user favorites
     */
    private void queryFavorites() {
        // Only reached after hasDnaAccount() is true, because buildFavoritesUri dereferences
        // dnaAccount.
        final Uri favoritesUri = buildFavoritesUri();
        final FavoritesActivity activity = this;
        u_2.c(getApplicationContext())
                .n(favoritesUri)
                .f((dataBuffer) -> {
                    // Every query result goes to handleQueryResult.
                    activity.handleQueryResult(dataBuffer);
                });
    }

    /**
     * Show favorites in layout
     */
    private void showFavorites() {
        statusMsg.setVisibility(TextView.GONE);
        // A null or empty list shows the empty message instead of an empty list view.
        if (favorites == null || favorites.isEmpty()) {
            showEmptyMessage();
        } else {
            favoritesMsg.setVisibility(TextView.GONE);
            // Old rows are removed first so that a redraw does not duplicate entries.
            favoritesList.removeAllViews();
            favoritesList.setVisibility(LinearLayout.VISIBLE);
            // Sorting in place reorders the favorites field itself, which findFavoriteByUid later
            // scans.
            Collections.sort(favorites, titleComparator);
            for (final JSONObject record : favorites) {
                final ViewGroup favoriteLayout = createFavoriteView(record);
                favoritesList.addView(favoriteLayout);
            }
        }
    }

    /**
     * Build favorite layout from favorite record
     */
    private ViewGroup createFavoriteView(final JSONObject favoriteRecord) {
        // Inflated with a null parent, so the root's XML layout parameters are not applied. The
        // explicit parameters set below replace them.
        final LinearLayout favoriteLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.favorite_record_layout, null);
        // The uid tag is how recordFavoriteClick maps a tapped row back to its record.
        favoriteLayout.setTag(favoriteRecord.optString("uid"));

        final TextView favoriteTitle = (TextView) favoriteLayout.findViewById(R.id.favoriteTitle);
        favoriteTitle.setText(favoriteRecord.optString("title"));

        // Each row is full width, with its height taken from a dimension resource and equal top
        // and bottom margins.
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.favorite_layout_height));
        final int topBottomMargin = (int) getResources().getDimension(R.dimen.favorite_layout_margin_top_bottom);
        layoutParams.setMargins(0, topBottomMargin, 0, topBottomMargin);
        favoriteLayout.setLayoutParams(layoutParams);

        return favoriteLayout;
    }

    private Uri buildFavoritesUri() {
        return new Uri.Builder()
                .scheme("wear")
                .authority(dnaAccount.getAccountId())
                .path("/favorites")
                .build();
    }

    private JSONObject findFavoriteByUid(final String uid) {
        // Returns null for a null list, a null uid or no match, and openFavoriteDetail then does
        // nothing.
        if (favorites == null || uid == null) {
            return null;
        }

        // A linear scan that returns the first record whose uid string equals the given uid.
        for (int i = 0; i < favorites.size(); i++) {
            final JSONObject favorite = favorites.get(i);
            final String favoriteUid = favorite.optString("uid");
            if (uid.equals(favoriteUid)) {
                return favorites.get(i);
            }
        }

        return null;
    }

    private boolean hasDnaAccount() {
        return dnaAccount != null;
    }

    /**
     * Called when favorite click event is triggered
     */
    public void recordFavoriteClick(final View view) {
        // Reads the uid tag that createFavoriteView set on the row.
        final String favoriteUid = (String) view.getTag();
        final JSONObject favorite = findFavoriteByUid(favoriteUid);
        openFavoriteDetail(favorite);
    }

    /**
     * Send a request to generate a verification code
     */
    public void viewVerificationCode(final View view) {
        // Passes null settings; requestTotp forwards them unchanged.
        requestTotp(RequestType.GenerateTotp, null);
    }

    private void requestTotp(final RequestType requestType, final byte[] settings) {
        // Without an account, only the status text is updated. The view lookup tolerates a missing
        // statusMsg.
        if (!hasDnaAccount()) {
            final TextView status = (TextView) findViewById(R.id.statusMsg);
            if (status != null) {
                status.setText(getString(R.string.dna_no_phone_detected));
            }
            return;
        }
        // Sends the account id, the request type's numeric value and the settings. Results go to
        // onTotpSuccess and failures to onTotpError.
        u_2.d(getApplicationContext()).l(dnaAccount.getAccountId(),
                requestType.getValue(),
                settings)
                .f(result -> {
                    onTotpSuccess(result);
                })
                .d(ex -> {
                    onTotpError(ex);
                });
    }

    private void startAnimationService() {
        AnimationLoaderIntentService.start(this);
    }

    private void openFavoriteDetail(final JSONObject favorite) {
        if (favorite != null) {
            Intent intent = new Intent(this, ViewFavoriteActivity.class);
            // The whole record travels as a JSON string under the record_json extra.
            intent.putExtra("record_json", favorite.toString());
            // If a ViewFavoriteActivity is already in the task, CLEAR_TOP removes the activities
            // above it instead of stacking another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * A static nested class, so it holds no implicit reference to the activity. The weak reference
     * lets a finished activity be collected.
     */
    private static class FavoritesHandler extends Handler {

        private final String tag = FavoritesHandler.class.getSimpleName();
        private final WeakReference<FavoritesActivity> activityRef;

        FavoritesHandler(Looper mainLooper, FavoritesActivity activity) {
            super(mainLooper);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final Bundle bundle = msg.getData();
            // Parsing happens before the reference check, so messages that arrive after collection
            // are parsed and then dropped.
            final List<JSONObject> records = FavoritesMessenger.parseFavorites(bundle);

            if (activityRef.get() != null) {
                deliverFavorites(activityRef.get(), records);
            }
        }
    }

    /**
     * Takes a raw List and passes it to updateFavorites as the new contents.
     */
    static void deliverFavorites(FavoritesActivity activity, List records) {
        activity.updateFavorites(records);
    }

    private static class TitleComparator implements Comparator<JSONObject> {
        @Override
        public int compare(JSONObject lhs, JSONObject rhs) {
            String lhsTitle = lhs.optString("title");
            String rhsTitle = rhs.optString("title");
            // String.compareTo is case-sensitive: "Zoo" sorts before "apple" because uppercase
            // letters have lower code points.
            return lhsTitle.compareTo(rhsTitle);
        }
    }
}
