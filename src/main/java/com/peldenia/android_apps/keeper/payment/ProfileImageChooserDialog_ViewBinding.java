/*
 * Connects the four view fields of ProfileImageChooserDialog to views found by id in the inflated
 * layout, and clears them again on unbind.
 */
package com.peldenia.android_apps.keeper.payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class ProfileImageChooserDialog_ViewBinding implements Unbinder {
    private ProfileImageChooserDialog target;

    @UiThread
    public ProfileImageChooserDialog_ViewBinding(ProfileImageChooserDialog target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the quoted field if the id is absent from the
        // layout or the view has another type.
        target.cameraIcon = Utils.findRequiredViewAsType(source, R.id.camera_icon, "field 'cameraIcon'", ImageView.class);
        target.galleryIcon = Utils.findRequiredViewAsType(source, R.id.gallery_icon, "field 'galleryIcon'", ImageView.class);
        target.addPhotoLayout = Utils.findRequiredViewAsType(source, R.id.add_photo_layout, "field 'addPhotoLayout'", RelativeLayout.class);
        target.takePhotoLayout = Utils.findRequiredViewAsType(source, R.id.take_photo_layout, "field 'takePhotoLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ProfileImageChooserDialog target = this.target;
        // unbind works only once: target is cleared before the fields, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cameraIcon = null;
        target.galleryIcon = null;
        target.addPhotoLayout = null;
        target.takePhotoLayout = null;
    }
}
