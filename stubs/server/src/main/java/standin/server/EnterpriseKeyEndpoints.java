// Stand-in for the app's backend server (not the real service): the enterprise's ECC key, to which an account in the
// enterprise hands its data key after login.
package standin.server;

import java.security.GeneralSecurityException;
import java.util.Map;

import com.google.protobuf.ByteString;
import com.veltalix.proto.BreachWatch.EnterprisePublicKeyResponse;
import com.veltalix.proto.Enterprise.EnterpriseUserDataKey;

/**
 * The enterprise has a P-256 key pair, made when the stand-in starts. An account is in the enterprise only by a
 * test's own call ({@code /standin/policy?username=&share_data_key=true}); until the enterprise holds its data key,
 * account_summary asks the app to share it. e/get_enterprise_public_key gives the enterprise's ECC public key (to
 * accounts in it), e/set_enterprise_user_data_key keeps the data key sealed to it, and the test's call
 * {@code /standin/enterprise_data_key?username=} answers that data key as the enterprise's private key opens it.
 */
final class EnterpriseKeyEndpoints {
    private static final byte[] EMPTY = new byte[0];
    private static final byte[] PRIVATE = Crypto.newEcScalar();
    private static final byte[] PUBLIC = Crypto.ecPublicOf(PRIVATE);  // uncompressed, as the app reads it

    private EnterpriseKeyEndpoints() {
    }

    static void register(Main m) {
        State s = m.state;
        m.endpoints.put("enterprise/get_enterprise_public_key", c -> {
            member(s.user(AuthEndpoints.session(s, c).username));
            return EnterprisePublicKeyResponse.newBuilder().setEnterpriseECCPublicKey(ByteString.copyFrom(PUBLIC))
                    .build().toByteArray();
        });
        m.endpoints.put("enterprise/set_enterprise_user_data_key", c -> {
            State.User u = member(s.user(AuthEndpoints.session(s, c).username));
            byte[] sealed = EnterpriseUserDataKey.parseFrom(c.payload).getUserEncryptedDataKey().toByteArray();
            if (sealed.length == 0) {
                throw ApiError.badRequest("userEncryptedDataKey is empty");
            }
            u.enterpriseDataKey = sealed;
            return EMPTY;
        });
    }

    private static State.User member(State.User u) throws ApiError {
        if (!u.shareDataKey) {
            throw new ApiError(403, "not_an_enterprise_user", "The account is not in an enterprise");
        }
        return u;
    }

    /** account_summary's settings ask for the data key while the enterprise lacks it. */
    static boolean due(State.User u) {
        return u.shareDataKey && u.enterpriseDataKey == null;
    }

    /** The test's call: the account's data key as the enterprise's private key opens it, once the enterprise has it. */
    static void admin(State.User u, Map<String, Object> reply) throws ApiError {
        if (u == null) {
            throw ApiError.badRequest("username needed");
        }
        if (u.enterpriseDataKey != null) {
            try {
                reply.put("data_key", Crypto.b64(Crypto.eciesDecrypt(PRIVATE, u.enterpriseDataKey)));
            } catch (GeneralSecurityException | IllegalArgumentException e) {
                throw new ApiError("invalid_data_key", "The data key does not open with the enterprise's key");
            }
        }
    }
}
