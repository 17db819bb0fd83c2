/*
 * Binds one row of the inapp_browser_custom_field_item layout: a LinearLayout root with a name
 * TextView and a value TextView. inflate creates the row and passes it to bind. bind finds both
 * TextViews by id and returns the binding, or throws NullPointerException naming the first one
 * missing.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.R;

public final class InappBrowserCustomFieldItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout autofillListItem;

  @NonNull
  public final TextView customFieldName;

  @NonNull
  public final TextView customFieldValue;

  private InappBrowserCustomFieldItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout autofillListItem, @NonNull TextView customFieldName,
      @NonNull TextView customFieldValue) {
    this.rootView = rootView;
    this.autofillListItem = autofillListItem;
    this.customFieldName = customFieldName;
    this.customFieldValue = customFieldValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InappBrowserCustomFieldItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the row has no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InappBrowserCustomFieldItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the row's own root. Attaching happens by hand, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.inapp_browser_custom_field_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InappBrowserCustomFieldItemBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The root serves as autofillListItem, so getRoot() and this field are the same view. The
      // cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException rather than the missing-view error.
      LinearLayout autofillListItem = (LinearLayout) rootView;

      id = R.id.customFieldName;
      TextView customFieldName = ViewBindings.findChildViewById(rootView, id);
      if (customFieldName == null) {
        break missingId;
      }

      // Checked after customFieldName, so a row lacking both views reports customFieldName.
      id = R.id.customFieldValue;
      TextView customFieldValue = ViewBindings.findChildViewById(rootView, id);
      if (customFieldValue == null) {
        break missingId;
      }

      return new InappBrowserCustomFieldItemBinding((LinearLayout) rootView, autofillListItem,
          customFieldName, customFieldValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
