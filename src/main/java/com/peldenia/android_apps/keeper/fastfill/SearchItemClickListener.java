/*
 * Base item-click listener that can be stored in a Parcel; onItemClick does nothing and no state
 * is written, so CREATOR always rebuilds a plain SearchItemClickListener.
 */
package com.peldenia.android_apps.keeper.fastfill;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

public class SearchItemClickListener implements Parcelable, AdapterView.OnItemClickListener {

    /**
     * Protected so subclasses can supply the click behaviour.
     */
    protected SearchItemClickListener() {
    }

    private SearchItemClickListener(Parcel in) {
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Empty base class implementation.
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, and the Parcel constructor reads nothing; if fields are added, the two must
     * be changed together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Empty implementation
    }

    public static final Creator<SearchItemClickListener> CREATOR = new Creator<SearchItemClickListener>() {
        @Override
        public SearchItemClickListener createFromParcel(Parcel in) {
            return new SearchItemClickListener(in);
        }

        @Override
        public SearchItemClickListener[] newArray(int size) {
            return new SearchItemClickListener[size];
        }
    };
}
