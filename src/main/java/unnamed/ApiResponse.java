package unnamed;

import org.json.JSONObject;

/**
 * Holds a parsed response body together with the HTTP status code it arrived with. A null body is
 * checked for at construction.
 */
public class ApiResponse{

    private final JSONObject response;
    private final int httpResponseCode;

    public ApiResponse(JSONObject response, int httpResponseCode){
        Checks.checkNotNull(response);
        this.response = response;
        this.httpResponseCode = httpResponseCode;

    }

    public JSONObject getResponse(){
        return response;
    }

    public int getHttpResponseCode(){
        return httpResponseCode;
    }

    @Override
    public String toString() {
        return "ApiResponse{"
                + "response=" + response
                + ", httpResponseCode=" + httpResponseCode
                + '}';
    }
}
