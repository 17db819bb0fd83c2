/*
 * Reports a fixed client error code for a user by issuing one HTTP GET to a server endpoint. The
 * constructor only stores the context and user, and send() builds the request URL and fires it.
 */
package com.peldenia.android_apps.keeper.util.encryption;

import android.content.Context;
import android.net.Uri;

import com.peldenia.android_apps.keeper.common.api.HostProvider;
import com.peldenia.android_apps.keeper.common.http.HttpClientUtil;
import com.peldenia.android_apps.keeper.common.http.HttpException;

public class KeeperErrorSender {

    private static final String TAG = KeeperErrorSender.class.getSimpleName();
    private final Context context;
    private final String user;
    private static final String PRE_CLIENT_ERROR_CODE = "AN627";

    public KeeperErrorSender(final Context context, final String user) {
        this.context = context;
        this.user = user;
    }

    public void send() {
        // Uri.Builder encodes each query value, so characters such as '@' or '+' in the user
        // string are escaped rather than breaking the query.
        String uri = Uri.parse(HostProvider.get().veltaLix() + "/keeper_error").buildUpon()
                .appendQueryParameter("v", "16.8.45")
                .appendQueryParameter("email", user)
                .appendQueryParameter("error_code", PRE_CLIENT_ERROR_CODE).build().toString();

        try {
            new HttpClientUtil(context).get(uri);
        } catch (HttpException e) {
        }

    }

}
