/*
 * Binds the record_info_item layout to typed fields: its ConstraintLayout root and two TextViews
 * found by id. Both inflate overloads end in bind, and bind can also take a root that was inflated
 * elsewhere. bind returns a binding only when every child is found; otherwise it throws an
 * exception naming the first id it could not find.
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
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.R;

public final class RecordInfoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView recordInfoProperty;

  @NonNull
  public final TextView recordInfoValue;

  /**
   * Private, so an instance exists only after bind has found both children and the non-null fields
   * hold.
   */
  private RecordInfoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView recordInfoProperty, @NonNull TextView recordInfoValue) {
    this.rootView = rootView;
    this.recordInfoProperty = recordInfoProperty;
    this.recordInfoValue = recordInfoValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root from the parent's layout params
    // without attaching it. Attaching happens below only on request, so a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.record_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordInfoItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on break it still names the failed one. For example, if
    // record_info_property is found but record_info_value is not, the message names
    // record_info_value.
    missingId: {
      id = R.id.record_info_property;
      TextView recordInfoProperty = ViewBindings.findChildViewById(rootView, id);
      if (recordInfoProperty == null) {
        break missingId;
      }
      id = R.id.record_info_value;
      TextView recordInfoValue = ViewBindings.findChildViewById(rootView, id);
      if (recordInfoValue == null) {
        break missingId;
      }
      // The cast requires the layout's root to be a ConstraintLayout, or a ClassCastException is
      // thrown here.
      return new RecordInfoItemBinding((ConstraintLayout) rootView, recordInfoProperty,
          recordInfoValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
