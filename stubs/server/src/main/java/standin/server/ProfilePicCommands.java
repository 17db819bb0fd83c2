// Stand-in for the app's backend server (not the real service): the account's profile picture, uploaded to the
// storage that the stand-in hosts under /files/ and handed back with the profile in sync_down.
package standin.server;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

/**
 * request_profile_pic_upload hands out a one-time upload address with its form parameters, as files_add does (the
 * picture in the part "file"), and an upload id; check_profile_pic_upload answers "pending" until the picture has
 * been uploaded, then "active" with the picture's address (a path under the app's server, {@code
 * /files/profile_pic/<token>}) and a new account revision, and keeps it as the account's picture, which sync_down
 * hands back in "profile_pic" (address and revision) with the profile.
 */
final class ProfilePicCommands {
    /** Upload ids -> "username|profile_pic|id", the storage key of the upload. */
    private static final Map<Integer, String> UPLOADS = new HashMap<>();
    private static int nextId = 1;

    private ProfilePicCommands() {
    }

    static void register(Main m) {
        Commands.put("request_profile_pic_upload", (s, u, in, out) -> {
            int id = nextId++;
            String target = "profile_pic|" + id;
            UPLOADS.put(id, u.username.toLowerCase() + "|" + target);
            out.put("url", "http://127.0.0.1:" + m.port() + "/files/upload").put("upload_id", id)
                    .put("success_status_code", FileEndpoints.UPLOAD_STATUS).put("file_parameter", "file");
            try {
                out.set("parameters", Main.JSON.readTree(FileEndpoints.uploadParameters(u, target)));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
        Commands.put("check_profile_pic_upload", (s, u, in, out) -> {
            String stored = UPLOADS.get(in.path("upload_id").asInt(-1));
            if (stored == null || !stored.startsWith(u.username.toLowerCase() + "|")) {
                out.put("status", "doesnt_exist");
                return;
            }
            if (!s.files.containsKey(stored)) {
                out.put("status", "pending");
                return;
            }
            UPLOADS.remove(in.path("upload_id").asInt());
            String token = Crypto.b64(Crypto.random(18));
            s.files.put("profile_pic|" + token, s.files.remove(stored));
            long revision = u.nextRevision();
            u.profile.put("pic_url", "/files/profile_pic/" + token);
            u.profile.put("pic_revision", revision);
            out.put("status", "active").put("url", (String) u.profile.get("pic_url")).put("revision", revision);
        });
    }

    /** sync_down's "profile_pic" (and the profile it belongs with), when the picture changed after the revision. */
    static void syncDown(State.User u, long since, ObjectNode out) {
        Object revision = u.profile.get("pic_revision");
        if (!(revision instanceof Long) || (Long) revision <= since) {
            return;
        }
        out.putObject("profile_pic").put("url", (String) u.profile.get("pic_url")).put("revision", (Long) revision);
        if (!out.has("profile") && u.profile.get("revision") instanceof Long) {
            out.putObject("profile").put("data", (String) u.profile.get("data"))
                    .put("profile_name", (String) u.profile.get("profile_name")).put("revision", (Long) u.profile.get("revision"));
        }
    }

    /** GET files/profile_pic/TOKEN: the picture, which the app loads by its address. */
    static void serve(State s, HttpExchange ex, String token) throws IOException {
        byte[] picture = s.files.get("profile_pic|" + token);
        if (picture == null) {
            Main.sendJson(ex, 404, ApiError.notFound("No such picture").toJson());
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "image/jpeg");
        ex.sendResponseHeaders(200, picture.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(picture);
        }
    }
}
