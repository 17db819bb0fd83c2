/*
 * Binds the insert-custom-field row, exposing its root RelativeLayout (also as insertField), a
 * start icon and a text label. Both inflate overloads inflate the layout and finish in bind. Only
 * bind constructs instances, and it verifies both children first, so callers get either a complete
 * holder or a NullPointerException naming the missing view.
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

public final class RecordtypeInsertCustomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout insertField;

  @NonNull
  public final ImageView insertFieldStartIcon;

  @NonNull
  public final TextView insertFieldText;

  private RecordtypeInsertCustomBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout insertField, @NonNull ImageView insertFieldStartIcon,
      @NonNull TextView insertFieldText) {
    this.rootView = rootView;
    this.insertField = insertField;
    this.insertFieldStartIcon = insertFieldStartIcon;
    this.insertFieldText = insertFieldText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordtypeInsertCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordtypeInsertCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Root is inflated detached but with layout params from parent when one is given; a true
    // attachToParent needs a non-null parent for the addView that follows.
    View root = inflater.inflate(R.layout.recordtype_insert_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordtypeInsertCustomBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with that view's id.
    int id;
    missingId: {
      // insertField is the same object as the root; a root that is not a RelativeLayout throws
      // ClassCastException at this cast.
      RelativeLayout insertField = (RelativeLayout) rootView;

      // The icon is checked before the text, and id tracks the current lookup; if only
      // insertFieldText is absent, id holds its value when the block exits.
      id = R.id.insertFieldStartIcon;
      ImageView insertFieldStartIcon = ViewBindings.findChildViewById(rootView, id);
      if (insertFieldStartIcon == null) {
        break missingId;
      }

      id = R.id.insertFieldText;
      TextView insertFieldText = ViewBindings.findChildViewById(rootView, id);
      if (insertFieldText == null) {
        break missingId;
      }

      return new RecordtypeInsertCustomBinding((RelativeLayout) rootView, insertField,
          insertFieldStartIcon, insertFieldText);
    }
    // Reached only through a break; getResourceName gives the id's package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
