/*
 * Holds typed references to the views of the recordtype_status layout: a RelativeLayout root with
 * a status icon and a status text. inflate builds the view tree and passes its root to bind. bind
 * looks up both children by id and, if either is absent, throws with the missing view's resource
 * name.
 */
package com.peldenia.android_apps.keeper.recordtypeapi.databinding;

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

import com.peldenia.android_apps.keeper.recordtypeapi.R;

public final class RecordtypeStatusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView recordStatusIcon;

  @NonNull
  public final TextView recordStatusText;

  /**
   * Same object as rootView; bind assigns the root view to both fields.
   */
  @NonNull
  public final RelativeLayout recordTypeStatus;

  private RecordtypeStatusBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView recordStatusIcon, @NonNull TextView recordStatusText,
      @NonNull RelativeLayout recordTypeStatus) {
    this.rootView = rootView;
    this.recordStatusIcon = recordStatusIcon;
    this.recordStatusText = recordStatusText;
    this.recordTypeStatus = recordTypeStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordtypeStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordtypeStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout parameters. Attaching is
    // then done by hand, so passing attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.recordtype_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordtypeStatusBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when control leaves the block it names the view that was
    // not found.
    missingId: {
      id = R.id.recordStatusIcon;
      ImageView recordStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (recordStatusIcon == null) {
        break missingId;
      }

      id = R.id.recordStatusText;
      TextView recordStatusText = ViewBindings.findChildViewById(rootView, id);
      if (recordStatusText == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout; any other root type makes this cast throw
      // ClassCastException instead of the missing-view exception.
      RelativeLayout recordTypeStatus = (RelativeLayout) rootView;

      return new RecordtypeStatusBinding((RelativeLayout) rootView, recordStatusIcon,
          recordStatusText, recordTypeStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
