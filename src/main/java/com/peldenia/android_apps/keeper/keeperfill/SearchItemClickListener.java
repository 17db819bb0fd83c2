/*
 * A click listener that can travel inside a Bundle, as KeeperFillSearchViewHandler reads it under
 * the "listener" key. writeToParcel writes nothing and the parcel constructor reads nothing. An
 * instance rebuilt through CREATOR is therefore a plain SearchItemClickListener whose onItemClick
 * does nothing.
 */
package com.peldenia.android_apps.keeper.keeperfill;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

public class SearchItemClickListener implements Parcelable, AdapterView.OnItemClickListener {

    /**
     * Protected, so subclasses and code in this package can create listeners that override
     * onItemClick.
     */
    protected SearchItemClickListener() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    /**
     * CREATOR builds instances through the private Parcel constructor, which matches the empty
     * writeToParcel by reading nothing.
     */
    public static final Parcelable.Creator<SearchItemClickListener> CREATOR = new Parcelable.Creator<SearchItemClickListener>() {

        @Override
        public SearchItemClickListener createFromParcel(Parcel parcel) {
            return new SearchItemClickListener(parcel);
        }

        @Override
        public SearchItemClickListener[] newArray(int i) {
            return new SearchItemClickListener[i];
        }


    };

    private SearchItemClickListener(Parcel in) {

    }
}
