/*
 * Binds the item_recent_activity layout, a ConstraintLayout holding three text views. inflate
 * builds the view, attaches it to a parent if asked, and hands it to bind. bind finds deviceName,
 * ipAddress and secondsAgo by id in that order and either returns a binding over them or throws,
 * naming the first one that is absent.
 */
package com.peldenia.android_apps.keeper.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.account.R;

public final class ItemRecentActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView ipAddress;

  @NonNull
  public final TextView secondsAgo;

  private ItemRecentActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deviceName, @NonNull TextView ipAddress, @NonNull TextView secondsAgo) {
    this.rootView = rootView;
    this.deviceName = deviceName;
    this.ipAddress = ipAddress;
    this.secondsAgo = secondsAgo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from any container and stays unattached.
   */
  @NonNull
  public static ItemRecentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent is used only to build layout params here; attachToParent true with a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.item_recent_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups stop at the first null. If ip_address is absent, device_name is found, the break
    // leaves id at ip_address, and the thrown message names it.
    missingId: {
      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.ip_address;
      TextView ipAddress = ViewBindings.findChildViewById(rootView, id);
      if (ipAddress == null) {
        break missingId;
      }

      id = R.id.seconds_ago;
      TextView secondsAgo = ViewBindings.findChildViewById(rootView, id);
      if (secondsAgo == null) {
        break missingId;
      }

      // The root cast runs last, so a wrong root type shows up as ClassCastException only when all
      // three ids are present.
      return new ItemRecentActivityBinding((ConstraintLayout) rootView, deviceName, ipAddress,
          secondsAgo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
