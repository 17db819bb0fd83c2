/*
 * Drives an autofill script inside a WebView and reports what the page shows to a listener. start
 * injects the script, reports the current URL, replaces any running timer and then polls the
 * page's kDetect function every second, decoding its numeric answer into StatusFlags. The fill
 * methods call script functions with single-quoted, escaped arguments. callJs posts each call to
 * the WebView's thread and strips outer quotes from the result, and a result of "1" counts as
 * success.
 */
package unnamed;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.peldenia.android_apps.keeper.account.personalinfo.PaymentCard;

import java.util.Timer;
import java.util.TimerTask;

public class WebAutoFill {
    private static final String TAG = "aug";

    public interface FillListener {
        void onFlagsDetected(StatusFlags flags);
        void onUrlChanged(String url);
    }

    public interface BooleanCallback {
        void onResult(boolean result);
    }

    private WebView webView;
    private FillListener listener;

    private Timer timer;

    public WebAutoFill(WebView webView, FillListener listener) {
        this.webView = webView;
        this.listener = listener;
    }

    public void start() {
        injectScript();
        reportCurrentUrl();
        // Cancels a timer left from an earlier start so only one poll runs; a cancelled Timer
        // cannot be scheduled again, hence the new one.
        stop();
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer's own thread; callJs posts the evaluation back to the
                // WebView's thread.
                detectLoginForm();
            }
        }, 0, 1000);
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public void executeAutoFill(String login) {
        callJs("executeAutoFill", null, quoteJs(login));
    }

    public void fillLogin(String login, String password, final BooleanCallback callback) {
        callJs("executeLoginFill", result -> {
            if (callback != null) {
                callback.onResult(result.equals("1"));
            }

        }, quoteJs(login), quoteJs(password));
    }

    public void fillPasswordChange(String currentPassword, String newPassword,
                                   final BooleanCallback callback) {
        callJs("executePasswordChangeFill", result -> {
                    if (callback != null) {
                        callback.onResult(result.equals("1"));
                    }
        }, quoteJs(currentPassword), quoteJs(newPassword));
    }

    public void fillCreditCard(PaymentCard card) {
        JsonMapper jsonMapper = new JsonMapper.Builder().registerFactory(AdapterFactory.createFactory()).build();
        // The card's JSON is passed unquoted, so the script receives it as an object literal
        // rather than a string.
        callJs("executeCreditCardFill", null, PaymentCard.typeAdapter(jsonMapper).toJson(card));
    }

    private void injectScript() {
        webView.evaluateJavascript(DrawableUtils.readRawResource(webView.getContext(), R.raw.autofill), null);
    }

    private void reportCurrentUrl() {
        webView.evaluateJavascript("document.location.href", url -> {
            if (StringUtils.isBlank(url)) {
                return;
            }
            // evaluateJavascript returns the URL JSON-encoded with surrounding double quotes,
            // which unquote removes.
            listener.onUrlChanged(unquote(url));
        });
    }

    private void detectLoginForm() {
        callJs("kDetect", value -> {
            try {
                // A non-numeric result, such as the string null, is ignored, and no flags are
                // reported for that tick.
                int f = Integer.parseInt(value);
                listener.onFlagsDetected(StatusFlags.fromBits(f));
            } catch (NumberFormatException ignored) {
            }
        });
    }

    private void callJs(String function, ValueCallback<String> callback, Object... args) {
        StringBuilder builder = new StringBuilder();
        for (Object arg : args) {
            builder.append(arg).append(", ");
        }
        // Drops the trailing separator; with no arguments the builder is empty and the call
        // becomes function();. Example: arguments 'a' and 'b' give executeLoginFill('a', 'b');.
        if (builder.length() > 0) {
            builder.delete(builder.length() - ", ".length(), builder.length());
        }
        final String command = function + "(" + builder.toString() + ");";
        webView.post(() -> webView.evaluateJavascript(command,
                value -> {
                    if (callback != null) {
                        String result = unquote(value);
                        callback.onReceiveValue(result);
                    }
                }
        ));
    }

    private String unquote(String value) {
        // Removes only the outermost pair of quotes and leaves escapes inside the value as they
        // are.
        return !isQuoted(value) ? value : value.substring(1, value.length() - 1);
    }

    private String quoteJs(String argument) {
        // A null argument becomes an empty string, so the script always gets a string literal.
        return "\'" + StringUtils.escapeJavaString(StringUtils.nullToEmpty(argument)) + "\'";
    }

    private boolean isQuoted(String value) {
        if (StringUtils.isBlank(value)) {
            return false;
        }
        return value.startsWith("\"") && value.endsWith("\"") ||
                value.startsWith("\'") && value.endsWith("\'");
    }
}
