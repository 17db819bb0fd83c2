/*
 * Drives the payment and login WebView: it intercepts navigations, watches finished page loads to
 * show or close the dialog, and runs a token step then a customer step whose results reach
 * customView.pcjson.send. A single loaded_times counter is shared by every URL branch in
 * onPageFinished, so loads of one watched page change when another acts. Each task is given this
 * object as listener, so the token result arrives in onNPayTigoAPITokenResponseReceived and the
 * customer result in onNPayTigoAPICustomerResponseReceived, and a failure at either step sends the
 * same not-found JSON payload.
 */
package io.npay.user_credentials;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.npay.custom_view.NPayCustomView;
import io.npay.resources.NPayDeviceInfo;
import io.npay.tigo.NPayAsyncTigoCustomer;
import io.npay.tigo.NPayAsyncTigoToken;
import io.npay.tigo.OnNPayTigoAPIResponsesListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class NPayWebViewClient extends WebViewClient implements OnNPayTigoAPIResponsesListener {
    /**
     * Counts finished loads of watched pages and is reset to 0 whenever a branch acts.
     */
    Integer loaded_times = 0;
    NPayCustomView customView;

    public NPayWebViewClient(NPayCustomView customView) {
        this.customView = customView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Each of the three closing URLs stops loading and closes the dialog, and any other URL is
        // loaded into the same view; returning true in both cases keeps the WebView from
        // navigating on its own.
        if (url.equalsIgnoreCase("http://www.market.example/") || url.equalsIgnoreCase("https://www.market.example/") || url.equalsIgnoreCase("https://api.payments.example/inapp/?action=close_dialog")) {
            view.stopLoading();
            customView.dialog_view.dismiss();
        } else {
            view.loadUrl(url);
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Each of the pages below is only acted on at every second finished load
        if ((url.contains("http://id.accounts.example/Modes.php") && url.contains("gw=1") && !url.contains("mod=3")) || url.contains("http://id.accounts.example/login.php") || (url.contains("https://id.accounts.example/Modes.php") && url.contains("gw=1") && !url.contains("mod=3")) || url.contains("https://id.accounts.example/login.php")) {
            loaded_times++;
            if (loaded_times % 2 == 0) {
                loaded_times = 0;
                customView.dialog_view.show();
                super.onPageFinished(view, url);
                customView.dismissProgressDialog();

            }
        }

        if (url.contains("https://api.payments.example/inapp") && url.contains("sandbox_mode")) {
            loaded_times++;
            if (loaded_times % 2 == 0) {
                loaded_times = 0;
                customView.dismissProgressDialog();
            }
        }

        // On every second finished load of this path, the not-found payload is sent to the parser.
        if (matchesHostAndPath(url, "prod.api.tigo.com", "/v1/tigo/mobile/msisdnAuth/net_code")) {
            loaded_times++;
            if (loaded_times % 2 == 0) {
                loaded_times = 0;
                customView.pcjson.send("{\"meta\":{\"code\":404,\"status\":\"Not Found\",\"description\":\"The resource you are trying to reach is unavailable or does not exist.\"},\"data\":{\"message\":\"\"}}");
            }
        }
        else if (matchesHostAndPath(url, "api.appmarket.tigo.com.gt", "/tigo/hen")) {
            // Jumping from 1 to 3 makes this page act on its third load counted from zero: 0 to 1
            // is odd, 1 to 3 is odd, 3 to 4 is even, so it acts and resets.
            if (loaded_times == 1) {
                loaded_times = 3;
            } else {
                loaded_times++;
            }

            if (loaded_times % 2 == 0) {
                loaded_times = 0;
                if (url.contains("code=")) {
                    // If the query has no code value, code stays empty and is still passed to the
                    // token task.
                    JSONObject getVarsJSON = parseGetVars(url);
                    String code = "";
                    if (!getVarsJSON.isNull("code")) {
                        try {
                            code = getVarsJSON.getString("code");
                        } catch (JSONException e) {

                        }
                    }
                    NPayDeviceInfo deviceInfo = new NPayDeviceInfo(customView.context);
                    String aim_key = deviceInfo.getSdkKey();

                    // The token task reports back to onNPayTigoAPITokenResponseReceived on this
                    // object.
                    NPayAsyncTigoToken task = new NPayAsyncTigoToken(this, customView.context);
                    task.execute("https://api.payments.example/config/v1/tigo/token/", "code=" + code, "sdk_key=" + aim_key);
                } else if (url.contains("error=")) {
                    view.loadUrl("https://api.payments.example/config/v1/tigo/log/?" + parseGetVarsString(url));
                } else {
                    customView.dialog_view.dismiss();
                    view.loadUrl("https://api.payments.example/config/v1/tigo/log/?" + parseGetVarsString(url));
                }
            }

        }
    }

    /**
     * Host and path are compared as parsed parts rather than by substring, and a null host or path
     * gives false.
     */
    private static boolean matchesHostAndPath(String url, String host, String pathPrefix) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String path = uri.getPath();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && host.equalsIgnoreCase(uri.getHost())
                && path != null && path.startsWith(pathPrefix);
    }

    private JSONObject parseGetVars(String url) {
        JSONObject json = new JSONObject();
        // The greedy group takes everything after the last '?', so a URL with no query gives an
        // empty object. Pairs without a value are skipped, text after a second '=' is dropped, a
        // repeated key keeps its last value, and nothing is URL-decoded; for example
        // "?code=ab&x&code=cd" gives {"code":"cd"}.
        Pattern phoneNumberPattern = Pattern.compile(".*\\?(.+)");
        Matcher matcher = phoneNumberPattern.matcher(url);

        String[] urlVarArray;
        if (matcher.find()) {
            urlVarArray = matcher.group(1).split("&");
            for (int i = 0; i < urlVarArray.length; i++) {
                String[] simpleUrlVar = urlVarArray[i].split("=");
                if (simpleUrlVar.length < 2) {
                    continue;
                }
                try {
                    json.put(simpleUrlVar[0], simpleUrlVar[1]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return json;
    }

    private String parseGetVarsString(String url) {
        String urlVars = "";
        // Returns the raw text after the last '?', or an empty string when there is none.
        Pattern phoneNumberPattern = Pattern.compile(".*\\?(.+)");
        Matcher matcher = phoneNumberPattern.matcher(url);

        if (matcher.find()) {
            urlVars = matcher.group(1);
        }

        return urlVars;
    }

    @Override
    public void onNPayTigoAPITokenResponseReceived(String token, String aim_token_id) {
        // An empty token or id ends the flow with the not-found payload; otherwise the customer
        // task is started with both values.
        if (token.equals("") || aim_token_id.equals("")) {
            customView.pcjson.send("{\"meta\":{\"code\":404,\"status\":\"Not Found\",\"description\":\"The resource you are trying to reach is unavailable or does not exist.\"},\"data\":{\"message\":\"\"}}");
        } else {
            NPayAsyncTigoCustomer task = new NPayAsyncTigoCustomer(customView.context, this);

            task.execute(token, aim_token_id);
        }
    }

    @Override
    public void onNPayTigoAPICustomerResponseReceived(boolean customer_obtained,String response) {
        // The response is passed on as received only when customer_obtained is true.
        if (customer_obtained) {
            customView.pcjson.send(response);
        } else {
            customView.pcjson.send("{\"meta\":{\"code\":404,\"status\":\"Not Found\",\"description\":\"The resource you are trying to reach is unavailable or does not exist.\"},\"data\":{\"message\":\"\"}}");
        }
    }
}
