// Stand-in for the app's backend server (not the real service): its in-memory state.
package standin.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Users, devices, login tokens and sessions, and each user's vault as the app sends it (encrypted blobs the stand-in
 * does not read), with revisions. All access goes through the one lock of the instance.
 */
final class State {
    final Map<String, User> users = new HashMap<>();          // by lower-cased username
    final Map<String, User> pendingUsers = new HashMap<>();   // created, waiting for the emailed code
    final Map<String, Device> devices = new HashMap<>();      // by b64 device token
    final Map<String, LoginToken> loginTokens = new HashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    /** The "email" the stand-in sends: last code per username, read by tests through the admin endpoint. */
    final Map<String, String> mailbox = new HashMap<>();
    /** Share invites "from|to" and accepted share relationships "a|b" (sorted), lower-cased usernames. */
    final Set<String> shareInvites = new HashSet<>();
    final Set<String> shareRelations = new HashSet<>();
    final Map<String, byte[]> files = new HashMap<>();        // uploaded bodies by "owner|recordUid[|thumb]"
    /** Enterprise domains with SSO (a test's own call): domain -> the user its identity provider signs in. */
    final Map<String, String> ssoDomains = new HashMap<>();
    /** Those of them whose SSO is SSO Connect (on the enterprise's premises), and the master password it keeps for each
     *  user it signs in (lower-cased username -> password, made at the user's first sign-in). */
    final Set<String> ssoConnectDomains = new HashSet<>();
    final Map<String, String> ssoConnectPasswords = new HashMap<>();

    User user(String username) {
        return username == null ? null : users.get(username.trim().toLowerCase());
    }

    User userByUid(byte[] accountUid) {
        String uid = Crypto.b64(accountUid);
        for (User u : users.values()) {
            if (Crypto.b64(u.accountUid).equals(uid)) {
                return u;
            }
        }
        return null;
    }

    String newCode(String username) {
        String code = String.format("%06d", Crypto.RANDOM.nextInt(1_000_000));
        mailbox.put(username.trim().toLowerCase(), code);
        return code;
    }

    static final class User {
        String username;
        byte[] accountUid = Crypto.random(16);
        byte[] authVerifier;
        byte[] encryptionParams;
        byte[] rsaPublicKey = new byte[0];
        byte[] rsaEncryptedPrivateKey = new byte[0];
        byte[] eccPublicKey = new byte[0];
        byte[] eccEncryptedPrivateKey = new byte[0];
        byte[] encryptedClientKey = new byte[0];
        String verificationCode;
        /** free (the app's free plan) unless a test's own admin call marks it "paid" or "trial". */
        String plan = "free";
        long planExpiration;
        boolean breachWatchAddOn;        // the BreachWatch add-on, with the paid plan (admin call only)
        final Map<String, Integer> groupMembers = new LinkedHashMap<>();  // family plan: invited email -> member id
        final long createdOn = System.currentTimeMillis();
        final Map<String, byte[]> deviceDataKeys = new HashMap<>();  // device token -> data key sealed to it
        final Set<String> approvedDevices = new HashSet<>();
        final Map<String, Long> pendingDevices = new LinkedHashMap<>();  // device token -> when its login asked for approval (ms)
        final Set<String> lockedDevices = new HashSet<>();            // devices this account is locked on
        final Map<String, Long> twoFactorGrants = new HashMap<>();   // device token -> valid until (ms)
        final List<TwoFactorChannel> twoFactorChannels = new ArrayList<>();
        int twoFactorExpiration;
        byte[] alternateAuthHash;        // biometric "alternate password" (set_v2_alternate_password)
        byte[] alternateSalt;
        int alternateIterations;
        byte[] alternateEncryptedDataKey;
        byte[] recoveryEncryptedDataKey;  // account recovery phrase
        byte[] recoveryAuthHash;
        String securityQuestion;
        byte[] securityAnswerHash;       // the PBKDF2 key of the answer, as set_data_key_backup sends it
        byte[] securityAnswerSalt;
        int securityAnswerIterations;
        byte[] dataKeyBackup;
        long dataKeyBackupDate;
        int passwordMinimumLength;       // the enterprise's master-password policy (admin call only); 0: none
        boolean deviceApproval;          // a new device must be approved (admin call only, or -Ddevice.approval)
        boolean shareDataKey;            // in an enterprise that asks for the data key (admin call only)
        byte[] enterpriseDataKey;        // the data key sealed to the enterprise's ECC key
        int reusedPasswords;             // the security audit's count (set_reused_passwords), at its revision
        long reusedPasswordsRevision;
        final Map<String, String> settings = new LinkedHashMap<>();
        final Map<String, Object> profile = new LinkedHashMap<>();
        final List<RecentActivity.Entry> recentActivity = new ArrayList<>();  // logins and syncs, newest first
        long revision = 1;               // its creation is its first change: a client's revision 0 asks for everything
        final Vault vault = new Vault();

        long nextRevision() {
            return ++revision;
        }
    }

    static final class TwoFactorChannel {
        byte[] uid = Crypto.random(16);
        int channelType;
        String name;
        String phoneNumber;
        byte[] secret;          // TOTP secret issued by 2fa_add
        boolean validated;
        long createdOn = System.currentTimeMillis();
        final List<String> backupCodes = new ArrayList<>();
    }

    static final class Device {
        byte[] token = Crypto.random(32);
        String name;
        byte[] publicKey = new byte[0];
        String clientVersion;
        String platform = "android";
        int formFactor;
        int status = 1; // DEVICE_OK
        long created = System.currentTimeMillis();
        long lastLogin;
    }

    static final class LoginToken {
        byte[] token = Crypto.random(32);
        String username;
        String deviceToken;
        boolean twoFactorPassed;
        boolean sso;            // issued by an SSO identity provider: stands for the master password
        final long created = System.currentTimeMillis();
    }

    static final class Session {
        byte[] token = Crypto.random(32);
        String username;
        String deviceToken;
        int type; // SessionTokenType
        long lastUsed = System.currentTimeMillis();
    }

    /** A user's vault, kept as sent; revision of each item is the user's revision at its last change. */
    static final class Vault {
        final Map<String, Item> records = new LinkedHashMap<>();
        final Map<String, Item> deletedRecords = new LinkedHashMap<>();
        final Map<String, List<Item>> recordHistory = new HashMap<>();
        final Map<String, Item> userFolders = new LinkedHashMap<>();
        final Map<String, Item> userFolderRecords = new LinkedHashMap<>();       // folderUid|recordUid
        final Map<String, Item> sharedFolders = new LinkedHashMap<>();
        final Map<String, Item> sharedFolderFolders = new LinkedHashMap<>();
        final Map<String, Item> sharedFolderRecords = new LinkedHashMap<>();     // sfUid|recordUid
        final Map<String, Item> sharedFolderFolderRecords = new LinkedHashMap<>();
        final Map<String, Item> userFolderSharedFolders = new LinkedHashMap<>();
        final Map<String, Item> nonSharedData = new LinkedHashMap<>();
        final Map<String, Item> breachWatchRecords = new LinkedHashMap<>();
        final Map<String, Item> securityData = new LinkedHashMap<>();
        final Map<String, Item> recordShares = new LinkedHashMap<>();             // own recordUid|recipient username
        final Map<String, Item> externalShares = new LinkedHashMap<>();           // one-time links: recordUid|clientId
        /** Removals since a revision, for incremental sync: kind -> (key -> revision of removal). */
        final Map<String, Map<String, Long>> removed = new HashMap<>();

        void remove(String kind, Map<String, Item> from, String key, long revision) {
            if (from.remove(key) != null) {
                removed.computeIfAbsent(kind, k -> new LinkedHashMap<>()).put(key, revision);
            }
        }
    }

    /** One stored object: its fields as the app sent them (bytes, strings, numbers) and its revision. */
    static final class Item {
        final Map<String, Object> fields = new LinkedHashMap<>();
        long revision;

        Item put(String key, Object value) {
            fields.put(key, value);
            return this;
        }

        byte[] bytes(String key) {
            Object v = fields.get(key);
            return v instanceof byte[] ? (byte[]) v : v == null ? new byte[0] : Crypto.unb64(v.toString());
        }

        String str(String key) {
            Object v = fields.get(key);
            return v == null ? "" : v instanceof byte[] ? Crypto.b64((byte[]) v) : v.toString();
        }

        long num(String key) {
            Object v = fields.get(key);
            return v instanceof Number ? ((Number) v).longValue() : v == null ? 0 : Long.parseLong(v.toString());
        }

        boolean bool(String key) {
            Object v = fields.get(key);
            return v instanceof Boolean ? (Boolean) v : v != null && Boolean.parseBoolean(v.toString());
        }

        Item copy() {
            Item c = new Item();
            c.fields.putAll(fields);
            c.revision = revision;
            return c;
        }
    }
}
