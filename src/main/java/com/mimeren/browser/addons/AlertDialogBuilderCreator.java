/*
 * Rebuilds AlertDialogBuilder objects by passing the Parcel to its package-private constructor,
 * and allocates typed arrays for bulk unparceling.
 */
package com.mimeren.browser.addons;

import android.os.Parcel;
import android.os.Parcelable;

class AlertDialogBuilderCreator implements Parcelable.Creator {

    @Override
    public AlertDialogBuilder createFromParcel(Parcel source) {
        return new AlertDialogBuilder(source);
    }

    @Override
    public AlertDialogBuilder[] newArray(int size) {
        return new AlertDialogBuilder[size];
    }

}
