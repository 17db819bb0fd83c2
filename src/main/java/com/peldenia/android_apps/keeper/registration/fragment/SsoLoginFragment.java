/*
 * Runs an SSO login inside an embedded WebView and reports the outcome to the host activity
 * through SsoLoginResponseCallback. onCreate reads the provider, use case and embedded flag and
 * builds an SsoLoginManager around loginCallbacks. onResume loads the provider URL once, shows a
 * progress dialog and arms a timeout. When a page on the provider's host finishes, the JavaScript
 * expression token is evaluated, and a valid login token is passed to the manager, which answers
 * through loginCallbacks. Timeout, load errors, SSL errors and a missing connection all go through
 * handleError.
 */
package com.peldenia.android_apps.keeper.registration.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.enterprise.SsoLoginToken;
import com.peldenia.android_apps.keeper.enterprise.SsoProviderDescription;

import unnamed.BaseRegistrationFragment;
import unnamed.ConnectionChecker;
import unnamed.DialogBuilder;
import unnamed.ProgressDialogFragment;
import unnamed.ReliablePipeSupport;
import unnamed.SessionStore;
import unnamed.SsoLoginManager;
import unnamed.SsoTokenParser;
import unnamed.WebDefaults;

public class SsoLoginFragment extends BaseRegistrationFragment {

    public static final String TAG = SsoLoginFragment.class.getSimpleName();

    /**
     * Set in onAttach from the host context, which must implement the interface.
     */
    private SsoLoginResponseCallback responseCallback;

    public enum LoginUseCase {
        Registration,
        Login
    }

    @BindView(R.id.reg_sso_webview) WebView webView;

    private SsoProviderDescription providerDescription;
    private LoginUseCase useCase;
    /**
     * readArguments resets this to true and then reads "embedded_extra" with true as its default,
     * so it is false only when a bundle says so.
     */
    private boolean embedded = true;
    private ProgressDialogFragment progressDialog;
    private Unbinder unbinder;
    private SsoLoginManager ssoLoginManager;
    /**
     * Makes detachWebView act only once, even if both handleError and tokenCallback call it.
     */
    private boolean webViewDetached;
    private LinearLayout rootLayout = null;

    /**
     * Set by handleError; once true, onPageFinished returns at once, so a later page finish
     * neither evaluates the token nor hides the dialog.
     */
    private boolean loadFailed = false;
    /**
     * Created in onCreate on the main looper; cancelTimeout checks for null because it can run
     * when onCreate never did.
     */
    private Handler timeoutHandler = null;

    public static SsoLoginFragment newInstance(SsoProviderDescription providerDescription, LoginUseCase useCase) {
        SsoLoginFragment result = new SsoLoginFragment();
        Bundle args = new Bundle();
        result.setArguments(args);
        args.putParcelable("sso_provider_extra", providerDescription);
        args.putSerializable("login_use_case_extra", useCase);
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timeoutHandler = new Handler(Looper.getMainLooper());
        readArguments();
        // loginCallbacks is a field initializer, so it is already set here, even though it is
        // declared further down.
        ssoLoginManager = new SsoLoginManager(providerDescription, loginCallbacks);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be a LinearLayout; detachWebView later removes the WebView from
        // this root.
        rootLayout = (LinearLayout) inflater.inflate(R.layout.fragment_sso_login, container, false);
        unbinder = ButterKnife.bind(this, rootLayout);

        // Runs after binding, because webView is only set by ButterKnife.bind.
        configureWebView();

        return rootLayout;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created here and shown from loadLoginPage, which runs in onResume after the view exists.
        progressDialog = ProgressDialogFragment.newInstance();
        progressDialog.setCancelable(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the callback fails at attach time with a message
            // naming it.
            responseCallback = (SsoLoginResponseCallback) context;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement SsoLoginResponseCallback");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes a pending timeout so it cannot report a failure after the fragment is destroyed.
        cancelTimeout();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A timeout is posted on resume while no page has been loaded. If no page finishes within
        // 45 seconds, the login is reported as failed with a null message.
        if (webView.getUrl() == null) {
            startTimeout();
        }
        webView.onResume();
        webView.setVisibility(View.VISIBLE);
        webView.requestFocus(View.FOCUS_DOWN);
        // Only loads while the WebView has no URL, so a resume after the first page has started
        // does not reload it.
        loadLoginPage();
    }

    @Override
    public void onPause() {
        super.onPause();
        hideProgressDialog();
        webView.onPause();
        webView.setVisibility(View.GONE);
    }

    private void onTimeout() {
        // The timeout reports a failure with a null message.
        handleError(null);
    }

    private void startTimeout() {
        timeoutHandler.postDelayed(timeoutRunnable, 1000 * 45);
    }

    private void cancelTimeout() {
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacks(timeoutRunnable);
        }
    }

    /**
     * Does nothing before onCreateView, when rootLayout is still null.
     */
    private void detachWebView() {
        if (rootLayout != null && !webViewDetached) {
            rootLayout.removeView(webView);
            webView.removeAllViews();
            webViewDetached = true;
        }
    }

    /**
     * Uses the fragment arguments when present and otherwise falls back to the host activity's
     * intent extras. Missing keys leave providerDescription and useCase null; a null useCase is
     * later treated as registration.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args == null) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                Intent intent = activity.getIntent();
                args = intent.getExtras();
            }
        }

        embedded = true;

        if (args != null) {
            providerDescription = args.getParcelable("sso_provider_extra");
            embedded = args.getBoolean("embedded_extra", true);
            useCase = (LoginUseCase) args.getSerializable("login_use_case_extra");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView() {
        webView.clearCache(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setGeolocationEnabled(true);
        // Caching is switched off, the cache is cleared and form data is not saved, and the user
        // agent is set from WebDefaults.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setUserAgentString(WebDefaults.USER_AGENT);

        // Every page event of this WebView goes to the webViewClient field below.
        webView.setWebViewClient(webViewClient);
    }

    private void loadLoginPage() {
        // With no connection, the toast and the failure reported to the host carry the same text.
        if (!new ConnectionChecker(getContext()).isConnected()) {
            Toast.makeText(getContext(), getString(R.string.no_connection_msg), Toast.LENGTH_SHORT).show();
            handleError(getString(R.string.no_connection_msg));
            return;
        }

        if (webView.getUrl() == null) {
            // The session store is cleared only before the first load, when the WebView has no URL
            // yet.
            clearSession();

            String loginUrl = buildLoginUrl();
            showProgressDialog();
            webView.loadUrl(loginUrl);
        }
    }

    private void clearSession() {
        SessionStore.clear();
    }

    private String buildLoginUrl() {
        // With embedded set, a provider URL without a query gains "?embedded=", and one that
        // already has a query gains "&embedded=".
        Uri.Builder builder = Uri.parse(providerDescription.getUrl()).buildUpon();

        if (embedded) {
            builder.appendQueryParameter("embedded", "");
        }

        return builder.build().toString();
    }

    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            onTimeout();
        }
    };

    private final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            if (loadFailed) {
                return;
            }

            // Any finished page cancels the timeout, even when it is on another host.
            cancelTimeout();

            // Only pages on the provider's own host are asked for the token; the value of the
            // expression token is passed to tokenCallback as a string.
            if (isSameHost(url)) {
                view.evaluateJavascript("token", tokenCallback);
            }

            if (getView() != null) { // hide the progress dialog after a short delay
                getView().postDelayed(this::hideLoginProgress, 500);
            }
        }

        private void hideLoginProgress() {
            hideProgressDialog();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Both the button and dismissing the dialog cancel the SSL handler and report the
            // failure with the login-cancelled text; handler.proceed is never called.
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.sso_ssl_error)
                    .setMessage(R.string.sso_ssl_message)
                    .setPositiveButton(R.string.sso_ssl_cancel_button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.cancel();
                            handleError(getString(R.string.snackbar_login_cancelled));
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            handler.cancel();
                            handleError(getString(R.string.snackbar_login_cancelled));
                        }
                    }).show();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The WebView's error description becomes the failure message sent to the host.
            cancelTimeout();
            handleError(description);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is loaded in this same WebView, and returning true tells the
            // WebView the URL was handled.
            view.loadUrl(url);
            return true;
        }
    };

    /**
     * loadFailed is set first, so any page finish that arrives after this is ignored. Then loading
     * stops, the WebView is detached, the dialog is hidden and the host is told.
     */
    private void handleError(String message) {
        loadFailed = true;
        webView.stopLoading();
        detachWebView();
        hideProgressDialog();
        responseCallback.onLoginFailed(message);
    }

    private final ValueCallback<String> tokenCallback = new ValueCallback<String>() {
        @Override
        public void onReceiveValue(String response) {
            handleToken(response);
        }

        // Responses that SsoTokenParser rejects are ignored. A valid response that is not a login
        // token detaches the WebView and is forwarded to the host as the failure message.
        public void handleToken(String response) {
            if (SsoTokenParser.isValid(response)) {
                if (SsoTokenParser.isLoginToken(response)) {
                    SsoLoginToken token = SsoTokenParser.parseToken(response);
                    ssoLoginManager.completeLogin(token);
                }
                else {
                    detachWebView();
                    responseCallback.onLoginFailed(response);
                }
            }
        }
    };

    private boolean isSameHost(String url) {
        Uri authUri = Uri.parse(providerDescription.getUrl());
        Uri pageUri = Uri.parse(url);
        String authHost = authUri.getHost();
        // Hosts are compared ignoring case; if the provider URL has no host, no page counts as the
        // same host.
        return authHost != null && authHost.equalsIgnoreCase(pageUri.getHost());
    }

    private final SsoLoginManager.LoginCallbacks loginCallbacks = new SsoLoginManager.LoginCallbacks() {
        @Override
        public AppCompatActivity getHostActivity() {
            // The host activity must be an AppCompatActivity, or this cast throws.
            return (AppCompatActivity) getActivity();
        }

        @Override
        public void onTokenReceived(SsoLoginToken token) {
            // Only the Login use case reports a login; Registration and a null use case both
            // report a registration.
            if (useCase == LoginUseCase.Login) {
                responseCallback.onLoginSucceeded(providerDescription, token);
            }
            else {
                responseCallback.onRegistrationSucceeded(providerDescription, token);
            }
        }

        @Override
        public void onLoginFailed() {
            responseCallback.onLoginFailed(null);
        }

        @Override
        public void onLoginCancelled() {
            // A cancelled login is not reported to the host; it shows the error dialog instead.
            showError();
        }

        private void showError() {
            showErrorDialog(getString(R.string.sso_login_error));
        }
    };

    private void showProgressDialog() {
        showDialogFragment(progressDialog, ProgressDialogFragment.TAG);
    }

    private void hideProgressDialog() {
        dismissDialogFragment(progressDialog);
    }

    /**
     * The dialog cannot be cancelled; its positive button opens the network settings, and the
     * negative and cancel callbacks do nothing.
     */
    private void showErrorDialog(String message) {
        new DialogBuilder.Builder()
                .setTitle(getString(R.string.network_error_dialog_title))
                .setMessage(message)
                .setIcon(R.drawable.icn_warning_red)
                .setPositiveButton(getString(R.string.network_error_dialog_button))
                .setCancelable(false)
                .setCallbacks(new DialogBuilder.DialogCallbacks() {
                    @Override
                    public void onPositiveClick(DialogInterface dialog) {
                        ReliablePipeSupport.openNetworkSettings(getContext());
                    }

                    @Override
                    public void onNegativeClick(DialogInterface dialog) {

                    }

                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                })
                .build()
                .show(getFragmentManager(), DialogBuilder.DIALOG_TAG);

    }

    /**
     * Implemented by the host activity, which onAttach checks. The message passed to onLoginFailed
     * can be null, after a timeout or a failure reported by the manager.
     */
    public interface SsoLoginResponseCallback {
        void onLoginSucceeded(SsoProviderDescription providerDescription, SsoLoginToken token);
        void onRegistrationSucceeded(SsoProviderDescription providerDescription, SsoLoginToken token);
        void onLoginFailed(String message);
    }
}
