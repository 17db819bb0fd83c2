// Stand-in for the app's backend server (not the real service): test-only admin calls on the loopback port.
package standin.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

/**
 * {@code /standin/mailbox?username=} gives the last code the stand-in "emailed" (account creation, device
 * verification); {@code /standin/plan?username=&plan=paid|trial|family|free[&days=N]} is a test's own call that marks an
 * account paid or in trial, with {@code &breachwatch=true} the BreachWatch add-on too (nothing else does);
 * {@code /standin/breached?hash=} adds a keyed password hash to the breached ones; {@code /standin/policy?username=[&minimum=N][&device_approval=true][&share_data_key=true]}
 * sets an enterprise master-password rule (at least N characters), device approval for new devices, or the enterprise's
 * request for the data key on the account ({@code /standin/enterprise_data_key?username=} gives it as the enterprise opens it); {@code /standin/keys} gives the public transmission keys;
 * {@code /standin/push?username=&command=...} gives the pushes (encrypted) that the push server sends the user's registered devices,
 * without a command those that the server sent (2fa_send_push, verify_user) since the last such call;
 * {@code /standin/transfer?username=[&role_id=N&days=D]} requires the account's transfer to an enterprise role (see
 * {@link EnterpriseEndpoints});
 * {@code /standin/sso?domain=&email=[&connect=true]} makes an enterprise domain with cloud SSO (SSO Connect with
 * {@code connect=true}) whose identity provider signs in that user;
 * {@code /standin/reused?username=} gives the reused-password count that the account's security audit sent.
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
                    if (u == null || !(plan.equals("free") || plan.equals("paid") || plan.equals("trial") || plan.equals("family"))) {
                        Main.sendJson(ex, 400, ApiError.badRequest("username and plan=free|paid|trial|family needed").toJson());
                        return;
                    }
                    long days = AccountEndpoints.parseLong(q.get("days"), plan.equals("trial") ? 30 : 365);
                    u.plan = plan;
                    u.planExpiration = plan.equals("free") ? 0 : System.currentTimeMillis() + days * 86_400_000L;
                    u.breachWatchAddOn = !plan.equals("free") && "true".equals(q.get("breachwatch"));
                    reply.put("plan", plan);
                    reply.put("expiration", u.planExpiration);
                    break;
                }
                case "breached": {
                    // a keyed password hash (b64) that the breach scan reports as breached
                    if (q.get("hash") == null) {
                        Main.sendJson(ex, 400, ApiError.badRequest("hash needed").toJson());
                        return;
                    }
                    BreachWatchEndpoints.BREACHED.add(q.get("hash"));
                    break;
                }
                case "policy": {
                    // the account's security policy: a master-password rule (at least this many characters), device approval
                    if (u == null) {
                        Main.sendJson(ex, 400, ApiError.badRequest("username needed").toJson());
                        return;
                    }
                    u.passwordMinimumLength = (int) AccountEndpoints.parseLong(q.get("minimum"), u.passwordMinimumLength);
                    u.deviceApproval = Boolean.parseBoolean(q.getOrDefault("device_approval", String.valueOf(u.deviceApproval)));
                    u.shareDataKey = Boolean.parseBoolean(q.getOrDefault("share_data_key", String.valueOf(u.shareDataKey)));
                    reply.put("minimum", u.passwordMinimumLength);
                    reply.put("device_approval", u.deviceApproval);
                    reply.put("share_data_key", u.shareDataKey);
                    break;
                }
                case "push": {
                    // what the push server hands FCM/ADM for the user's registered devices: the query's other fields
                    if (u == null) {
                        Main.sendJson(ex, 400, ApiError.badRequest("username needed").toJson());
                        return;
                    }
                    Map<String, String> data = new LinkedHashMap<>(q);
                    data.remove("username");
                    if (data.containsKey("command")) {
                        reply.put("pushes", PushEndpoints.pushes(m.state, u, data));
                        break;
                    }
                    // without a command: the pushes that the server sent since the last such call
                    List<Map<String, Object>> sent = new ArrayList<>();
                    for (Map<String, String> push : PushEndpoints.SENT.getOrDefault(u.username.toLowerCase(), List.of())) {
                        sent.addAll(PushEndpoints.pushes(m.state, u, push));
                    }
                    PushEndpoints.SENT.remove(u.username.toLowerCase());
                    reply.put("pushes", sent);
                    break;
                }
                case "sso":
                    try {
                        SsoEndpoints.addDomain(m.state, q, reply);
                    } catch (ApiError e) {
                        Main.sendJson(ex, e.status, e.toJson());
                        return;
                    }
                    break;
                case "transfer":
                    // an enterprise role that the account must be shared with (role_id=), or what the role received
                    try {
                        EnterpriseEndpoints.admin(u, q, reply);
                    } catch (ApiError e) {
                        Main.sendJson(ex, e.status, e.toJson());
                        return;
                    }
                    break;
                case "enterprise_data_key":
                    // the account's data key as the enterprise's private key opens it (see EnterpriseKeyEndpoints)
                    try {
                        EnterpriseKeyEndpoints.admin(u, reply);
                    } catch (ApiError e) {
                        Main.sendJson(ex, e.status, e.toJson());
                        return;
                    }
                    break;
                case "reused":
                    // the reused-password count that the account's security audit sent (set_reused_passwords)
                    if (u == null) {
                        Main.sendJson(ex, 400, ApiError.badRequest("username needed").toJson());
                        return;
                    }
                    reply.put("count", u.reusedPasswords);
                    reply.put("sent", u.reusedPasswordsRevision > 0);
                    break;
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
