// Stand-in for the app's backend server (not the real service): an error reply.
package standin.server;

import java.util.LinkedHashMap;
import java.util.Map;

/** A non-200 reply: plain JSON with error, result_code, message and any extra fields (e.g. key_id). */
final class ApiError extends Exception {
    final int status;
    final String error;
    final Map<String, Object> extra = new LinkedHashMap<>();

    ApiError(int status, String error, String message) {
        super(message);
        this.status = status;
        this.error = error;
    }

    ApiError(String error, String message) {
        this(400, error, message);
    }

    ApiError with(String key, Object value) {
        extra.put(key, value);
        return this;
    }

    static ApiError authFailed() {
        return new ApiError(401, "auth_failed", "Invalid username or password");
    }

    static ApiError sessionExpired() {
        return new ApiError(401, "session_token_expired", "Session token is not valid");
    }

    static ApiError badRequest(String message) {
        return new ApiError(400, "bad_request", message);
    }

    static ApiError notFound(String message) {
        return new ApiError(404, "not_found", message);
    }

    Map<String, Object> toJson() {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("result", "fail");
        json.put("error", error);
        json.put("result_code", error);
        json.put("message", getMessage());
        json.putAll(extra);
        return json;
    }
}
