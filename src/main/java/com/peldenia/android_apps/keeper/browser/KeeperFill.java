/*
 * Drives the page in a WebView through injected JavaScript. startDetectingFields injects the fill
 * script, reports the page URL to the Listener, and polls a detection function every second,
 * turning its bit-mask answer into FieldDetectionResult objects. The fill methods build calls of
 * the form name('a', 'b'); from escaped, single-quoted strings. They post each call to the
 * WebView's thread and strip the quotes from results before callbacks see them. The Timer is the
 * only state shared between start and stop, and startDetectingFields is the only method that
 * injects the script.
 */
package com.peldenia.android_apps.keeper.browser;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.IdentityAndPaymentsApiMoshiAdapterFactory;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.PaymentCard;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.util.Timer;
import java.util.TimerTask;

public class KeeperFill {

    private static final String TAG = KeeperFill.class.getSimpleName();
    /**
     * Polling period for detectFields, in milliseconds.
     */
    private static final long FIELD_DETECTION_REPEAT = 1000;

    private WebView webView;
    private Listener listener;
    /**
     * Assigned by startDetectingFields; stopDetectingFields cancels it but does not clear it.
     */
    private Timer detectFieldsTimer;

    public KeeperFill(WebView webView, Listener listener) {
        this.webView = webView;
        this.listener = listener;
    }

    /**
     * The script is injected and the URL is queried first. Then any earlier timer is cancelled, so
     * restarting never leaves two pollers running. The new timer fires at once and then every
     * FIELD_DETECTION_REPEAT ms on its own thread.
     */
    void startDetectingFields() {
        loadFillApi();
        detectUrl();
        stopDetectingFields();

        detectFieldsTimer = new Timer();
        detectFieldsTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                detectFields();
            }
        }, 0, FIELD_DETECTION_REPEAT);
    }

    void stopDetectingFields() {
        if (detectFieldsTimer != null) {
            detectFieldsTimer.cancel();
        }
    }

    void executeAutoFill(String fillText) {
        executeJavascriptFunction(JavascriptFunctions.AUTO_FILL, null, jsString(fillText));
    }

    void executeLoginFill(String login, String password, final SuccessListener successListener) {
        // Results arrive with their quotes stripped, so only a returned 1 counts as success and
        // anything else as failure; a null successListener skips the report.
        executeJavascriptFunction(JavascriptFunctions.LOGIN_FILL, result -> {
            if (successListener != null) successListener.onFinish(result.equals("1"));
        }, jsString(login), jsString(password));
    }

    void executePasswordChangeFill(String oldPassword, String newPassword, final SuccessListener successListener) {
        executeJavascriptFunction(JavascriptFunctions.PASSWORD_CHANGE_FILL, result -> {
            if (successListener != null) successListener.onFinish(result.equals("1"));
        }, jsString(oldPassword), jsString(newPassword));
    }

    /**
     * The card is serialized to JSON with a newly built Moshi instance and passed without quotes,
     * so the page receives an object literal rather than a string.
     */
    void executeCreditCardFill(PaymentCard paymentCard) {
        JsonAdapter<PaymentCard> adapter = PaymentCard.jsonAdapter(new Moshi.Builder()
                .add(IdentityAndPaymentsApiMoshiAdapterFactory.create())
                .build());
        String json = adapter.toJson(paymentCard);
        executeJavascriptFunction(JavascriptFunctions.CREDIT_CARD_FILL, null, json);
    }

    /**
     * Reads the raw fill_api resource and evaluates it in the page without waiting for a result.
     */
    private void loadFillApi() {
        String fillApi = ResourceUtils.getRawFileAsString(webView.getContext(), R.raw.fill_api);
        webView.evaluateJavascript(fillApi, null);
    }

    /**
     * Blank answers are dropped, so the Listener only receives a non-blank URL with its
     * surrounding quotes removed.
     */
    private void detectUrl() {
        webView.evaluateJavascript("document.location.href", value -> {
            if (StringUtil.isBlank(value)) return;
            listener.onUrl(jsStringToJavaString(value));
        });
    }

    /**
     * Called from the Timer thread. A result that does not parse as an integer is swallowed, so
     * that tick produces no callback.
     */
    private void detectFields() {
        executeJavascriptFunction(JavascriptFunctions.DETECT, result -> {
            try {
                int resultBits = Integer.parseInt(result);
                FieldDetectionResult detectionResult = FieldDetectionResult.fromFieldDetectionResultBits(resultBits);
                listener.onFieldDetectionResult(detectionResult);
            } catch (NumberFormatException ignore) {}
        });
    }

    /**
     * Each argument is appended by its toString followed by ", " and the last two characters are
     * then cut. So ("'u'", "'p'") becomes executeLoginFill('u', 'p'); and no arguments give
     * name();. Evaluation is posted to the WebView's thread because detectFields calls in from the
     * Timer thread.
     */
    private void executeJavascriptFunction(String functionName,
                                           ValueCallback<String> callback,
                                           Object... args) {
        StringBuilder argString = new StringBuilder();
        for (Object o : args) {
            argString.append(o);
            argString.append(", ");
        }
        if (argString.length() > 0) {
            argString.delete(argString.length() - 2, argString.length());
        }
        String code = functionName + "(" + argString.toString() + ");";
        webView.post(() -> webView.evaluateJavascript(code, value -> {
            if (callback != null) callback.onReceiveValue(jsStringToJavaString(value));
        }));
    }

    /**
     * Returns the input unchanged unless it begins and ends with the same kind of quote; "abc"
     * wrapped in double quotes becomes abc.
     */
    private String jsStringToJavaString(String jsString) {
        if (!isJsString(jsString)) {
            return jsString;
        }

        // remove " or ' on ends of string
        return jsString.substring(1, jsString.length() - 1);
    }

    /**
     * Null becomes an empty string before escaping, so a null argument reaches the page as ''.
     */
    private String jsString(String javaString) {
        return "'" + StringUtil.jsEscape(StringUtil.nullToEmpty(javaString)) + "'";
    }

    private boolean isJsString(String possiblyJsString) {
        if (StringUtil.isBlank(possiblyJsString)) return false;

        return (possiblyJsString.startsWith("\"") && possiblyJsString.endsWith("\""))
                || (possiblyJsString.startsWith("'") && possiblyJsString.endsWith("'"));
    }

    /**
     * Unlike the other calls, the callback is invoked without a null check, so callers must pass
     * one.
     */
    void getFocusedFieldInputType(ValueCallback<String> callback) {
        webView.post(() -> webView.evaluateJavascript(JavascriptFunctions.GET_FOCUSED_FIELD_INPUT_TYPE + "();",
                value -> callback.onReceiveValue(jsStringToJavaString(value))));
    }

    /**
     * Names of page-side functions that executeJavascriptFunction and getFocusedFieldInputType
     * call.
     */
    private interface JavascriptFunctions {
        String AUTO_FILL = "executeAutoFill";
        String LOGIN_FILL = "executeLoginFill";
        String PASSWORD_CHANGE_FILL = "executePasswordChangeFill";
        String CREDIT_CARD_FILL = "executeCreditCardFill";
        String DETECT = "kDetect";
        String GET_FOCUSED_FIELD_INPUT_TYPE = "getFocusedFieldInputType";
    }

    /**
     * Both methods are called from evaluateJavascript result callbacks: onUrl once per start,
     * onFieldDetectionResult once per numeric poll answer.
     */
    public interface Listener {
        void onUrl(String url);
        void onFieldDetectionResult(FieldDetectionResult result);
    }

    /**
     * Receives whether a fill call returned 1.
     */
    public interface SuccessListener {
        void onFinish(boolean success);
    }
}
