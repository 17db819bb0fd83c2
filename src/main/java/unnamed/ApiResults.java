package unnamed;

import com.peldenia.android_apps.keeper.KeeperApp;
import com.peldenia.android_apps.keeper.R;

import org.json.JSONObject;

public class ApiResults {

    private static final String TAG = ApiResults.class.getSimpleName();

    public static boolean isSuccess(JSONObject response) {
        // True only when "result" is exactly "success". A null response or a missing field gives
        // false.
        return !(response == null || response.opt("result") == null) && response.optString("result").equals("success");
    }

    public static String getResultCode(JSONObject response) {
        if (response != null && response.opt("result_code") != null){
            return response.optString("result_code");
        }
        return null;
    }

    public static String getErrorMessage(JSONObject response){
        String message = null;
        // Without a "message" field, the generic unknown-error text is returned with the
        // error_unknown code filled in.
        if(response != null && response.opt("message") != null){
            message = response.optString("message");
        } else {
            message = ApiResults.formatErrorCode(R.integer.error_unknown);
        }
        return message;
    }

    public static String formatErrorCode(int resId){
        String msg = KeeperApp.getAppContext().getString(R.string.error_unknown);
        // replaceAll takes a regex, but "XXX" has no special characters, so every literal
        // occurrence is replaced.
        msg = msg.replaceAll("XXX", AppHelper.getIntegerResourceString(resId));
        return msg;
    }

    static boolean isFailedToFindUser(JSONObject response) {
        String result = getResultCode(response);
        // Case-sensitive match on result_code.
        return result != null && "Failed_to_find_user".equals(result);

    }
}
