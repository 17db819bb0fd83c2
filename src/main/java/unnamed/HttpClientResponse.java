/*
 * Immutable pair of an HTTP status code and a response body string, with a toString that shows
 * both.
 */
package unnamed;

public class HttpClientResponse
{
    private int statusCode;
    private String responseString;

    public HttpClientResponse(int aStatusCode, String aResponseString)
    {
        statusCode = aStatusCode;
        responseString = aResponseString;
    }

    public int getStatusCode()
    {
        return statusCode;
    }

    public String getResponseString()
    {
        return responseString;
    }

    @Override
    public String toString()
    {
        return "HttpClientResponse{" +
                "statusCode=" + statusCode +
                ", responseString='" + responseString + '\'' +
                '}';
    }
}
