/*
 * Takes a deep-link URI from the launching Intent and passes it to LinkRouter, along with session
 * state, key setup status and an account store. This activity is the router's listener. Each
 * callback opens the matching screen or MainService, and all but onEmailVerification then finish
 * the activity. If the Intent has no data, the activity finishes at once. A result for request
 * code 1 either routes a returned URI again or falls back to ResultsActivity.
 */
package com.peldenia.android_apps.keeper;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.peldenia.android_apps.keeper.fastfill.MainService;
import com.peldenia.android_apps.keeper.login.LoginToken;
import com.peldenia.android_apps.keeper.registration.NewRegistrationActivity;
import com.peldenia.android_apps.keeper.sharing.folders.SharedFolderActivity;

import unnamed.AccountState;
import unnamed.AccountStore;
import unnamed.DeviceUtils;
import unnamed.KeyStore2;
import unnamed.LinkRouter;
import unnamed.SharedSettings;

public class ParseDeepLinkActivity extends AppCompatActivity implements LinkRouter.LinkListener {
    public static final String TAG = ParseDeepLinkActivity.class.getSimpleName();

    /**
     * Set in handleUri before routing, because onMainService forwards this URI rather than reading
     * the Intent again.
     */
    protected Uri dataUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parse_emergency_access_link_activity);

        Intent intent = getIntent();

        if ((intent != null) && (intent.getData() != null)) {
            handleUri(intent.getData());

        } else {
            finish();
        }
    }

    private void handleUri(Uri data) {
        dataUri = data;
        // The login flag is refreshed before the router reads AccountState, so a timed-out session
        // is routed as logged out.
        AccountState.instance.setLoggedIn(!AccountState.instance.isSessionTimedOut());

        LinkRouter linkRouter = new LinkRouter(dataUri.toString(), dataUri.getHost(),
                KeyStore2.instance.needsSetup(), AccountState.instance, new AccountStore(this, SharedSettings.INSTANCE), this);

        linkRouter.route();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 with RESULT_OK is handled. Any other result leaves this activity
        // open.
        if (1 == requestCode && RESULT_OK == resultCode) {
            if (data != null && data.getData() != null) {
                handleUri(data.getData());

            } else {
                // With no URI in the result, ResultsActivity is asked to run the emergency check
                // and an automatic sync.
                Intent intent = new Intent(this, ResultsActivity.class);
                intent.putExtra("run_emergency_check", true);
                intent.putExtra("auto_internet_sync", true);
                startActivity(intent);

                finish();
            }
        }
    }

    @Override
    public void onMainService() {
        Intent forworder = new Intent(ParseDeepLinkActivity.this, MainService.class);
        forworder.setData(dataUri);

        startService(forworder);
        finish();
    }

    @Override
    public void onEmailVerification(String email) {
        // The email is ignored, and this activity is not finished here, unlike in the other
        // callbacks.
        DeviceUtils.startResultsActivity(this);
    }

    @Override
    public void onDefaultRoute(String email, String verificationCode) {
        Intent routeIntent = createIntent(ResultsActivity.class);
        routeIntent.putExtra("extra_email", email);
        routeIntent.putExtra("extra_verification_code", verificationCode);

        startActivity(routeIntent);
        finish();
    }

    @Override
    public void onVerification(String email, String verificationCode) {
        Intent intent = createIntent(NewRegistrationActivity.class);
        intent.putExtra("login_token_extra", new LoginToken(email));
        intent.putExtra("GROUP_VERIFICATION_CODE", verificationCode);
        // These two flags are distinct single bits, so adding them gives the same value as OR.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);

        finish();
    }

    @Override
    public void onDetail(String recordUid) {
        Intent intent = createIntent(DetailLoadActivity.class);
        intent.putExtra("record_server_uid", recordUid);

        startActivity(intent);

        finish();
    }

    @Override
    public void onSharedFolder(String folderUid) {
        Intent intent = createIntent(SharedFolderActivity.class);
        intent.putExtra("sharedFolderUid", folderUid);
        intent.putExtra("sync_before_loading", true);

        startActivity(intent);

        finish();
    }

    @Override
    public void onBuy() {
        // Reuses the launching Intent, extras included, and retargets it. Even after a re-route
        // from onActivityResult, this is still the original Intent and its original URI.
        Intent intent = getIntent();
        intent.setClass(getApplicationContext(), ResultsActivity.class);
        intent.setData(getIntent().getData());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    protected Intent createIntent(Class cls) {
        Intent intent = new Intent(this, cls);
        // CLEAR_TOP brings an existing instance of the target forward and removes the activities
        // above it in that task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return intent;
    }

}
