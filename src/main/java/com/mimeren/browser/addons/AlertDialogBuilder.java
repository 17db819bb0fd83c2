/*
 * Collects the content and button callbacks of an alert dialog in a Parcelable object, so the
 * description can be written to a Parcel and rebuilt elsewhere. Each setter stores one or two
 * public fields and returns the same instance, so calls chain in any order, and a later call to
 * the same setter overwrites earlier values. Each button and the cancel action has two independent
 * slots, a PendingIntent and a Message, filled by separate overloads. writeToParcel and the
 * package-private Parcel constructor walk the fields in one fixed sequence, and CREATOR routes
 * unparceling to that constructor.
 */
package com.mimeren.browser.addons;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.RemoteViews;

public class AlertDialogBuilder implements Parcelable {
    
    public Bitmap mIcon;
    public String mTitle;
    public RemoteViews mCustomTitleView;
    public String mMessage;
    public RemoteViews mView;
    
    public String mPositiveButtonText;
    /**
     * Filled only by the PendingIntent overload of setPositiveButton; the Message overload fills
     * mPositiveButtonMessage, so both can be non-null at once.
     */
    public PendingIntent mPositiveButtonListener;
    public String mNegativeButtonText;
    public PendingIntent mNegativeButtonListener;
    public String mNeutralButtonText;
    public PendingIntent mNeutralButtonListener;
    
    /**
     * Stays false until setCancelable is called, since a Java boolean field defaults to false.
     */
    public boolean mCancelable;
    public PendingIntent mOnCancelListener;
    
    public Message mPositiveButtonMessage;
    public Message mNegativeButtonMessage;
    public Message mNeutralButtonMessage;
    public Message mOnCancelMessage;
    
    /**
     * Declared with the raw Creator type, so callers that use this field see createFromParcel's
     * result as Object.
     */
    public static final Parcelable.Creator CREATOR = new AlertDialogBuilderCreator();
    
    /**
     * Leaves every reference field null and mCancelable false.
     */
    public AlertDialogBuilder() {
        
    }
    public AlertDialogBuilder setIcon(Bitmap icon) {
        this.mIcon = icon;
        return this;
    }
    
    public AlertDialogBuilder setTitle(String title) {
        this.mTitle = title;
        return this;
    }
    
    public AlertDialogBuilder setCustomTitle(RemoteViews customTitleView) {
        this.mCustomTitleView = customTitleView;
        return this;
    }
    
    public AlertDialogBuilder setMessage(String message) {
        this.mMessage = message;
        return this;
    }
    
    public AlertDialogBuilder setView(RemoteViews view) {
        this.mView = view;
        return this;
    }
    
    public AlertDialogBuilder setPositiveButton(String text, PendingIntent listener) {
        this.mPositiveButtonText = text;
        this.mPositiveButtonListener = listener;
        return this;
    }
    
    /**
     * Leaves any PendingIntent stored earlier by the other overload in place; only the text is
     * shared and replaced.
     */
    public AlertDialogBuilder setPositiveButton(String text, Message listener) {
        this.mPositiveButtonText = text;
        this.mPositiveButtonMessage = listener;
        return this;
    }
    
    public AlertDialogBuilder setNegativeButton(String text, PendingIntent listener) {
        this.mNegativeButtonText = text;
        this.mNegativeButtonListener = listener;
        return this;
    }
    
    public AlertDialogBuilder setNegativeButton(String text, Message listener) {
        this.mNegativeButtonText = text;
        this.mNegativeButtonMessage = listener;
        return this;
    }
    
    public AlertDialogBuilder setNeutralButton(String neutralButtonText, PendingIntent listener) {
        mNeutralButtonText = neutralButtonText;
        this.mNeutralButtonListener = listener;
        return this;
    }
    
    public AlertDialogBuilder setNeutralButton(String neutralButtonText, Message listener) {
        mNeutralButtonText = neutralButtonText;
        mNeutralButtonMessage = listener;
        return this;
    }
    
    /**
     * Only records the flag; nothing here acts on it.
     */
    public AlertDialogBuilder setCancelable(boolean cancelable) {
        this.mCancelable = cancelable;
        return this;
    }
    
    public AlertDialogBuilder setOnCancelListener(PendingIntent onCancelListener) {
        this.mOnCancelListener = onCancelListener;
        return this;
    }
    
    public AlertDialogBuilder setOnCancelListener(Message onCancelListener) {
        this.mOnCancelMessage = onCancelListener;
        return this;
    }
    @Override
    public int describeContents() {
        // Returns no flags, so CONTENTS_FILE_DESCRIPTOR is not reported for this object.
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor below
        dest.writeParcelable(mIcon,0);
        // writeString and writeParcelable both write a null marker for null, so any unset field
        // reads back as null.
        dest.writeString(mTitle);
        dest.writeParcelable(mCustomTitleView,0);
        dest.writeString(mMessage);
        dest.writeString(mPositiveButtonText);
        dest.writeParcelable(mPositiveButtonListener, 0);
        dest.writeString(mNegativeButtonText);
        dest.writeParcelable(mNegativeButtonListener, 0);
        dest.writeString(mNeutralButtonText);
        dest.writeParcelable(mNeutralButtonListener,0);
        // Stored as an int because Parcel is written here without a boolean method; true becomes 1
        // and false 0.
        dest.writeInt(mCancelable ? 1 : 0);
        dest.writeParcelable(mOnCancelListener,0);
        // mView sits after the cancel listener rather than beside mMessage; the constructor reads
        // it at the same position, and moving it on only one side would shift every later read.
        dest.writeParcelable(mView,0);
        dest.writeParcelable(mPositiveButtonMessage, 0);
        dest.writeParcelable(mNegativeButtonMessage, 0);
        dest.writeParcelable(mNeutralButtonMessage, 0);
        dest.writeParcelable(mOnCancelMessage, 0);
    }
    
    /**
     * Package-private and reached through CREATOR; a mismatch with the write order would hand each
     * later field the wrong value.
     */
    AlertDialogBuilder(Parcel in) {
        mIcon = in.readParcelable(null);
        mTitle = in.readString();
        mCustomTitleView = in.readParcelable(null);
        mMessage = in.readString();
        mPositiveButtonText = in.readString();
        mPositiveButtonListener = in.readParcelable(null);
        mNegativeButtonText = in.readString();
        mNegativeButtonListener = in.readParcelable(null);
        mNeutralButtonText = in.readString();
        mNeutralButtonListener = in.readParcelable(null);
        // Any stored value other than 1 reads back as false.
        mCancelable = in.readInt() == 1;
        mOnCancelListener = in.readParcelable(null);
        mView = in.readParcelable(null);
        mPositiveButtonMessage = in.readParcelable(null);
        mNegativeButtonMessage = in.readParcelable(null);
        mNeutralButtonMessage = in.readParcelable(null);
        mOnCancelMessage = in.readParcelable(null);
    }

}
