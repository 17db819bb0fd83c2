// Stand-in for the app's backend server (not the real service): records and sync.
package standin.server;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.protobuf.ByteString;
import com.veltalix.proto.Records.AddAuditDataRequest;
import com.veltalix.proto.Records.RecordAdd;
import com.veltalix.proto.Records.RecordFolderType;
import com.veltalix.proto.Records.RecordKeyType;
import com.veltalix.proto.Records.RecordModifyResult;
import com.veltalix.proto.Records.RecordModifyStatus;
import com.veltalix.proto.Records.RecordRevert;
import com.veltalix.proto.Records.RecordUpdate;
import com.veltalix.proto.Records.RecordsAddRequest;
import com.veltalix.proto.Records.RecordsModifyResponse;
import com.veltalix.proto.Records.RecordsRevertRequest;
import com.veltalix.proto.Records.RecordsUpdateRequest;
import com.veltalix.proto.Vault.CacheStatus;
import com.veltalix.proto.Vault.KeyType;
import com.veltalix.proto.Vault.NonSharedData;
import com.veltalix.proto.Vault.Record;
import com.veltalix.proto.Vault.RecordMetaData;
import com.veltalix.proto.Vault.SharedFolder;
import com.veltalix.proto.Vault.SharedFolderFolder;
import com.veltalix.proto.Vault.SharedFolderFolderRecord;
import com.veltalix.proto.Vault.SharedFolderRecord;
import com.veltalix.proto.Vault.SharedFolderRemove;
import com.veltalix.proto.Vault.SyncDownRequest;
import com.veltalix.proto.Vault.SyncDownResponse;
import com.veltalix.proto.Vault.UserFolder;
import com.veltalix.proto.Vault.UserFolderRecord;
import com.veltalix.proto.Vault.UserFolderRecordRemove;
import com.veltalix.proto.Vault.UserFolderSharedFolder;
import com.veltalix.proto.Vault.UserFolderRemove;

/**
 * Records are kept as the app sends them (encrypted data, keys and non-shared data it does not read) with the
 * account's revision at each change; sync_down returns everything newer than the revision in the continuation
 * token (all of it for an empty token) and the removals since then: user folders, shared folders (fields
 * sharedFolderUid, key, keyType, data, name, manageRecords, manageUsers, canEdit, canShare), their links to user
 * folders (folderUid, sharedFolderUid), shared-folder folders (sharedFolderUid, folderUid, parentUid, key, keyType,
 * data), records with their meta data and non-shared data, and the records' links to each kind of folder.
 */
final class VaultEndpoints {
    static final String V = "vault/";
    static final String ROOT = "";   // user folder uid of the vault root

    private VaultEndpoints() {
    }

    static void register(Main m) {
        State s = m.state;
        m.endpoints.put(V + "records_add", c -> recordsAdd(s.user(AuthEndpoints.session(s, c).username),
                RecordsAddRequest.parseFrom(c.payload)));
        m.endpoints.put(V + "records_update", c -> recordsUpdate(s.user(AuthEndpoints.session(s, c).username),
                RecordsUpdateRequest.parseFrom(c.payload)));
        m.endpoints.put(V + "records_revert", c -> recordsRevert(s.user(AuthEndpoints.session(s, c).username),
                RecordsRevertRequest.parseFrom(c.payload)));
        m.endpoints.put(V + "sync_down", c -> syncDown(s, s.user(AuthEndpoints.session(s, c).username),
                SyncDownRequest.parseFrom(c.payload)));
        m.endpoints.put(V + "record_add_audit_data", c -> {
            AuthEndpoints.session(s, c);
            AddAuditDataRequest.parseFrom(c.payload);
            return new byte[0];
        });
    }

    static String uid(ByteString bytes) {
        return Crypto.b64(bytes.toByteArray());
    }

    private static RecordModifyStatus status(ByteString uid, RecordModifyResult result, String message) {
        return RecordModifyStatus.newBuilder().setRecordUid(uid).setStatus(result).setMessage(message).build();
    }

    static byte[] recordsAdd(State.User u, RecordsAddRequest r) {
        RecordsModifyResponse.Builder out = RecordsModifyResponse.newBuilder();
        long revision = u.nextRevision();
        for (RecordAdd add : r.getRecordsList()) {
            String uid = uid(add.getRecordUid());
            if (u.vault.records.containsKey(uid)) {
                out.addRecords(status(add.getRecordUid(), RecordModifyResult.RS_RECORD_EXISTS, "record exists"));
                continue;
            }
            String folder = uid(add.getFolderUid());
            boolean shared = add.getFolderType() != RecordFolderType.user_folder;
            if (shared ? !u.vault.sharedFolders.containsKey(add.getFolderType() == RecordFolderType.shared_folder
                    ? folder : u.vault.sharedFolderFolders.getOrDefault(folder, new State.Item()).str("sharedFolderUid"))
                    : !folder.isEmpty() && !u.vault.userFolders.containsKey(folder)) {
                out.addRecords(status(add.getRecordUid(), RecordModifyResult.RS_ACCESS_DENIED, "no such folder"));
                continue;
            }
            State.Item rec = new State.Item()
                    .put("recordUid", uid)
                    .put("recordKey", add.getRecordKey().toByteArray())
                    .put("recordKeyType", RecordKeyType.ENCRYPTED_BY_DATA_KEY_GCM_VALUE)
                    .put("version", 3L)
                    .put("clientModifiedTime", add.getClientModifiedTime())
                    .put("data", add.getData().toByteArray());
            rec.revision = revision;
            u.vault.records.put(uid, rec);
            history(u, rec);
            if (!add.getNonSharedData().isEmpty()) {
                State.Item nsd = new State.Item().put("data", add.getNonSharedData().toByteArray());
                nsd.revision = revision;
                u.vault.nonSharedData.put(uid, nsd);
            }
            if (shared) {
                String key = folder + "|" + uid;
                State.Item link = new State.Item().put("folderUid", folder).put("recordUid", uid)
                        .put("recordKey", add.getFolderKey().toByteArray());
                link.revision = revision;
                (add.getFolderType() == RecordFolderType.shared_folder ? u.vault.sharedFolderRecords
                        : u.vault.sharedFolderFolderRecords).put(key, link);
            } else {
                linkToUserFolder(u, folder, uid, revision);
            }
            out.addRecords(status(add.getRecordUid(), RecordModifyResult.RS_SUCCESS, ""));
        }
        return out.setRevision(revision).build().toByteArray();
    }

    static void linkToUserFolder(State.User u, String folder, String recordUid, long revision) {
        State.Item link = new State.Item().put("folderUid", folder).put("recordUid", recordUid);
        link.revision = revision;
        u.vault.userFolderRecords.put(folder + "|" + recordUid, link);
    }

    static void history(State.User u, State.Item rec) {
        u.vault.recordHistory.computeIfAbsent(rec.str("recordUid"), k -> new ArrayList<>()).add(rec.copy());
    }

    static byte[] recordsUpdate(State.User u, RecordsUpdateRequest r) {
        RecordsModifyResponse.Builder out = RecordsModifyResponse.newBuilder();
        long revision = u.nextRevision();
        for (RecordUpdate up : r.getRecordsList()) {
            State.Item rec = u.vault.records.get(uid(up.getRecordUid()));
            if (rec == null) {
                out.addRecords(status(up.getRecordUid(), RecordModifyResult.RS_ACCESS_DENIED, "no such record"));
                continue;
            }
            if (up.getRevision() != 0 && up.getRevision() != rec.revision) {
                out.addRecords(status(up.getRecordUid(), RecordModifyResult.RS_OUT_OF_SYNC, "record changed"));
                continue;
            }
            rec.put("data", up.getData().toByteArray()).put("clientModifiedTime", up.getClientModifiedTime());
            rec.revision = revision;
            history(u, rec);
            if (!up.getNonSharedData().isEmpty()) {
                State.Item nsd = new State.Item().put("data", up.getNonSharedData().toByteArray());
                nsd.revision = revision;
                u.vault.nonSharedData.put(rec.str("recordUid"), nsd);
            }
            out.addRecords(status(up.getRecordUid(), RecordModifyResult.RS_SUCCESS, ""));
        }
        return out.setRevision(revision).build().toByteArray();
    }

    static byte[] recordsRevert(State.User u, RecordsRevertRequest r) {
        RecordsModifyResponse.Builder out = RecordsModifyResponse.newBuilder();
        long revision = u.nextRevision();
        for (RecordRevert rv : r.getRecordsList()) {
            String uid = uid(rv.getRecordUid());
            State.Item rec = u.vault.records.get(uid);
            State.Item old = null;
            for (State.Item h : u.vault.recordHistory.getOrDefault(uid, List.of())) {
                if (h.revision == rv.getRevertToRevision()) {
                    old = h;
                }
            }
            if (rec == null || old == null) {
                out.addRecords(status(rv.getRecordUid(), RecordModifyResult.RS_ACCESS_DENIED, "no such revision"));
                continue;
            }
            // A change made now: the app takes a synced record over its own copy only when it was modified later.
            rec.put("data", old.bytes("data")).put("clientModifiedTime", System.currentTimeMillis());
            rec.revision = revision;
            history(u, rec);
            out.addRecords(status(rv.getRecordUid(), RecordModifyResult.RS_SUCCESS, ""));
        }
        return out.setRevision(revision).build().toByteArray();
    }

    static byte[] syncDown(State s, State.User u, SyncDownRequest r) {
        long since = r.getContinuationToken().size() == 8 ? ByteBuffer.wrap(r.getContinuationToken().toByteArray()).getLong() : 0;
        SyncDownResponse.Builder b = SyncDownResponse.newBuilder()
                .setContinuationToken(ByteString.copyFrom(ByteBuffer.allocate(8).putLong(u.revision).array()))
                .setHasMore(false)
                .setCacheStatus(since == 0 ? CacheStatus.CLEAR : CacheStatus.KEEP);
        State.Vault v = u.vault;
        for (State.Item f : v.userFolders.values()) {
            if (f.revision > since) {
                b.addUserFolders(UserFolder.newBuilder()
                        .setFolderUid(bs(f.bytes("folderUid")))
                        .setParentUid(bs(f.bytes("parentUid")))
                        .setUserFolderKey(bs(f.bytes("key")))
                        .setKeyType(KeyType.forNumber((int) f.num("keyType")) == null ? KeyType.ENCRYPTED_BY_DATA_KEY
                                : KeyType.forNumber((int) f.num("keyType")))
                        .setRevision(f.revision)
                        .setData(bs(f.bytes("data"))));
            }
        }
        for (State.Item sf : v.sharedFolders.values()) {
            if (sf.revision > since) {
                b.addSharedFolders(SharedFolder.newBuilder()
                        .setSharedFolderUid(bs(sf.bytes("sharedFolderUid")))
                        .setRevision(sf.revision)
                        .setSharedFolderKey(bs(sf.bytes("key")))
                        .setKeyTypeValue((int) sf.num("keyType"))
                        .setData(bs(sf.bytes("data")))
                        .setName(sf.str("name"))
                        .setDefaultManageRecords(sf.bool("manageRecords"))
                        .setDefaultManageUsers(sf.bool("manageUsers"))
                        .setDefaultCanEdit(sf.bool("canEdit"))
                        .setDefaultCanReshare(sf.bool("canShare"))
                        .setOwnerAccountUid(ByteString.copyFrom(u.accountUid)));
            }
        }
        for (State.Item link : v.userFolderSharedFolders.values()) {
            if (link.revision > since) {
                b.addUserFolderSharedFolders(UserFolderSharedFolder.newBuilder().setFolderUid(bs(link.bytes("folderUid")))
                        .setSharedFolderUid(bs(link.bytes("sharedFolderUid"))).setRevision(link.revision));
            }
        }
        for (State.Item f : v.sharedFolderFolders.values()) {
            if (f.revision > since) {
                b.addSharedFolderFolders(SharedFolderFolder.newBuilder()
                        .setSharedFolderUid(bs(f.bytes("sharedFolderUid")))
                        .setFolderUid(bs(f.bytes("folderUid")))
                        .setParentUid(bs(f.bytes("parentUid")))
                        .setSharedFolderFolderKey(bs(f.bytes("key")))
                        .setKeyTypeValue((int) f.num("keyType"))
                        .setRevision(f.revision)
                        .setData(bs(f.bytes("data"))));
            }
        }
        for (State.Item link : v.sharedFolderRecords.values()) {
            if (link.revision > since) {
                b.addSharedFolderRecords(SharedFolderRecord.newBuilder().setSharedFolderUid(bs(link.bytes("folderUid")))
                        .setRecordUid(bs(link.bytes("recordUid"))).setRecordKey(bs(link.bytes("recordKey")))
                        .setCanEdit(true).setCanShare(true).setOwner(true)
                        .setOwnerAccountUid(ByteString.copyFrom(u.accountUid)));
            }
        }
        for (State.Item link : v.sharedFolderFolderRecords.values()) {
            if (link.revision > since) {
                b.addSharedFolderFolderRecords(SharedFolderFolderRecord.newBuilder()
                        .setSharedFolderUid(bs(v.sharedFolderFolders.getOrDefault(link.str("folderUid"), new State.Item())
                                .bytes("sharedFolderUid")))
                        .setFolderUid(bs(link.bytes("folderUid"))).setRecordUid(bs(link.bytes("recordUid")))
                        .setRevision(link.revision));
            }
        }
        for (State.Item rec : v.records.values()) {
            if (rec.revision <= since) {
                continue;
            }
            ByteString uid = bs(rec.bytes("recordUid"));
            b.addRecords(Record.newBuilder()
                    .setRecordUid(uid)
                    .setRevision(rec.revision)
                    .setVersion((int) rec.num("version"))
                    .setShared(rec.bool("shared"))
                    .setClientModifiedTime(rec.num("clientModifiedTime"))
                    .setData(bs(rec.bytes("data")))
                    .setExtra(bs(rec.bytes("extra")))
                    .setUdata(rec.str("udata"))
                    .setFileSize(rec.num("fileSize"))
                    .setThumbnailSize(rec.num("thumbnailSize")));
            b.addRecordMetaData(RecordMetaData.newBuilder()
                    .setRecordUid(uid)
                    .setOwner(true)
                    .setRecordKey(bs(rec.bytes("recordKey")))
                    .setRecordKeyTypeValue((int) rec.num("recordKeyType"))
                    .setCanShare(true)
                    .setCanEdit(true)
                    .setOwnerAccountUid(ByteString.copyFrom(u.accountUid)));
        }
        for (Map.Entry<String, State.Item> e : v.nonSharedData.entrySet()) {
            if (e.getValue().revision > since) {
                b.addNonSharedData(NonSharedData.newBuilder().setRecordUid(bs(Crypto.unb64(e.getKey())))
                        .setData(bs(e.getValue().bytes("data"))));
            }
        }
        for (State.Item link : v.userFolderRecords.values()) {
            if (link.revision > since) {
                b.addUserFolderRecords(UserFolderRecord.newBuilder().setFolderUid(bs(link.bytes("folderUid")))
                        .setRecordUid(bs(link.bytes("recordUid"))).setRevision(link.revision));
            }
        }
        ShareEndpoints.syncDown(s, u, since, b);
        if (since > 0) {
            removedSince(v, "records", since).forEach(k -> b.addRemovedRecords(bs(Crypto.unb64(k))));
            removedSince(v, "userFolders", since).forEach(k ->
                    b.addRemovedUserFolders(UserFolderRemove.newBuilder().setFolderUid(bs(Crypto.unb64(k)))));
            removedSince(v, "sharedFolders", since).forEach(k ->
                    b.addRemovedSharedFolders(SharedFolderRemove.newBuilder().setSharedFolderUid(bs(Crypto.unb64(k)))));
            removedSince(v, "userFolderRecords", since).forEach(k -> {
                String[] parts = k.split("\\|", -1);
                b.addRemovedUserFolderRecords(UserFolderRecordRemove.newBuilder()
                        .setFolderUid(bs(Crypto.unb64(parts[0]))).setRecordUid(bs(Crypto.unb64(parts[1]))));
            });
        }
        return b.build().toByteArray();
    }

    private static List<String> removedSince(State.Vault v, String kind, long since) {
        List<String> out = new ArrayList<>();
        v.removed.getOrDefault(kind, Map.of()).forEach((k, rev) -> {
            if (rev > since) {
                out.add(k);
            }
        });
        return out;
    }

    static ByteString bs(byte[] bytes) {
        return ByteString.copyFrom(bytes);
    }
}
