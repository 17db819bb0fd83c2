// Stand-in for the app's backend server (not the real service): the family plan's members.
package standin.server;

import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * get_user_groups, add_users_to_group and delete_user_group, for the administrator of an active family plan (only a
 * test's own admin call gives one); any other account is refused. Invited members stay pending (status 1) until they
 * join, which this stand-in does not do; the plan has {@link #SEATS} seats, the administrator's included.
 */
final class GroupCommands {
    static final int SEATS = 5;
    private static final int PENDING = 1;
    private static final int JOINED = 2;

    private GroupCommands() {
    }

    static void register(Map<String, Commands.Command> commands) {
        commands.put("get_user_groups", (s, u, in, out) -> {
            familyAdmin(u);
            ArrayNode groups = out.putArray("userGroups");
            groups.addObject().put("email", u.username).put("admin", true).put("status", JOINED).put("id", 0);
            u.groupMembers.forEach((email, id) -> groups.addObject().put("email", email).put("admin", false)
                    .put("status", PENDING).put("id", id));
        });
        commands.put("add_users_to_group", (s, u, in, out) -> {
            familyAdmin(u);
            ArrayNode users = out.putArray("users");
            for (JsonNode member : in.path("users")) {
                String email = member.path("email").asText("").trim().toLowerCase();
                ObjectNode response = users.addObject().put("email", member.path("email").asText(""))
                        .putObject("response");
                if (email.isEmpty() || email.equalsIgnoreCase(u.username) || u.groupMembers.containsKey(email)) {
                    response.put("result", "fail").put("message", email + " is already in the family plan");
                } else if (u.groupMembers.size() + 1 >= SEATS) {
                    response.put("result", "fail").put("message", "The family plan has no free seat for " + email);
                } else {
                    int id = (int) u.nextRevision();
                    u.groupMembers.put(email, id);
                    response.put("result", "success").put("group_member_id", id);
                }
            }
        });
        commands.put("delete_user_group", (s, u, in, out) -> {
            familyAdmin(u);
            int id = in.path("id").asInt(-1);
            if (!u.groupMembers.values().remove(id)) {
                throw new ApiError("not_found", "No member " + id + " in the family plan");
            }
        });
    }

    private static void familyAdmin(State.User u) throws ApiError {
        if (!AccountEndpoints.isFamily(u)) {
            throw new ApiError(403, "access_denied", "Only the administrator of a family plan manages its users");
        }
    }
}
