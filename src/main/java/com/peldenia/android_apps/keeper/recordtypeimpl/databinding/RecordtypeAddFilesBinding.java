/*
 * Wraps the add-files row and exposes its root RelativeLayout, start icon and text label as final
 * fields. Both inflate overloads read the layout and then call bind. Only bind calls the private
 * constructor, so every holder returned has all three views non-null; if any view is absent, no
 * holder is returned at all.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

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

import com.peldenia.android_apps.keeper.recordtypeimpl.R;

public final class RecordtypeAddFilesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout addFiles;

  @NonNull
  public final ImageView addFilesStartIcon;

  @NonNull
  public final TextView addFilesText;

  private RecordtypeAddFilesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout addFiles, @NonNull ImageView addFilesStartIcon,
      @NonNull TextView addFilesText) {
    this.rootView = rootView;
    this.addFiles = addFiles;
    this.addFilesStartIcon = addFilesStartIcon;
    this.addFilesText = addFilesText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordtypeAddFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordtypeAddFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build root's layout params from
    // parent without adding root yet; parent must be non-null whenever attachToParent is true,
    // because the next step adds root to it.
    View root = inflater.inflate(R.layout.recordtype_add_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordtypeAddFilesBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with that view's id.
    int id;
    missingId: {
      // The root is reused as addFiles under its subclass type, so a root that is not a
      // RelativeLayout throws ClassCastException before any child lookup.
      RelativeLayout addFiles = (RelativeLayout) rootView;

      // Lookups run in field order and id is reassigned before each one, so if only the text is
      // absent the thrown message names addFilesText's resource rather than the icon's.
      id = R.id.addFilesStartIcon;
      ImageView addFilesStartIcon = ViewBindings.findChildViewById(rootView, id);
      if (addFilesStartIcon == null) {
        break missingId;
      }

      id = R.id.addFilesText;
      TextView addFilesText = ViewBindings.findChildViewById(rootView, id);
      if (addFilesText == null) {
        break missingId;
      }

      return new RecordtypeAddFilesBinding((RelativeLayout) rootView, addFiles, addFilesStartIcon,
          addFilesText);
    }
    // getResourceName turns the int id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
