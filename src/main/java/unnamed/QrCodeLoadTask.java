/*
 * Fetches a QR code image for the stored user and fades it into an ImageView on Android's
 * AsyncTask. execute must get the target ImageView first and the secret string second. In the
 * background, fetchQrBitmap stores both in fields, sends the username and secret as JSON in a
 * "data" header to the server's "/api/qr/" path and decodes the returned bytes. onPostExecute then
 * passes the result to showBitmap on the main thread. An empty reply, an HttpException or
 * undecodable bytes all give null, and then the view is left unchanged.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QrCodeLoadTask extends AsyncTask {
    private final Context context;
    private String secret;
    private ImageView imageView;

    public QrCodeLoadTask(Context context) {
        this.context = context;
    }

    @Override
    protected Bitmap doInBackground(Object[] params) {
        return fetchQrBitmap(params);
    }

    @Override
    protected void onPostExecute(Object bitmap) {
        // The cast holds because doInBackground always returns a Bitmap or null.
        showBitmap((Bitmap) bitmap);
    }

    protected Bitmap fetchQrBitmap(Object... params) {
        // The fields are filled here, on the background thread, and showBitmap reads imageView
        // later, so both uses depend on this assignment.
        imageView = (ImageView) params[0];
        secret = (String) params[1];
        String url = buildUrl();
        JSONObject requestBody = buildRequestBody();
        byte[] responseBytes;
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("data", requestBody.toString());
            responseBytes = new HttpRequester(context).getBytes(url, headers, null);

            // A null or zero-length body ends the task with null instead of trying to decode it.
            if (responseBytes == null || responseBytes.length < 1) {
                return null;
            }
        }
        catch(HttpException exception) {
            return null;
        }

        // BitmapFactory returns null when the bytes are not a decodable image, and showBitmap then
        // does nothing.
        return BitmapFactory.decodeByteArray(responseBytes, 0, responseBytes.length, null);
    }

    protected void showBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            // The first layer is the platform transparent colour, so the image fades in from
            // nothing over the 100 ms transition.
            int transparentWhite = ColorResolver.getColor(context.getResources(), android.R.color.transparent, context.getTheme());
            Drawable[] layers = new Drawable[2];
            layers[0] = new ColorDrawable(transparentWhite);
            layers[1] = new BitmapDrawable(imageView.getContext().getResources(), bitmap);
            TransitionDrawable transition = new TransitionDrawable(layers);
            imageView.setImageDrawable(transition);
            transition.startTransition(100); // ms
        }
    }

    private JSONObject buildRequestBody() {
        JSONObject requestObject = new JSONObject();

        // The username comes from the locally stored "email_address" value.
        String username = DatabaseManager.getString("email_address");
        try {
            requestObject.put("username", username);
            requestObject.put("secret", secret);
        }
        catch(JSONException e) {
            throw new RuntimeException(e); // Should not happen
        }
        return requestObject;
    }

    private String buildUrl() {
        String host = HostProvider.getInstance().getServerHost();
        return host + "/api/qr/";
    }
}
