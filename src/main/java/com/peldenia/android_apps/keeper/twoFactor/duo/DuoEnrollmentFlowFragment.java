/*
 * Shows the Duo enrollment page in a WebView with the action bar visible and a menu whose done
 * item reports completion to the host. newInstance stores the URL in the arguments. onCreateView
 * binds the views, reads the URL, shows the toolbar, then configures and loads the WebView.
 * onAttach requires the host to implement DuoEnrollmentFlowListener.
 */
package com.peldenia.android_apps.keeper.twoFactor.duo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.BaseFragment;
import com.peldenia.android_apps.keeper.common.browser.WebViewSettingsKt;

public class DuoEnrollmentFlowFragment extends BaseFragment {

    public static final String TAG = DuoEnrollmentFlowFragment.class.getSimpleName();
    /**
     * Argument key for the URL; the activity reads the same key from its intent.
     */
    private static final String ENROLL_URL = "enroll_url";

    /**
     * Set by ButterKnife.bind in onCreateView and cleared by unbind in onDestroyView.
     */
    @BindView(R.id.duoWebView)
    WebView webView;
    private String enrollUrl;
    private DuoEnrollmentFlowListener duoEnrollmentFlowListener;
    private Unbinder unbinder;

    public interface DuoEnrollmentFlowListener {
        void enrollmentComplete();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);
        noTitle();
    }

    public static DuoEnrollmentFlowFragment newInstance(String enrollUrl) {
        DuoEnrollmentFlowFragment fragment = new DuoEnrollmentFlowFragment();
        Bundle arg = new Bundle();
        arg.putString(ENROLL_URL, enrollUrl);
        fragment.setArguments(arg);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.duo_enrollment_webview, container, false);
        // Kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);

        // Must run before setupWebView, which loads enrollUrl.
        if (getArguments() != null) {
            enrollUrl = getArguments().getString(ENROLL_URL);
        }

        showToolbar();
        setupWebView();

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops items added by other menus, so only the enrollment menu shows.
        menu.clear();
        inflater.inflate(R.menu.two_factor_duo_enrollment_menu, menu);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void showToolbar() {
        ActionBar actionBar = getBaseFragmentActivity().getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    private void setupWebView() {
        // Setup is skipped if the bound view is absent.
        if (webView != null) {
            final String userAgent = WebViewSettingsKt.userAgent(requireContext());
            final WebSettings webSettings = webView.getSettings();

            webView.loadUrl(enrollUrl);
            webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            // The page runs with JavaScript and DOM storage on, form data is not saved, and
            // nothing is served from cache; the user agent comes from the shared WebView settings
            // helper.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSaveFormData(false);
            webSettings.setGeolocationEnabled(true);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setAppCacheEnabled(false);
            webSettings.setUserAgentString(userAgent);
            webSettings.setDomStorageEnabled(true);
        }
    }

    private void enrollmentComplete() {
        // The listener is null only before onAttach has run.
        if (duoEnrollmentFlowListener != null) {
            duoEnrollmentFlowListener.enrollmentComplete();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            duoEnrollmentFlowListener = (DuoEnrollmentFlowListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Parent activity must be DuoEnrollmentFlowListener.");
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The done item ends the flow through the host; other items go to the superclass.
        if (item.getItemId() == R.id.duo_enrollment_done_button) {
            enrollmentComplete();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
