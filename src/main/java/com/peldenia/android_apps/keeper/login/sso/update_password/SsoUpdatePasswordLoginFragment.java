/*
 * Shows the web page that carries the password update and acts as the display that the presenter
 * drives. setPresenter must run before the fragment resumes, pauses or is destroyed, because those
 * lifecycle calls go straight to the presenter. The presenter loads pages through showPage and
 * picks the current step through setFlow. When a page finishes, the WebViewClient reports it; on
 * the token page it either reads the token with JavaScript into the stored callback or asks the
 * presenter to commit. An SSL error or an abort sets loadAborted, and finished pages are ignored
 * from then on.
 */
package com.peldenia.android_apps.keeper.login.sso.update_password;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldenia.android_apps.keeper.R;

import unnamed.BaseRegistrationFragment;
import unnamed.DialogBuilder;
import unnamed.ProgressDialogFragment;
import unnamed.UpdatePasswordContract;
import unnamed.UpdatePasswordPresenter;
import unnamed.WebConstants;

public class SsoUpdatePasswordLoginFragment extends BaseRegistrationFragment implements UpdatePasswordContract.Display {
    public static final String TAG = SsoUpdatePasswordLoginFragment.class.getSimpleName();

    @BindView(R.id.web_view)
    WebView webView;

    private LinearLayout rootView = null;
    private ProgressDialogFragment progressDialog;
    private UpdatePasswordContract.Presenter presenter;
    /**
     * Set only by abortWithError and never cleared, so every onPageFinished after an abort returns
     * early.
     */
    private boolean loadAborted = false;
    /**
     * Step set through setFlow. On the token page only GetNewPassword and CommitNewPassword
     * trigger anything, so a null or other step does nothing there.
     */
    private UpdatePasswordPresenter.Step flow;
    /**
     * Limits webView.onResume to the first showPage call. pauseWebView does not reset it, so a
     * page shown after a pause loads without a fresh onResume.
     */
    private boolean webViewResumed = false;
    /**
     * Receives the result of evaluating the page's token expression; it stays null until
     * setTokenCallback is called.
     */
    private ValueCallback<String> tokenCallback;

    /**
     * Ensures releaseView detaches the WebView from the root layout no more than once.
     */
    private boolean viewReleased;

    @Override
    public void finishHost() {
        // A detached fragment has no host activity, so the call then does nothing.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static SsoUpdatePasswordLoginFragment newInstance() {
        return new SsoUpdatePasswordLoginFragment();
    }

    @Override
    public void setPresenter(UpdatePasswordContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setTokenCallback(ValueCallback<String> tokenCallback) {
        this.tokenCallback = tokenCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (LinearLayout) inflater.inflate(R.layout.fragment_update_password, container, false);
        // ButterKnife fills webView from the inflated layout here, so setupWebView can only run
        // after this bind.
        ButterKnife.bind(this, rootView);

        setupWebView();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressDialog = ProgressDialogFragment.create();
        // Because it cannot be cancelled, the dialog stays up until hideProgress dismisses it.
        progressDialog.setCancelable(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls presenter without a null check, so a presenter must have been set by now.
        presenter.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, the first included, calls presenter.start, and onPause mirrors it with
        // presenter.pause.
        presenter.start();
    }

    @Override
    public void showPage(String ssoUrl) {
        if (!webViewResumed) {
            webView.onResume();
            webViewResumed = true;
        }

        webView.setVisibility(View.VISIBLE);
        webView.requestFocus(View.FOCUS_DOWN);

        loadUrl(ssoUrl);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void pauseWebView() {
        if (webView != null) {
            webView.onPause();
            webView.setVisibility(View.GONE);
        }
    }

    @Override
    public void releaseView() {
        // The rootView check ignores calls made before onCreateView, and the flag makes repeat
        // calls do nothing.
        if (rootView != null && !viewReleased) {
            rootView.removeView(webView);
            webView.removeAllViews();
            viewReleased = true;
        }
    }

    @Override
    public void hideProgress() {
        dismissDialog(progressDialog);
    }

    @Override
    public void stopLoading() {
        if (webView != null) {
            webView.stopLoading();
        }
    }

    private final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // After an abort the presenter hears of no more finished pages.
            if (loadAborted) {
                return;
            }

            // Every finished page is reported before the token check, whatever the current step.
            presenter.onPageLoaded(url);

            if (presenter.isTokenPage(url)) {
                if (flow == UpdatePasswordPresenter.Step.GetNewPassword) {
                    // evaluateJavascript runs the expression token in the page and hands its value
                    // to tokenCallback as a JSON-encoded string.
                    webView.evaluateJavascript("token", tokenCallback);
                } else if (flow == UpdatePasswordPresenter.Step.CommitNewPassword) {
                    presenter.onCommit();
                }
            }

            // The progress dialog is hidden 500 ms after each finished page, but only while the
            // fragment still has a view; without one the delayed hide is never scheduled.
            if (getView() != null) {
                getView().postDelayed(this::hideProgressLater, 500);
            }
        }

        private void hideProgressLater() {
            hideProgress();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The positive button and cancelling the dialog both cancel the handler, so the page
            // with the certificate error is not loaded. Both then abort with the same general SSO
            // error message.
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.contactKeeperSupport)
                    .setMessage(R.string.pleaseContactSupportToInvestigateSSL)
                    .setPositiveButton(R.string.contactSupport, (dialog, which) -> abortSsl(handler, dialog, which))
                    .setOnCancelListener(dialog -> abortSslOnCancel(handler, dialog))
                    .show();

        }

        private void abortSsl(SslErrorHandler handler, DialogInterface dialog, int which) {
            handler.cancel();
            abortWithError(getString(R.string.sso_error_general));
        }


        private void abortSslOnCancel(SslErrorHandler handler, DialogInterface dialog) {
            handler.cancel();
            abortWithError(getString(R.string.sso_error_general));
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Load errors go to the presenter unchanged, and the presenter decides what to show.
            presenter.onLoadError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        // The cache is cleared and caching and form-data saving are turned off, so no stored page
        // data from an earlier load is reused.
        webView.clearCache(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setGeolocationEnabled(true);

        // disable cache
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAppCacheEnabled(false);

        webView.getSettings().setUserAgentString(WebConstants.USER_AGENT);
        webView.setWebViewClient(webViewClient);
    }

    private void loadUrl(String ssoUrl) {
        webView.loadUrl(ssoUrl);
    }

    private void abortWithError(String message) {
        // The flag is set before the presenter is told, so a page that finishes while the abort is
        // handled is already ignored.
        loadAborted = true;
        presenter.abort(message);
    }

    @Override
    public void showErrorDialog() {
        // Shows the non-cancelable progress dialog created in onViewCreated; hideProgress
        // dismisses it.
        showDialog(progressDialog, ProgressDialogFragment.TAG);
    }

    @Override
    public void showErrorMessage(String message) {
        // A non-cancelable dialog in which only the positive button acts, by asking the presenter
        // to retry; the negative and neutral buttons do nothing.
        new DialogBuilder.Builder()
                .setMessage(message)
                .setIcon(R.drawable.toolbar_icon_dialog)
                .setTitle(getString(R.string.login_error_dialog_title))
                .setCancelable(false)
                .setListener(new DialogBuilder.Listener() {
                    @Override
                    public void onDialogPositive(DialogInterface dialog) {
                        presenter.onRetry();
                    }
                    @Override
                    public void onDialogNegative(DialogInterface dialog) {
                    }

                    @Override
                    public void onDialogNeutral(DialogInterface dialog) {
                    }
                })
                .build()
                .show(getFragmentManager(), DialogBuilder.TAG);
    }

    @Override
    public void setFlow(UpdatePasswordPresenter.Step flow) {
        this.flow = flow;
    }

}
