/*
 * A Handler that, for every message, unpacks a parcelable "listener" from the bundle and gives it
 * to the callback. A message with what 0 also triggers onClear; any other code falls through to
 * Handler's default handling.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.peldenia.android_apps.keeper.fastfill.SearchItemClickListener;

public class SearchResultHandler extends Handler {

    private SearchCallback callback;

    public SearchResultHandler(SearchCallback callback){
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        // The class loader is set so the listener's class can be found when the parcelable is
        // read.
        bundle.setClassLoader(SearchItemClickListener.class.getClassLoader());
        callback.setListener((SearchItemClickListener) bundle.getParcelable("listener"));
        if(msg.what != 0){
            super.handleMessage(msg);
        }else{
            callback.onClear();
        }
    }
}
