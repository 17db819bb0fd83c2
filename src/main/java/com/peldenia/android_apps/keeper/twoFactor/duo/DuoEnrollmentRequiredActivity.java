/*
 * Hosts the Duo enrollment screens. It starts with DuoEnrollmentRequiredFragment and, when the
 * user chooses to enroll, swaps in DuoEnrollmentFlowFragment, implementing each one's listener.
 * The URL, message and use case come from intent extras. For the Login use case, finishing kills
 * the whole app process after a short delay; otherwise it just finishes this activity.
 */
package com.peldenia.android_apps.keeper.twoFactor.duo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.common.reference.activity.DuoEnrollmentRequiredActivityReference.DuoEnrollmentUseCase;
import com.peldenia.android_apps.keeper.common.util.Utils;

public class DuoEnrollmentRequiredActivity extends BaseFragmentActivity implements DuoEnrollmentRequiredFragment.DuoEnrollmentRequiredListener, DuoEnrollmentFlowFragment.DuoEnrollmentFlowListener {
    private String enrollUrl;
    private String message;
    private DuoEnrollmentUseCase enrollmentUseCase;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_layout, R.layout.center_pane_layout);

        // Without extras all three fields stay null, so the use case is not Login and leaving only
        // finishes this activity.
        if (getIntent().getExtras() != null) {
            enrollUrl = getIntent().getExtras().getString("enroll_url");
            message = getIntent().getExtras().getString("message");
            enrollmentUseCase = (DuoEnrollmentUseCase) getIntent().getExtras().getSerializable("enrollment_use_case");
        }
        showDuoEnrollmentRequiredFragment();
        initNavDrawer(this);
    }

    @Override
    public void onBackPressed() {
        // The canceled toast shows on every back press, even when the press only closes the
        // drawer.
        Utils.makeSecureToast(this, getString(R.string.duo_enrollment_canceled), Toast.LENGTH_LONG).show();
        if (keeperNavDrawer.isOpen()) {
            keeperNavDrawer.closeDrawers();
        } else {
            if (enrollmentUseCase == DuoEnrollmentUseCase.Login) {
                waitAndFinish();
            } else {
                finish();
            }
        }
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public void duoEnrollmentClicked() {
        displayEnrollmentFlow();
    }

    private void showDuoEnrollmentRequiredFragment() {
        showFragment(DuoEnrollmentRequiredFragment.newInstance(message, enrollUrl), DuoEnrollmentRequiredFragment.TAG);
    }

    private void displayEnrollmentFlow() {
        showFragment(DuoEnrollmentFlowFragment.newInstance(enrollUrl), DuoEnrollmentFlowFragment.TAG);
    }

    private void waitAndFinish() {
        // Posts to the main looper, so finishAllAndKillProcess runs on the main thread 500 ms
        // later.
        Handler h = new Handler(Looper.getMainLooper());
        h.postDelayed(() -> Utils.finishAllAndKillProcess(DuoEnrollmentRequiredActivity.this), 500);
    }

    @Override
    public void enrollmentComplete() {
        // Ends the same way as back press, but without the canceled toast.
        if (enrollmentUseCase == DuoEnrollmentUseCase.Login) {
            waitAndFinish();
        } else {
            finish();
        }
    }

    private static final String TAG = DuoEnrollmentRequiredActivity.class.getSimpleName();
}
