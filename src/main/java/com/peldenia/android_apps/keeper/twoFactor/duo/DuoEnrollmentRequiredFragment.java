/*
 * First Duo enrollment screen: it shows the message passed in and hides the action bar. When the
 * enroll button is pressed, it checks the URL before asking the host to start the enrollment flow.
 * An invalid URL shows an error in the status text instead. onAttach requires the host to
 * implement DuoEnrollmentRequiredListener.
 */
package com.peldenia.android_apps.keeper.twoFactor.duo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.BaseFragment;

public class DuoEnrollmentRequiredFragment extends BaseFragment {

    public static final String TAG = DuoEnrollmentRequiredFragment.class.getSimpleName();

    @BindView(R.id.enrollmentStatus)
    TextView mEnrollmentStatusView;

    /**
     * Argument keys written by newInstance and read back in onCreateView.
     */
    private static final String MESSAGE = "message";
    private static final String ENROLL_URL = "enroll_url";

    private String mMessage;
    private String mEnrollUrl;

    private DuoEnrollmentRequiredListener mDuoEnrollmentListener;
    private Unbinder unbinder;

    public interface DuoEnrollmentRequiredListener {
        void duoEnrollmentClicked();
    }

    public static DuoEnrollmentRequiredFragment newInstance(String message, String enrollUrl) {
        Bundle arg = new Bundle();
        arg.putString(MESSAGE, message);
        arg.putString(ENROLL_URL, enrollUrl);
        DuoEnrollmentRequiredFragment fragment = new DuoEnrollmentRequiredFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.duo_enrollment_required, container, false);
        unbinder = ButterKnife.bind(this, view);

        if (getArguments() != null) {
            mMessage = getArguments().getString(MESSAGE);
            mEnrollUrl = getArguments().getString(ENROLL_URL);
        }

        // Looked up directly rather than bound; a null message shows as empty text.
        TextView mEnrollmentMessage = view.findViewById(R.id.enrollmentMessage);
        mEnrollmentMessage.setText(mMessage);

        // The flow fragment shows the action bar again.
        hideToolbar();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void hideToolbar() {
        ActionBar actionBar = getBaseFragmentActivity().getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    @OnClick(R.id.enrollDuoSecurity)
    void enrollInDuoSecurity() {
        // URLUtil.isValidUrl is false for null, empty or scheme-less strings, so such a URL never
        // reaches the host.
        if (!URLUtil.isValidUrl(mEnrollUrl)) { // URL validation
            displayEnrollUrlError();
        } else {
            mDuoEnrollmentListener.duoEnrollmentClicked();
        }
    }

    private void displayEnrollUrlError() {
        FragmentActivity activity = getActivity();

        // Skips the update if the views are already unbound or the fragment is detached.
        if (mEnrollmentStatusView != null && activity != null) {
            mEnrollmentStatusView.setText(getString(R.string.duo_enrollment_url_failure));
            mEnrollmentStatusView.setTextColor(ContextCompat.getColor(activity, android.R.color.holo_red_dark));
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // The host must implement DuoEnrollmentRequiredListener, or the attach fails.
            mDuoEnrollmentListener = (DuoEnrollmentRequiredListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Parent activity must be DuoEnrollmentRequiredListener.");
        }
    }
}
