/*
 * Builds the JSON request that asks the server for an account summary, and wraps one
 * active-session JSON object in typed getters. The request is LoginTask's base user command plus
 * an "include" array naming the sections to return.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountRequests extends LoginTask {

    /**
     * Copies each include name into a JSON array in the given order and attaches it under
     * "include". For example, {"license","group"} yields include: ["license","group"]. If a
     * JSONException is thrown, the method returns null.
     */
    public static JSONObject buildAccountSummaryRequest(String email, String[] include) {
        JSONObject request = null;

        try {
            JSONArray jInclusion = new JSONArray();
            for (String value : include)
                jInclusion.put(value);

            request = buildUserCommand("account_summary", email).put("include", jInclusion);
        } catch (JSONException e) {}

        return request;
    }

    /**
     * Passes null for both LoginTask constructor arguments.
     */
    protected AccountRequests() {
        super(null, null);
    }

    public interface AccountSummaryModels {

        /**
         * Each getter reads one field with an opt* call, so a missing field yields an empty string
         * or 0 rather than an exception.
         */
        class ActiveSession {
            private JSONObject json;

            public ActiveSession(JSONObject json) {
                this.json = json;
            }

            public String getCountryCode() {
                return json.optString("countryCode");
            }

            public String getIpAddress() {
                return json.optString("ipAddress");
            }

            public long getSecondsAgo() {
                return json.optLong("secondsAgo");
            }

            public String getDeviceName() {
                return json.optString("deviceName");
            }
        }

    }

}
