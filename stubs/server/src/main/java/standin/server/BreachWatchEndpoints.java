// Stand-in for the app's backend server (not the real service): BreachWatch, the breached-password scan.
package standin.server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.google.protobuf.ByteString;
import com.veltalix.proto.BreachWatch.AnonymizedTokenResponse;
import com.veltalix.proto.BreachWatch.BreachWatchRecordRequest;
import com.veltalix.proto.BreachWatch.BreachWatchStatusRequest;
import com.veltalix.proto.BreachWatch.BreachWatchStatusResponse;
import com.veltalix.proto.BreachWatch.BreachWatchTokenRequest;
import com.veltalix.proto.BreachWatch.BreachWatchTokenResponse;
import com.veltalix.proto.BreachWatch.BreachWatchUpdateRequest;
import com.veltalix.proto.BreachWatch.HashCheck;
import com.veltalix.proto.BreachWatch.HashStatus;

/**
 * The scan as the app runs it: initialize gives the account a BreachWatch token (the app keeps it encrypted on the
 * server with save_token, after which initialize hands back that encrypted copy), anonymize_token trades it for a
 * password token that names no account, and status checks keyed password hashes under such a token against the
 * breached hashes that a test's own admin call gave ({@code /standin/breached?hash=}); no password reaches the
 * stand-in. update_record_data keeps each record's encrypted BreachWatch data under a new revision.
 */
final class BreachWatchEndpoints {
    private static final byte[] EMPTY = new byte[0];
    /** Keyed password hashes (b64) known as breached. */
    static final Set<String> BREACHED = new HashSet<>();
    /** The anonymized password tokens handed out, with the euids of the hashes checked under them. */
    private static final Set<String> ANONYMIZED = new HashSet<>();
    private static final Map<String, ByteString> EUIDS = new HashMap<>();

    private BreachWatchEndpoints() {
    }

    static void register(Main m) {
        State s = m.state;
        m.endpoints.put("breachwatch/initialize", c -> {
            State.User u = s.user(AuthEndpoints.session(s, c).username);
            String saved = u.settings.get("bw:saved_token");
            if (saved != null) {
                return BreachWatchTokenResponse.newBuilder().setBreachWatchToken(ByteString.copyFrom(Crypto.unb64(saved)))
                        .setClientEncrypted(true).build().toByteArray();
            }
            byte[] token = u.settings.containsKey("bw:token") ? Crypto.unb64(u.settings.get("bw:token")) : Crypto.random(32);
            u.settings.put("bw:token", Crypto.b64(token));
            return BreachWatchTokenResponse.newBuilder().setBreachWatchToken(ByteString.copyFrom(token))
                    .setClientEncrypted(false).build().toByteArray();
        });
        m.endpoints.put("breachwatch/save_token", c -> {
            State.User u = s.user(AuthEndpoints.session(s, c).username);
            BreachWatchTokenRequest r = BreachWatchTokenRequest.parseFrom(c.payload);
            if (r.getBreachWatchToken().isEmpty()) {
                throw ApiError.badRequest("breachWatchToken is empty");
            }
            u.settings.put("bw:saved_token", Crypto.b64(r.getBreachWatchToken().toByteArray()));
            return EMPTY;
        });
        m.endpoints.put("breachwatch/anonymize_token", c -> {
            State.User u = s.user(AuthEndpoints.session(s, c).username);
            BreachWatchTokenRequest r = BreachWatchTokenRequest.parseFrom(c.payload);
            if (!Crypto.b64(r.getBreachWatchToken().toByteArray()).equals(u.settings.get("bw:token"))) {
                throw new ApiError(403, "invalid_token", "Not this account's BreachWatch token");
            }
            byte[] password = Crypto.random(32);
            ANONYMIZED.add(Crypto.b64(password));
            return AnonymizedTokenResponse.newBuilder().setPasswordToken(ByteString.copyFrom(password))
                    .setDomainToken(ByteString.copyFrom(Crypto.random(32)))
                    .setEmailToken(ByteString.copyFrom(Crypto.random(32))).build().toByteArray();
        });
        m.endpoints.put("breachwatch/status", c -> {
            BreachWatchStatusRequest r = BreachWatchStatusRequest.parseFrom(c.payload);
            if (!ANONYMIZED.contains(Crypto.b64(r.getAnonymizedToken().toByteArray()))) {
                throw new ApiError(403, "invalid_token", "Unknown anonymized token");
            }
            for (ByteString euid : r.getRemovedEuidList()) {
                EUIDS.values().remove(euid);
            }
            BreachWatchStatusResponse.Builder b = BreachWatchStatusResponse.newBuilder();
            for (HashCheck check : r.getHashCheckList()) {
                String hash = Crypto.b64(check.getHash1().toByteArray());
                ByteString euid = check.getEuid().isEmpty()
                        ? EUIDS.computeIfAbsent(hash, h -> ByteString.copyFrom(Crypto.random(16))) : check.getEuid();
                b.addHashStatus(HashStatus.newBuilder().setHash1(check.getHash1()).setEuid(euid)
                        .setBreachDetected(BREACHED.contains(hash)));
            }
            return b.build().toByteArray();
        });
        m.endpoints.put("breachwatch/update_record_data", c -> {
            State.User u = s.user(AuthEndpoints.session(s, c).username);
            for (BreachWatchRecordRequest r : BreachWatchUpdateRequest.parseFrom(c.payload).getBreachWatchRecordRequestList()) {
                String uid = Crypto.b64(r.getRecordUid().toByteArray());
                if (!u.vault.records.containsKey(uid)) {
                    throw ApiError.notFound("No record " + uid);
                }
                State.Item data = new State.Item().put("recordUid", r.getRecordUid().toByteArray())
                        .put("data", r.getEncryptedData().toByteArray());
                data.revision = u.nextRevision();
                u.vault.breachWatchRecords.put(uid, data);
            }
            return EMPTY;
        });
    }
}
