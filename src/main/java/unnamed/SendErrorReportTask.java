/*
 * Reports a purchase problem to the keeper_error endpoint on a background thread. The request is a
 * GET whose query carries a fixed version and error code, the email, and a message holding the
 * purchase token and product id. appendQueryParameter encodes each value. An HttpException is
 * swallowed, so the caller learns nothing of the outcome, and the task always yields null.
 */
package unnamed;

import android.net.Uri;
import android.os.AsyncTask;

import com.peldenia.android_apps.keeper.KeeperApp;

public class SendErrorReportTask extends AsyncTask<Void, Void, Void>
{
    private static final String TAG = "atz";

    private String email;
    private String purchaseToken;
    private final String productId;

    public SendErrorReportTask(String email, String purchaseToken, String productId)
    {
        this.email = email;
        this.purchaseToken = purchaseToken;
        this.productId = productId;
    }

    @Override
    protected Void doInBackground(Void... parameters)
    {
        HostProvider hostProvider = HostProvider.getInstance();
        String endpointUrl = hostProvider.getVeltaLixHost()+"/keeper_error";
        Uri uri = Uri.parse(endpointUrl).buildUpon()
                .appendQueryParameter("v", "12.1.1")
                .appendQueryParameter("email", email)
                .appendQueryParameter("message", "Google Play purchase token: " + purchaseToken + ", product-id: " + productId)
                .appendQueryParameter("error_code", "AN-2971")
                .build();
        try {
            HttpRequester httpRequester = new HttpRequester(KeeperApp.getAppContext());
            httpRequester.get(uri.toString());
        } catch (HttpException e)
        {
        }
        return null;
    }
}
