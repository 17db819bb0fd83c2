/*
 * Binds the views of the record_info_item layout to typed fields: a ConstraintLayout root and two
 * TextViews. inflate creates the layout, optionally adds it to the parent, then passes it to bind.
 * bind looks up each child by id, failing on the first one that is absent.
 */
package com.peldenia.android_apps.keeper.recordimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.recordimpl.R;

public final class RecordInfoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView recordInfoProperty;

  @NonNull
  public final TextView recordInfoValue;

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
  public static RecordInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes inflate return the layout's own root rather than the
    // parent, so bind receives the item view, and attaching is done separately below.
    View root = inflater.inflate(R.layout.record_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordInfoItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.record_info_property;
      TextView recordInfoProperty = ViewBindings.findChildViewById(rootView, id);
      if (recordInfoProperty == null) {
        break missingId;
      }

      // The lookups run in order, so if both views are missing only record_info_property is
      // reported.
      id = R.id.record_info_value;
      TextView recordInfoValue = ViewBindings.findChildViewById(rootView, id);
      if (recordInfoValue == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new RecordInfoItemBinding((ConstraintLayout) rootView, recordInfoProperty,
          recordInfoValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
