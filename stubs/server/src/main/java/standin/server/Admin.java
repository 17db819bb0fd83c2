// Stand-in for the app's backend server (not the real service): test-only admin calls on the loopback port.
package standin.server;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

/**
 * {@code /standin/mailbox?username=} gives the last code the stand-in "emailed" (account creation, device
 * verification); {@code /standin/plan?username=&plan=paid|trial|free[&days=N]} is a test's own call that marks an
 * account paid or in trial (nothing else does); {@code /standin/keys} gives the public transmission keys.
 */
final class Admin {
    private Admin() {
    }

    static void serve(Main m, HttpExchange ex, String path, Map<String, String> q) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<>();
        synchronized (m.state) {
            State.User u = m.state.user(q.get("username"));
            if (u == null && q.get("username") != null) {
                u = m.state.pendingUsers.get(q.get("username").trim().toLowerCase());
            }
            switch (path) {
                case "mailbox": {
                    String code = q.get("username") == null ? null
                            : m.state.mailbox.get(q.get("username").trim().toLowerCase());
                    if (code == null) {
                        Main.sendJson(ex, 404, ApiError.notFound("No mail for " + q.get("username")).toJson());
                        return;
                    }
                    reply.put("code", code);
                    break;
                }
                case "plan": {
                    String plan = q.getOrDefault("plan", "free");
                    if (u == null || !(plan.equals("free") || plan.equals("paid") || plan.equals("trial"))) {
                        Main.sendJson(ex, 400, ApiError.badRequest("username and plan=free|paid|trial needed").toJson());
                        return;
                    }
                    long days = AccountEndpoints.parseLong(q.get("days"), plan.equals("trial") ? 30 : 365);
                    u.plan = plan;
                    u.planExpiration = plan.equals("free") ? 0 : System.currentTimeMillis() + days * 86_400_000L;
                    reply.put("plan", plan);
                    reply.put("expiration", u.planExpiration);
                    break;
                }
                case "keys":
                    reply.put("ec_key_id", m.keys.ecKeyId);
                    reply.put("ec_public", Crypto.b64(m.keys.ecPublic));
                    reply.put("mlkem_key_id", m.keys.mlkemKeyId);
                    reply.put("mlkem_public", Crypto.b64(m.keys.mlkemPublic));
                    reply.put("file", m.keys.publicKeyFile.toAbsolutePath().toString());
                    break;
                default:
                    Main.sendJson(ex, 404, ApiError.notFound("No admin path " + path).toJson());
                    return;
            }
        }
        reply.put("result", "success");
        Main.sendJson(ex, 200, reply);
    }
}
