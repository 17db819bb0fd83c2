package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes the session token into outgoing requests and drops any "password" field.
 */
class SessionInjector {
    private static final String TAG = SessionInjector.class.getSimpleName();

    private final TwoFactorState session;

    SessionInjector(TwoFactorState session) {
        this.session = session;
    }

    /**
     * Either sets the new session if it exists or gets the updated session and sets field to mutate passed in json object.
     * 
     * @param json object we're mutating
     */
    void applySession(JSONObject json) {
        // If no token is stored and none is in the JSON, putOpt with null adds nothing and leaves
        // any existing session_token field in place.
        try {
            // We never want to pass the password in a json request.
            json.remove("password");

            // Do we already have a saved session_token?
            boolean userHasToken = !StringUtils.isBlank(session.getSessionToken());
            // Does the json already contain a session_token?
            boolean responseContainsToken = json.has("session_token") && !StringUtils.isBlank(json.optString("session_token"));

            // If the user's new session_token isn't saved, extract it out of the json.
            if (! userHasToken && responseContainsToken) {
                // The JSON's token is adopted only when none is stored, so a stored token always
                // wins over one in the JSON.
                session.setSessionToken(json.optString("session_token"));
            }
            // Put the saved session_token in the json
            json.putOpt("session_token", session.getSessionToken());
        } catch (JSONException e) {
        }
    }
}
