// Stand-in for the app's backend server (not the real service): the account's identity profile, kept by
// update_profile and handed back in sync_down.
package standin.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/** The profile travels as the app sends it: Base64 "data" (encrypted by the app), "profile_name" and its revision. */
final class ProfileCommands {
    private ProfileCommands() {
    }

    /** Keeps the profile under a new account revision, which is answered as the profile's revision. */
    static void update(State s, State.User u, JsonNode in, ObjectNode out) {
        long revision = u.nextRevision();
        u.profile.put("data", in.path("data").asText(""));
        u.profile.put("profile_name", in.path("profile_name").asText(""));
        u.profile.put("revision", revision);
        out.put("revision", revision);
    }

    /** sync_down's "profile" entry, when the profile changed after the client's revision. */
    static void syncDown(State.User u, long since, ObjectNode out) {
        Object revision = u.profile.get("revision");
        if (revision instanceof Long && (Long) revision > since) {
            out.putObject("profile").put("data", (String) u.profile.get("data"))
                    .put("profile_name", (String) u.profile.get("profile_name")).put("revision", (Long) revision);
        }
    }
}
