// Stand-in for the app's backend server (not the real service): the count of reused passwords that the app's
// security audit reports for the account, which the enterprise's security data holds.
package standin.server;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.veltalix.proto.Authentication.ReusedPasswordsRequest;

/**
 * e/set_reused_passwords keeps the count the app sends under a new account revision; sync_down hands it back
 * ("reused_passwords": count and revision) once it changed after the client's revision, so that the app sends it
 * again only when its own count differs. A test's own call, {@code /standin/reused?username=}, reads it.
 */
final class ReusedPasswordEndpoints {
    private ReusedPasswordEndpoints() {
    }

    static void register(Main m) {
        State s = m.state;
        m.endpoints.put("enterprise/set_reused_passwords", c -> {
            State.User u = s.user(AuthEndpoints.session(s, c).username);
            int count = ReusedPasswordsRequest.parseFrom(c.payload).getCount();
            if (count < 0) {
                throw ApiError.badRequest("The count cannot be negative");
            }
            u.reusedPasswords = count;
            u.reusedPasswordsRevision = u.nextRevision();
            return new byte[0];
        });
    }

    /** sync_down's "reused_passwords", when the count changed after the client's revision. */
    static void syncDown(State.User u, long since, ObjectNode out) {
        if (u.reusedPasswordsRevision > since) {
            out.putObject("reused_passwords").put("count", u.reusedPasswords).put("revision", u.reusedPasswordsRevision);
        }
    }
}
