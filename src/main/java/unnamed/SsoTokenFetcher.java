package unnamed;

import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.peldenia.android_apps.keeper.enterprise.SsoLoginToken;
import com.peldenia.android_apps.keeper.login.LoginToken;

/**
 * Fetcher for retrieving an SSO token used to change or commit the master password.
 */

public class SsoTokenFetcher{
    /**
     * Loads the SSO page in an off-screen WebView and, once a page from the login host finishes,
     * reads a page variable named token and reports it through SsoCallback.
     */
    private SsoCallback callback;
    private SsoAction action;
    private String loginUrl;
    private String email;
    private Context context;
    private Handler handler;
    private WebView webView;
    private boolean finished;


    public SsoTokenFetcher(Context context, String loginUrl, String email, SsoAction action, SsoCallback callback) {
        this.handler = null;
        // The application context keeps the WebView from holding on to a caller's activity.
        this.context = context.getApplicationContext();
        this.loginUrl = loginUrl;
        this.email = email;
        this.action = action;
        this.callback = callback;
        // Bound to the main looper so the timeout runs on the thread that owns the WebView.
        this.handler = new Handler(Looper.getMainLooper());
    }

    public void start() {
        // The client must be set before the first load, or onPageFinished would miss the first
        // page.
        configureWebView();
        loadUrl(buildUrl());
        scheduleTimeout();
    }

    private void loadUrl(String url) {
        webView.loadUrl(url);
    }

    private void configureWebView() {
        webView = new WebView(context);
        // The cache is cleared and disabled so each run fetches the pages afresh rather than a
        // stored response.
        webView.clearCache(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setUserAgentString(UserAgentConfig.USER_AGENT);
        webView.setWebViewClient(webViewClient);
    }

    private final WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Only the timeout sets finished, so after it fires, later page loads produce no
            // second result.
            if (finished) {
                return;
            }

            // Only pages on the login URL's host are asked for the token, and hosts are compared
            // ignoring case. evaluateJavascript returns the value JSON-encoded, or "null" when it
            // is undefined.
            if (isSameHost(url)) {
                view.evaluateJavascript("token", tokenCallback);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Never load pages whose certificate failed validation
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            cancelTimeout();

            if (callback != null) {
                SsoResult<SsoLoginToken> result = new SsoResult<>(null, action, false);
                callback.onResult(null, action, result);
            }
            destroyWebView();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    };


    private boolean isSameHost(String url) {
        Uri uri1 = Uri.parse(loginUrl);
        Uri uri2 = Uri.parse(url);
        return uri1.getHost().equalsIgnoreCase(uri2.getHost());
    }

    private String buildUrl() {
        Uri.Builder builder = Uri.parse(loginUrl).buildUpon();
        builder.appendQueryParameter("embedded", "");

        if (action == SsoAction.CommitPassword){
            builder.appendQueryParameter("action", "commit_password");
        } else if (action == SsoAction.ChangePassword){
            builder.appendQueryParameter("action", "new_password");
        }

        builder.appendQueryParameter("email", email);
        return builder.build().toString();
    }

    private final ValueCallback<String> tokenCallback = new ValueCallback<String>() {
        @Override
        public void onReceiveValue(String value) {
            handleToken(value);
        }

        public void handleToken(String response) {
            SsoLoginToken token = SsoChecker.parseTokenIfValid(response);

            // A response that is not valid JSON produces no callback here.
            if (SsoChecker.isValidJsonString(response)) {
                cancelTimeout();
                if (SsoChecker.isSuccessResponse(response)) {
                    SsoResult<SsoLoginToken> result = new SsoResult<>(token, action, true);
                    callback.onResult(token, action, result);
                } else {
                    SsoResult<SsoLoginToken> result = new SsoResult<>(token, action, false);
                    // On failure the result still carries any parsed token, but the first argument
                    // is null.
                    callback.onResult(null , action, result);
                }
                destroyWebView();
            }
        }
    };

    private void destroyWebView() {
        handler.post(new Runnable() {
            public void run() {
                if (webView != null) {
                    webView.destroy();
                    webView = null;
                }
            }
        });
    }

    private final Runnable timeoutRunnable = new Runnable() {
        public void run() {
            onTimeout();
        }
    };

    private void onTimeout() {
        finished = true;
        if (webView != null) {
            webView.stopLoading();
        }

        if (callback != null) {
            SsoResult<SsoLoginToken> result = new SsoResult<>(null, action, false);
            callback.onResult(null, action, result);
        }
        destroyWebView();
    }

    private void scheduleTimeout() {
        if (handler != null) {
            // 60000 ms: a flow that reaches no usable page within 60 seconds ends with a failed
            // result.
            handler.postDelayed(timeoutRunnable, 60000);
        }
    }

    private void cancelTimeout() {
        if (handler != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
    }

    public enum SsoAction {
        ChangePassword,
        CommitPassword
    }

    public interface SsoCallback {
        void onResult(SsoLoginToken ssoLoginToken, SsoAction ssoAction, SsoResult result);
    }

    public static class SsoResult<T extends LoginToken> {

        private T token;
        private SsoAction action;
        private boolean success;

        public SsoResult(T token, SsoAction action, boolean success) {
            this.token = token;
            this.action = action;
            this.success = success;
        }

        public T getToken() {
            return token;
        }

        public boolean isSuccess() {
            return success;
        }

        public String toString() {
            return "SsoResult{" +
                    "ssoLoginToken=" + token +
                    ", ssoAction=" + action +
                    ", success=" + success +
                    '}';
        }
    }
}
