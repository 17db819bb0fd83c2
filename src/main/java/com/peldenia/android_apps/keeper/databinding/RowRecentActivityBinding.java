/*
 * Binds the row_recent_activity layout: three TextViews under a ConstraintLayout root. inflate
 * builds the tree unattached, adds it to parent on request, and passes the root to bind. bind
 * looks up device_name, ip_address and seconds_ago in that order and throws naming the first id it
 * cannot find.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;

public final class RowRecentActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView ipAddress;

  @NonNull
  public final TextView secondsAgo;

  /**
   * Private; bind calls it only once all three views are found.
   */
  private RowRecentActivityBinding(@NonNull ConstraintLayout rootView,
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

  @NonNull
  public static RowRecentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the row is neither attached nor given params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRecentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind receives the ConstraintLayout root; attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.row_recent_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRecentActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // If device_name and seconds_ago were both absent, id would still hold device_name when the
      // loop breaks out, so the message names that one.
      id = R.id.device_name;
      TextView deviceName = rootView.findViewById(id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.ip_address;
      TextView ipAddress = rootView.findViewById(id);
      if (ipAddress == null) {
        break missingId;
      }

      id = R.id.seconds_ago;
      TextView secondsAgo = rootView.findViewById(id);
      if (secondsAgo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new RowRecentActivityBinding((ConstraintLayout) rootView, deviceName, ipAddress,
          secondsAgo);
    }
    // Turns the id that failed into its resource name, which the exception message includes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
