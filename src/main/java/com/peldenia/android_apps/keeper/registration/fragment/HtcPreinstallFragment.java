/*
 * Shows a preinstall screen that offers to continue or skip, and reports the choice to the hosting
 * activity through PreinstallListener. onAttach captures the host, and onCreateView inflates and
 * binds the layout. onViewCreated then sets the toolbar title, logs the screen for analytics,
 * tints the status bar, fills two text views with styled text and may show a progress dialog.
 * Skipping shows a long toast before the host is told.
 */
package com.peldenia.android_apps.keeper.registration.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldenia.android_apps.keeper.R;

import unnamed.AnalyticsTracker;
import unnamed.AppUtils;
import unnamed.BaseFragment;
import unnamed.HeadingSpan;
import unnamed.LoginManager;
import unnamed.PreinstallListener;
import unnamed.ProgressDialogHelper;
import unnamed.ToolbarHelper;
import unnamed.fo;

public class HtcPreinstallFragment extends BaseFragment {
    public static final String TAG = HtcPreinstallFragment.class.getSimpleName();
    private PreinstallListener listener;

    public static HtcPreinstallFragment newInstance() {
        return new HtcPreinstallFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Attaching fails with a ClassCastException when the host does not implement
            // PreinstallListener.
            listener = (PreinstallListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement EnterUsernameListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes views left in the container so that only this layout appears there.
        if (container != null) {
            container.removeAllViews();
        }

        View rootView = inflater.inflate(2130903224, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ToolbarHelper.setTitle(getActivity(), getString(2131166195));
        AnalyticsTracker.trackScreen(getActivity(), "HTC Interstitial");
        
        // Window.setStatusBarColor exists only from API level 21, so the isLollipop check keeps
        // older devices from reaching it.
        if (AppUtils.isLollipop()) {
            getActivity().getWindow().setStatusBarColor(fo.getColor(getActivity(), 2131624015));
        }

        // getView returns the root that onCreateView built; the null check skips all text setup
        // when there is none.
        if (getView() != null) {

            SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append(getText(2131165944));
            HeadingSpan mediumHeadingSpan = new HeadingSpan(5, 30);
            // The span covers the whole text, from 0 to its length, with no span flags.
            sb.setSpan(mediumHeadingSpan, 0, sb.length(), 0);

            ((TextView)getView().findViewById(R.id.screenText)).setText(sb);

            // LoginManager.isSsoEnabled picks the footer string, which is then styled the same way
            // as the main text.
            int ssoFooterText = LoginManager.getInstance(getActivity()).isSsoEnabled() ?
                    2131165939 : 2131165940;

            SpannableStringBuilder sb2 = new SpannableStringBuilder();
            sb2.append(getText(ssoFooterText));
            HeadingSpan footerHeading = new HeadingSpan(5, 30);
            sb2.setSpan(footerHeading, 0, sb2.length(), 0);

            ((TextView)getView().findViewById(R.id.warningText)).setText(sb2);
        }

        if (ProgressDialogHelper.isNeeded()) {
            ProgressDialogHelper.create(getActivity()).show();
        }
    }

    @OnClick(R.id.button_next)
    public void nextButtonClicked() {
        if (listener != null) {
            listener.onNextClicked();
        }
    }

    @OnClick(R.id.button_skip)
    public void skipButtonClicked() {
        // The toast is queued before onSkipClicked runs, and it shows whether or not a listener is
        // set.
        showSkipToast();
        if (listener != null) {
            listener.onSkipClicked();
        }
    }

    private void showSkipToast() {
        Toast.makeText(getActivity(), 2131165938, Toast.LENGTH_LONG).show();
    }
}
