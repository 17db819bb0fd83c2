// Stand-in for the app's backend server (not the real service): the recovery phrase and account recovery.
package standin.server;

import java.util.Arrays;

import com.google.protobuf.ByteString;
import com.veltalix.proto.Authentication.AccountRecoverySetupRequest;
import com.veltalix.proto.Authentication.AccountRecoveryVerifyCodeResponse;
import com.veltalix.proto.Authentication.BackupKeyType;
import com.veltalix.proto.Authentication.GetDataKeyBackupV3Request;
import com.veltalix.proto.Authentication.GetDataKeyBackupV3Response;
import com.veltalix.proto.Authentication.GetSecurityQuestionV3Request;
import com.veltalix.proto.Authentication.GetSecurityQuestionV3Response;
import com.veltalix.proto.Authentication.MasterPasswordRecoveryVerificationRequest;
import com.veltalix.proto.Authentication.SessionTokenType;

/**
 * Checks what the app sends against what account_recovery_setup (AccountEndpoints) and set_data_key_backup (Commands)
 * stored. Recovery: the emailed code for a login token, then the phrase's auth token (or the security answer's hash)
 * gives the backed-up data key and a session that may only change the master password.
 */
final class RecoveryEndpoints {
    private static final byte[] EMPTY = new byte[0];

    private RecoveryEndpoints() {
    }

    static void register(Main m) {
        State s = m.state;
        m.endpoints.put(AuthEndpoints.A + "account_recovery_verify_phrase", c -> {
            State.User u = s.user(AuthEndpoints.session(s, c).username);
            byte[] hash = AccountRecoverySetupRequest.parseFrom(c.payload).getRecoveryAuthHash().toByteArray();
            if (u.recoveryAuthHash == null || !Arrays.equals(u.recoveryAuthHash, hash)) {
                throw new ApiError("invalid_recovery_phrase", "The recovery phrase does not match");
            }
            return EMPTY;
        });
        m.endpoints.put(AuthEndpoints.A + "master_password_recovery_verification_v2", c -> {
            State.User u = user(s, MasterPasswordRecoveryVerificationRequest.parseFrom(c.payload).getEncryptedLoginToken());
            if (u.recoveryAuthHash == null && u.dataKeyBackup == null) {
                throw new ApiError("no_security_question", "No recovery method is set up for this account");
            }
            s.newCode(u.username);
            return EMPTY;
        });
        m.endpoints.put(AuthEndpoints.A + "account_recovery_verify_code", c -> {
            GetSecurityQuestionV3Request r = GetSecurityQuestionV3Request.parseFrom(c.payload);
            State.User u = verified(s, r.getEncryptedLoginToken(), r.getVerificationCode());
            AccountRecoveryVerifyCodeResponse.Builder b = AccountRecoveryVerifyCodeResponse.newBuilder();
            if (u.recoveryAuthHash != null) {
                return b.setBackupKeyType(BackupKeyType.BKT_PASSPHRASE_HASH).build().toByteArray();
            }
            return b.setBackupKeyType(BackupKeyType.BKT_SEC_ANSWER).setSecurityQuestion(u.securityQuestion)
                    .setSalt(ByteString.copyFrom(u.securityAnswerSalt)).setIterations(u.securityAnswerIterations)
                    .build().toByteArray();
        });
        m.endpoints.put(AuthEndpoints.A + "get_security_question_v3", c -> {
            GetSecurityQuestionV3Request r = GetSecurityQuestionV3Request.parseFrom(c.payload);
            State.User u = verified(s, r.getEncryptedLoginToken(), r.getVerificationCode());
            if (u.dataKeyBackup == null) {
                throw new ApiError("no_security_question", "No security question is set up for this account");
            }
            return GetSecurityQuestionV3Response.newBuilder().setSecurityQuestion(u.securityQuestion)
                    .setBackupKeyDate(u.dataKeyBackupDate / 1000).setSalt(ByteString.copyFrom(u.securityAnswerSalt))
                    .setIterations(u.securityAnswerIterations).build().toByteArray();
        });
        m.endpoints.put(AuthEndpoints.A + "get_data_key_backup_v3", c -> {
            GetDataKeyBackupV3Request r = GetDataKeyBackupV3Request.parseFrom(c.payload);
            State.LoginToken login = s.loginTokens.get(AuthEndpoints.key(r.getEncryptedLoginToken()));
            State.User u = verified(s, r.getEncryptedLoginToken(), r.getVerificationCode());
            byte[] hash = r.getSecurityAnswerHash().toByteArray();
            byte[] backup;
            if (u.recoveryAuthHash != null) {
                if (!Arrays.equals(u.recoveryAuthHash, hash)) {
                    throw new ApiError("invalid_recovery_phrase", "The recovery phrase does not match");
                }
                backup = u.recoveryEncryptedDataKey;
            } else if (u.securityAnswerHash != null && Arrays.equals(Crypto.sha256(u.securityAnswerHash), hash)) {
                backup = u.dataKeyBackup;
            } else {
                throw new ApiError("wrong_security_answer", "The answer to the security question is not correct");
            }
            s.mailbox.remove(u.username.toLowerCase());
            s.loginTokens.remove(AuthEndpoints.key(r.getEncryptedLoginToken()));
            State.Session session = AuthEndpoints.newSession(s, u, login.deviceToken);
            session.type = SessionTokenType.ACCOUNT_RECOVERY_VALUE;
            return GetDataKeyBackupV3Response.newBuilder().setDataKeyBackup(ByteString.copyFrom(backup))
                    .setDataKeyBackupDate(u.dataKeyBackupDate / 1000)
                    .setPublicKey(ByteString.copyFrom(u.rsaPublicKey))
                    .setEncryptedPrivateKey(ByteString.copyFrom(u.rsaEncryptedPrivateKey))
                    .setClientKey(ByteString.copyFrom(u.encryptedClientKey))
                    .setEncryptedSessionToken(ByteString.copyFrom(session.token))
                    .build().toByteArray();
        });
    }

    /** The account a live login token was issued for. */
    private static State.User user(State s, ByteString loginToken) throws ApiError {
        State.LoginToken login = s.loginTokens.get(AuthEndpoints.key(loginToken));
        State.User u = login == null ? null : s.user(login.username);
        if (u == null) {
            throw new ApiError("login_token_expired", "The login token has expired");
        }
        return u;
    }

    /** The account of the login token, once the code emailed for it is given. */
    private static State.User verified(State s, ByteString loginToken, String code) throws ApiError {
        State.User u = user(s, loginToken);
        if (code == null || !code.trim().equals(s.mailbox.get(u.username.toLowerCase()))) {
            throw new ApiError("verification_code_failed", "The verification code is not valid");
        }
        return u;
    }
}
