// Stand-in for the app's backend server (not the real service): an account's recent activity, its logins and syncs.
package standin.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.protobuf.ByteString;
import com.veltalix.proto.AccountSummary.SyncLog;
import com.veltalix.proto.Authentication.LoginResponse;
import com.veltalix.proto.Authentication.LoginState;

/**
 * Each login ({@code start_login} or {@code validate_auth_hash} answering {@code LOGGED_IN}) and each sync
 * ({@code vault/sync_down}, or the JSON {@code sync_down} command) is kept for the account with its device, time and
 * the caller's address, newest first, the last {@link #KEPT}; {@code account_summary} asked for its recent activity
 * answers them as its sync logs. The stand-in does not locate addresses: the country stays empty.
 */
final class RecentActivity {
    static final int KEPT = 50;

    /** One login or sync of an account. */
    static final class Entry {
        final String deviceToken;
        final long time;
        final String address;

        Entry(String deviceToken, long time, String address) {
            this.deviceToken = deviceToken;
            this.time = time;
            this.address = address;
        }
    }

    private RecentActivity() {
    }

    /** Registered after the endpoints it watches: each keeps answering as before, and a login or sync is noted. */
    static void register(Main m) {
        State s = m.state;
        for (String path : List.of(AuthEndpoints.A + "start_login", AuthEndpoints.A + "validate_auth_hash")) {
            Main.Endpoint login = m.endpoints.get(path);
            m.endpoints.put(path, c -> {
                byte[] reply = login.handle(c);
                LoginResponse r = LoginResponse.parseFrom(reply);
                State.Session session = s.sessions.get(Crypto.b64(r.getEncryptedSessionToken().toByteArray()));
                if (r.getLoginState() == LoginState.LOGGED_IN && session != null) {
                    add(s, session, c);
                }
                return reply;
            });
        }
        Main.Endpoint sync = m.endpoints.get(VaultEndpoints.V + "sync_down");
        m.endpoints.put(VaultEndpoints.V + "sync_down", c -> {
            byte[] reply = sync.handle(c);
            add(s, AuthEndpoints.session(s, c), c);
            return reply;
        });
        Main.Endpoint command = m.endpoints.get(VaultEndpoints.V + "execute_v2_command");
        m.endpoints.put(VaultEndpoints.V + "execute_v2_command", c -> {
            byte[] reply = command.handle(c);
            try {
                JsonNode out = Main.JSON.readTree(reply);
                if ("sync_down".equals(out.path("command").asText()) && "success".equals(out.path("result").asText())) {
                    // the session as Commands takes it: the request's, else the command's own session_token
                    byte[] token = c.sessionToken.length > 0 ? c.sessionToken
                            : Crypto.unb64(Main.JSON.readTree(c.payload).path("session_token").asText(""));
                    add(s, AuthEndpoints.session(s, token), c);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return reply;
        });
    }

    private static void add(State s, State.Session session, Main.Call c) {
        List<Entry> log = s.user(session.username).recentActivity;
        log.add(0, new Entry(session.deviceToken, System.currentTimeMillis(), c.address));
        while (log.size() > KEPT) {
            log.remove(log.size() - 1);
        }
    }

    /** The account's logins and syncs as account_summary's sync logs, newest first. */
    static List<SyncLog> syncLogs(State s, State.User u) {
        List<SyncLog> logs = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Entry e : u.recentActivity) {
            State.Device d = s.devices.get(e.deviceToken);
            logs.add(SyncLog.newBuilder()
                    .setDeviceName(d == null || d.name == null ? "" : d.name)
                    .setDeviceUID(ByteString.copyFrom(Crypto.unb64(e.deviceToken)))
                    .setSecondsAgo((now - e.time) / 1000)
                    .setIpAddress(e.address)
                    .build());
        }
        return logs;
    }
}
