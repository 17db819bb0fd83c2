// Stand-in for the app's backend server (not the real service): an enterprise's required account transfer.
package standin.server;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

import com.google.protobuf.ByteString;
import com.veltalix.proto.AccountSummary.MissingAccountShareKey;
import com.veltalix.proto.AccountSummary.Settings;

/**
 * An enterprise may require that an account be transferable to one of its roles. A test's own admin call
 * ({@code /standin/transfer?username=&role_id=N[&days=D]}) makes that role with its own RSA key pair and gives the
 * account a deadline. Until the account is shared, a login gets a SHARE_ACCOUNT session and account_summary names the
 * role and its public key; {@code share_account} opens the transfer key with the role's private key and keeps what it
 * holds, and later logins are unrestricted. The admin call without role_id reports the role and what it received.
 */
final class EnterpriseEndpoints {
    private static final class Transfer {
        long roleId;
        byte[] publicKey;   // PKCS#1 RSAPublicKey, as the app reads it
        PrivateKey privateKey;
        long deadline;      // ms
        byte[] received;    // what the transfer key opened to
    }

    private static final Map<String, Transfer> TRANSFERS = new HashMap<>();  // username -> the role to share with

    private EnterpriseEndpoints() {
    }

    static void register(Map<String, Commands.Command> commands) {
        commands.put("share_account", (s, u, in, out) -> {
            Transfer t = TRANSFERS.get(u.username);
            if (!due(u) || t.roleId != in.path("to_role_id").asLong()) {
                throw new ApiError("share_account_not_required", "No account transfer to this role is due");
            }
            try {
                Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                rsa.init(Cipher.DECRYPT_MODE, t.privateKey);
                t.received = rsa.doFinal(Crypto.unb64(in.path("transfer_key").asText("")));
            } catch (GeneralSecurityException | IllegalArgumentException e) {
                throw new ApiError("invalid_transfer_key", "The transfer key does not open with the role's key");
            }
        });
    }

    /** The account still has to be shared with the enterprise's role. */
    static boolean due(State.User u) {
        Transfer t = TRANSFERS.get(u.username);
        return t != null && t.received == null;
    }

    static void addTo(State.User u, Settings.Builder settings) {
        if (due(u)) {
            Transfer t = TRANSFERS.get(u.username);
            settings.setMustPerformAccountShareBy(t.deadline).addShareAccountTo(MissingAccountShareKey.newBuilder()
                    .setRoleId(t.roleId).setPublicKey(ByteString.copyFrom(t.publicKey)));
        }
    }

    static void admin(State.User u, Map<String, String> q, Map<String, Object> reply) throws ApiError {
        if (u == null) {
            throw ApiError.badRequest("username needed");
        }
        if (q.get("role_id") != null) {
            Transfer t = new Transfer();
            t.roleId = AccountEndpoints.parseLong(q.get("role_id"), 0);
            t.deadline = System.currentTimeMillis() + AccountEndpoints.parseLong(q.get("days"), 7) * 86_400_000L;
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                KeyPair pair = generator.generateKeyPair();
                t.privateKey = pair.getPrivate();
                t.publicKey = SubjectPublicKeyInfo.getInstance(pair.getPublic().getEncoded()).parsePublicKey().getEncoded();
            } catch (GeneralSecurityException | java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            TRANSFERS.put(u.username, t);
        }
        Transfer t = TRANSFERS.get(u.username);
        if (t != null) {
            reply.put("role_id", t.roleId);
            reply.put("due", t.received == null);
            if (t.received != null) {
                reply.put("received", Crypto.b64(t.received));
            }
        }
    }
}
