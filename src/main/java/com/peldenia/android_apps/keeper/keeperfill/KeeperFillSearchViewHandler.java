/*
 * A Handler that turns messages into calls on a SearchViewEvents. Every message first hands over
 * the SearchItemClickListener stored in its data under "listener". A message whose what is 0 then
 * shows the search view.
 */
package com.peldenia.android_apps.keeper.keeperfill;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class KeeperFillSearchViewHandler extends Handler {
    private SearchViewEvents events;

    public KeeperFillSearchViewHandler(SearchViewEvents events) {
        super();
        this.events = events;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle incomingData = msg.getData();
        // The class loader is set before getParcelable so the bundle can recreate
        // SearchItemClickListener. If the key is absent, null is passed on to provideListener.
        incomingData.setClassLoader(SearchItemClickListener.class.getClassLoader());
        events.provideListener((SearchItemClickListener) (incomingData.getParcelable("listener")));

        switch (msg.what) {
            case 0:
                events.show();
                break;
            default:
                super.handleMessage(msg);
        }
    }
}
