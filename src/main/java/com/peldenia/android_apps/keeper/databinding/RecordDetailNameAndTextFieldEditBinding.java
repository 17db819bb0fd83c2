/*
 * Gives typed access to an editable name/value row: a RelativeLayout root holding two
 * AutoCompleteTextViews, their TextInputLayout wrappers and two ImageViews. Both inflate overloads
 * inflate the layout and hand it to bind. bind resolves six children in a fixed order and throws
 * at the first one it cannot find. The fields member is the root view itself rather than a
 * separate child, so a maintainer changing the layout's root also changes what fields refers to.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.R;
import com.google.android.material.textfield.TextInputLayout;

public final class RecordDetailNameAndTextFieldEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoCompleteTextView customFieldName;

  @NonNull
  public final TextInputLayout customFieldNameLayout;

  @NonNull
  public final AutoCompleteTextView customFieldValue;

  @NonNull
  public final TextInputLayout customFieldValueLayout;

  @NonNull
  public final ImageView eyeballButton;

  @NonNull
  public final ImageView fieldDelete;

  @NonNull
  public final RelativeLayout fields;

  /**
   * Private, so every instance comes from bind with all six lookups done.
   */
  private RecordDetailNameAndTextFieldEditBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoCompleteTextView customFieldName,
      @NonNull TextInputLayout customFieldNameLayout,
      @NonNull AutoCompleteTextView customFieldValue,
      @NonNull TextInputLayout customFieldValueLayout, @NonNull ImageView eyeballButton,
      @NonNull ImageView fieldDelete, @NonNull RelativeLayout fields) {
    this.rootView = rootView;
    this.customFieldName = customFieldName;
    this.customFieldNameLayout = customFieldNameLayout;
    this.customFieldValue = customFieldValue;
    this.customFieldValueLayout = customFieldValueLayout;
    this.eyeballButton = eyeballButton;
    this.fieldDelete = fieldDelete;
    this.fields = fields;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordDetailNameAndTextFieldEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordDetailNameAndTextFieldEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params. Attaching is handled
    // separately below.
    View root = inflater.inflate(R.layout.record_detail_name_and_text_field_edit, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordDetailNameAndTextFieldEditBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order: name, name layout, value, value layout, eyeball, delete. Only the
    // first missing id reaches the error path. For example, if both the value and the delete views
    // are missing, the message names R.id.custom_field_value.
    missingId: {
      id = R.id.custom_field_name;
      AutoCompleteTextView customFieldName = ViewBindings.findChildViewById(rootView, id);
      if (customFieldName == null) {
        break missingId;
      }

      id = R.id.custom_field_name_layout;
      // The wrapper is looked up by its own id rather than taken from the text view's parent, so
      // it must carry that id in the layout.
      TextInputLayout customFieldNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (customFieldNameLayout == null) {
        break missingId;
      }

      id = R.id.custom_field_value;
      AutoCompleteTextView customFieldValue = ViewBindings.findChildViewById(rootView, id);
      if (customFieldValue == null) {
        break missingId;
      }

      id = R.id.custom_field_value_layout;
      TextInputLayout customFieldValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (customFieldValueLayout == null) {
        break missingId;
      }

      id = R.id.eyeball_button;
      ImageView eyeballButton = ViewBindings.findChildViewById(rootView, id);
      if (eyeballButton == null) {
        break missingId;
      }

      id = R.id.field_delete;
      ImageView fieldDelete = ViewBindings.findChildViewById(rootView, id);
      if (fieldDelete == null) {
        break missingId;
      }

      // fields is not looked up. It is the root cast again, so fields and getRoot return the same
      // RelativeLayout.
      RelativeLayout fields = (RelativeLayout) rootView;

      // This cast requires the root view to be a RelativeLayout; any other root throws
      // ClassCastException.
      return new RecordDetailNameAndTextFieldEditBinding((RelativeLayout) rootView, customFieldName,
          customFieldNameLayout, customFieldValue, customFieldValueLayout, eyeballButton,
          fieldDelete, fields);
    }
    // id holds the failed lookup's id, and getResourceName gives its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
