// Stand-in for the app's backend server (not the real service): shared folder members, permissions and records.
package standin.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * A shared folder stands in the vault of each member as its own item: the folder key as the client sealed it to that
 * member (key, keyType), the member's own rights (userManageUsers, userManageRecords; the creator's item has none and
 * holds all rights), and the folder's name, data and defaults. A record put in the folder is linked in the adder's
 * sharedFolderRecords ("sfUid|recordUid": recordKey under the folder key, canEdit, canShare). Every change moves the
 * revision of every member's item, so each member's next sync brings the folder again.
 */
final class SharedFolderCommands {
    private SharedFolderCommands() {
    }

    static void register(Map<String, Commands.Command> commands) {
        commands.put("shared_folder_update", SharedFolderCommands::update);
        // The RSA public keys of the users named, as the app seals a shared folder key to each new member.
        commands.put("public_keys", (s, u, in, out) -> {
            ArrayNode keys = out.putArray("public_keys");
            for (JsonNode owner : in.path("key_owners")) {
                State.User k = s.user(owner.asText());
                ObjectNode o = keys.addObject().put("key_owner", owner.asText());
                if (k == null) {
                    o.put("result_code", "Failed_to_find_user");
                } else if (k != u && !ShareEndpoints.related(s, u.username, k.username)) {
                    o.put("result_code", "no_active_share_exist");
                } else {
                    o.put("public_key", Crypto.b64(k.rsaPublicKey));
                }
            }
        });
    }

    /** shared_folder_update: add, update or remove users, record permissions, a new name; "delete" removes the folder. */
    private static void update(State s, State.User u, JsonNode in, ObjectNode out) throws ApiError {
        String uid = in.path("shared_folder_uid").asText();
        if (in.path("operation").asText().equals("add") && !u.vault.sharedFolders.containsKey(uid)) {
            // a new shared folder: its creator's rights and key come in add_users, like every member's
            State.Item created = new State.Item().put("sharedFolderUid", uid).put("name", Crypto.unb64(in.path("name").asText("")))
                    .put("data", Crypto.unb64(in.path("data").asText(""))).put("keyType", 1L);
            created.revision = u.nextRevision();
            u.vault.sharedFolders.put(uid, created);
        }
        State.Item mine = u.vault.sharedFolders.get(uid);
        if (mine == null) {
            throw new ApiError("access_denied", "Not a member of shared folder " + uid);
        }
        boolean manageUsers = !mine.fields.containsKey("userManageUsers") || mine.bool("userManageUsers");
        boolean manageRecords = !mine.fields.containsKey("userManageRecords") || mine.bool("userManageRecords");
        boolean userChange = in.has("add_users") || in.has("update_users") || in.has("remove_users") || in.has("name")
                || in.path("operation").asText().equals("delete");
        if (userChange && !manageUsers || in.has("update_records") && !manageRecords) {
            throw new ApiError("access_denied", "No right to manage this shared folder");
        }
        List<State.User> members = members(s, uid);
        if (in.path("operation").asText().equals("delete")) {
            for (State.User m : members) {
                m.vault.remove("sharedFolders", m.vault.sharedFolders, uid, m.nextRevision());
            }
            out.put("revision", u.revision);
            return;
        }
        for (JsonNode add : in.path("add_users")) {
            State.User m = s.user(add.path("username").asText());
            if (m == null) {
                throw new ApiError("user_not_found", "No user " + add.path("username").asText());
            }
            State.Item item = mine.copy().put("key", Crypto.unb64(add.path("shared_folder_key").asText("")))
                    .put("keyType", add.path("key_type").asLong(1));
            item.fields.remove("userManageUsers");
            item.fields.remove("userManageRecords");
            rights(item, add);
            m.vault.sharedFolders.put(uid, item);
            if (!members.contains(m)) {
                members.add(m);
            }
        }
        for (JsonNode update : in.path("update_users")) {
            State.User m = s.user(update.path("username").asText());
            if (m != null && m.vault.sharedFolders.containsKey(uid)) {
                rights(m.vault.sharedFolders.get(uid), update);
            }
        }
        for (JsonNode remove : in.path("remove_users")) {
            State.User m = s.user(remove.path("username").asText());
            if (m != null && members.remove(m)) {
                m.vault.remove("sharedFolders", m.vault.sharedFolders, uid, m.nextRevision());
            }
        }
        for (JsonNode update : in.path("update_records")) {
            State.Item link = link(s, uid, update.path("record_uid").asText());
            if (link != null) {
                link.put("canEdit", update.path("can_edit").asBoolean(false)).put("canShare", update.path("can_share").asBoolean(false));
            }
        }
        for (State.User m : members) {
            if (in.has("name")) {
                m.vault.sharedFolders.get(uid).put("name", Crypto.unb64(in.path("name").asText()));
            }
        }
        touch(s, uid);
        out.put("revision", u.vault.sharedFolders.containsKey(uid) ? u.vault.sharedFolders.get(uid).revision : u.revision);
    }

    private static void rights(State.Item item, JsonNode user) {
        item.put("userManageUsers", user.path("manage_users").asBoolean(false))
                .put("userManageRecords", user.path("manage_records").asBoolean(false));
    }

    /** The users that hold the shared folder. */
    static List<State.User> members(State s, String sfUid) {
        List<State.User> members = new ArrayList<>();
        s.users.values().stream().filter(m -> m.vault.sharedFolders.containsKey(sfUid)).forEach(members::add);
        return members;
    }

    /** The link of a record to the shared folder, in whichever member's vault it was added. */
    static State.Item link(State s, String sfUid, String recordUid) {
        for (State.User m : s.users.values()) {
            State.Item link = m.vault.sharedFolderRecords.get(sfUid + "|" + recordUid);
            if (link != null) {
                return link;
            }
        }
        return null;
    }

    /** Moves the revision of each member's copy of the folder. */
    static void touch(State s, String sfUid) {
        for (State.User m : members(s, sfUid)) {
            m.vault.sharedFolders.get(sfUid).revision = m.nextRevision();
        }
    }

    /** A record added in a shared folder (JSON record_add): its key under the folder key, as folder_key. */
    static void linkRecord(State s, State.User u, String sfUid, String recordUid, JsonNode in) throws ApiError {
        State.Item sf = u.vault.sharedFolders.get(sfUid);
        if (sf == null || sf.fields.containsKey("userManageRecords") && !sf.bool("userManageRecords")) {
            throw new ApiError("access_denied", "No right to add records to shared folder " + sfUid);
        }
        State.Item link = new State.Item().put("recordUid", recordUid).put("sharedFolderUid", sfUid)
                .put("recordKey", Crypto.unb64(in.path("folder_key").asText(""))).put("owner", u.username)
                .put("canEdit", sf.bool("canEdit")).put("canShare", sf.bool("canShare"));
        u.vault.sharedFolderRecords.put(sfUid + "|" + recordUid, link);
        touch(s, sfUid);
        link.revision = sf.revision;
    }

    /** move (or link) own records into a shared folder: each record's key under the folder key, in transition_keys. */
    static void moveInto(State s, State.User u, String sfUid, JsonNode in, ObjectNode out) throws ApiError {
        long revision = u.nextRevision();
        for (JsonNode item : in.path("move")) {
            String uid = item.path("uid").asText();
            if (!item.path("type").asText().equals("record") || !u.vault.records.containsKey(uid)) {
                throw new ApiError("access_denied", "The stand-in server moves own records into shared folders only");
            }
            JsonNode key = null;
            for (JsonNode k : in.path("transition_keys")) {
                key = k.path("uid").asText().equals(uid) ? k : key;
            }
            if (key == null) {
                throw new ApiError("bad_inputs", "No transition key for record " + uid);
            }
            linkRecord(s, u, sfUid, uid, Main.JSON.createObjectNode().put("folder_key", key.path("key").asText()));
            if (!in.path("link").asBoolean(false)) {
                u.vault.remove("userFolderRecords", u.vault.userFolderRecords, item.path("from_uid").asText("") + "|" + uid, revision);
            }
        }
        out.put("revision", u.revision);
    }

    /** sync_down's form of one member's shared folder: its users, its records, and the records' data for members. */
    static void syncDown(State s, State.User u, State.Item f, ObjectNode o, ObjectNode out) {
        String sfUid = f.str("sharedFolderUid");
        o.put("manage_users", !f.fields.containsKey("userManageUsers") || f.bool("userManageUsers"))
                .put("manage_records", !f.fields.containsKey("userManageRecords") || f.bool("userManageRecords"));
        ArrayNode users = o.putArray("users");
        for (State.User m : members(s, sfUid)) {
            State.Item mf = m.vault.sharedFolders.get(sfUid);
            users.addObject().put("username", m.username)
                    .put("manage_users", !mf.fields.containsKey("userManageUsers") || mf.bool("userManageUsers"))
                    .put("manage_records", !mf.fields.containsKey("userManageRecords") || mf.bool("userManageRecords"));
        }
        ArrayNode records = o.putArray("records");
        for (State.User owner : s.users.values()) {
            for (State.Item link : owner.vault.sharedFolderRecords.values()) {
                State.Item rec = owner.vault.records.get(link.str("recordUid"));
                if (!link.str("sharedFolderUid").equals(sfUid) || rec == null) {
                    continue;
                }
                records.addObject().put("record_uid", rec.str("recordUid")).put("record_key", link.str("recordKey"))
                        .put("can_edit", link.bool("canEdit")).put("can_share", link.bool("canShare"));
                // each record of the folder comes in "records" too: the app reads its version from there
                boolean listed = false;
                for (JsonNode r : out.get("records")) {
                    listed |= r.path("record_uid").asText().equals(rec.str("recordUid"));
                }
                if (!listed) {
                    ((ArrayNode) out.get("records")).addObject().put("record_uid", rec.str("recordUid"))
                            .put("revision", f.revision).put("version", rec.num("version")).put("shared", owner != u)
                            .put("client_modified_time", rec.num("clientModifiedTime")).put("data", rec.str("data"))
                            .put("extra", rec.str("extra"));
                }
            }
        }
    }
}
