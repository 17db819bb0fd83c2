/*
 * Gives typed access to a read-only name/value row: a LinearLayout root holding an eyeball
 * ImageView and two TextViews. The inflate overloads inflate the layout and pass it to bind. bind
 * resolves the three children in order and throws on the first one missing. The fields member is
 * the root itself, not a separate child.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.R;

public final class RecordDetailNameAndTextFieldViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView eyeballButton;

  @NonNull
  public final TextView fieldNameDetail;

  @NonNull
  public final TextView fieldValueDetail;

  @NonNull
  public final LinearLayout fields;

  /**
   * Private, so every instance comes from bind with all three children found.
   */
  private RecordDetailNameAndTextFieldViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView eyeballButton, @NonNull TextView fieldNameDetail,
      @NonNull TextView fieldValueDetail, @NonNull LinearLayout fields) {
    this.rootView = rootView;
    this.eyeballButton = eyeballButton;
    this.fieldNameDetail = fieldNameDetail;
    this.fieldValueDetail = fieldValueDetail;
    this.fields = fields;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordDetailNameAndTextFieldViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordDetailNameAndTextFieldViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params, then attached below if
    // requested.
    View root = inflater.inflate(R.layout.record_detail_name_and_text_field_view, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordDetailNameAndTextFieldViewBinding bind(@NonNull View rootView) {
    int id;
    // Order of checks: eyeball, name, value. A break leaves id set to the first of these that was
    // not found.
    missingId: {
      id = R.id.eyeball_button;
      ImageView eyeballButton = ViewBindings.findChildViewById(rootView, id);
      if (eyeballButton == null) {
        break missingId;
      }

      id = R.id.field_name_detail;
      TextView fieldNameDetail = ViewBindings.findChildViewById(rootView, id);
      if (fieldNameDetail == null) {
        break missingId;
      }

      id = R.id.field_value_detail;
      TextView fieldValueDetail = ViewBindings.findChildViewById(rootView, id);
      if (fieldValueDetail == null) {
        break missingId;
      }

      // Not a lookup: fields is the root view cast to LinearLayout, so it is the same object
      // getRoot returns.
      LinearLayout fields = (LinearLayout) rootView;

      // The cast requires the root view to be a LinearLayout.
      return new RecordDetailNameAndTextFieldViewBinding((LinearLayout) rootView, eyeballButton,
          fieldNameDetail, fieldValueDetail, fields);
    }
    // Converts the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
