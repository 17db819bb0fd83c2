/*
 * Binds internet_sync_view, a ScrollView root, to five required child views. inflate inflates
 * without attaching, adds the root to parent only when asked, and passes it to bind. bind looks up
 * each child by id and either builds the binding or throws, naming the first id it could not find.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.R;

public final class InternetSyncViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout contentWrapper;

  @NonNull
  public final EditText deviceName;

  @NonNull
  public final ImageView internetSyncImage;

  @NonNull
  public final TextView internetSyncTitle;

  @NonNull
  public final Button syncNowButton;

  private InternetSyncViewBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout contentWrapper, @NonNull EditText deviceName,
      @NonNull ImageView internetSyncImage, @NonNull TextView internetSyncTitle,
      @NonNull Button syncNowButton) {
    this.rootView = rootView;
    this.contentWrapper = contentWrapper;
    this.deviceName = deviceName;
    this.internetSyncImage = internetSyncImage;
    this.internetSyncTitle = internetSyncTitle;
    this.syncNowButton = syncNowButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static InternetSyncViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InternetSyncViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the inflater return the layout root rather than parent;
    // attaching is then done by hand below.
    View root = inflater.inflate(R.layout.internet_sync_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InternetSyncViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block while id still holds the id that failed; on
    // success the method returns from inside the block, so the code after it runs only when a view
    // is missing.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first in this
      // order is reported.
      id = R.id.contentWrapper;
      LinearLayout contentWrapper = ViewBindings.findChildViewById(rootView, id);
      if (contentWrapper == null) {
        break missingId;
      }

      id = R.id.device_name;
      EditText deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.internet_sync_image;
      ImageView internetSyncImage = ViewBindings.findChildViewById(rootView, id);
      if (internetSyncImage == null) {
        break missingId;
      }

      id = R.id.internet_sync_title;
      TextView internetSyncTitle = ViewBindings.findChildViewById(rootView, id);
      if (internetSyncTitle == null) {
        break missingId;
      }

      id = R.id.sync_now_button;
      Button syncNowButton = ViewBindings.findChildViewById(rootView, id);
      if (syncNowButton == null) {
        break missingId;
      }

      // The cast assumes the root is a ScrollView; any other root type throws ClassCastException.
      return new InternetSyncViewBinding((ScrollView) rootView, contentWrapper, deviceName,
          internetSyncImage, internetSyncTitle, syncNowButton);
    }
    // getResourceName turns the failed id into its full resource name; for example, a missing
    // device_name gives a name ending in id/device_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
