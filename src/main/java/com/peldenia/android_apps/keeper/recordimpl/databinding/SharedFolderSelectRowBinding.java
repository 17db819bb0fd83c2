/*
 * Typed view holder for a shared folder row: an icon and a label inside a RelativeLayout root.
 * inflate builds the row and hands it to bind. bind finds imgIcon and then txtLabel under the root
 * and builds the binding only if both exist; otherwise it reports the first missing id by name.
 */
package com.peldenia.android_apps.keeper.recordimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.recordimpl.R;

import errors.Failures;

public final class SharedFolderSelectRowBinding implements ViewBinding {
  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView txtLabel;

  public SharedFolderSelectRowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgIcon, @NonNull TextView txtLabel) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.txtLabel = txtLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static SharedFolderSelectRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the row detached while still taking layout params
    // from parent. Attaching is left as a separate, optional step below.
    View root = inflater.inflate(R.layout.shared_folder_select_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SharedFolderSelectRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // imgIcon is checked first, so a row lacking both views reports imgIcon.
      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.txtLabel;
      TextView txtLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtLabel == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root view is a RelativeLayout.
      return new SharedFolderSelectRowBinding((RelativeLayout) rootView, imgIcon, txtLabel);
    }
    // For a row missing only the label, id is R.id.txtLabel, and its resource name appears in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    Failures.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
