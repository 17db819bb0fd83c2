/*
 * Inflates one autofill search result row and binds its icon, title and username views into final
 * fields for use by a list adapter. The inflate overloads feed into bind, which checks the three
 * ids in order, fails on the first missing one with its resource name, and requires the root to be
 * a ConstraintLayout.
 */
package com.peldenia.android_apps.keeper.autofill_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.autofill_impl.R;

public final class AutofillSearchRecordItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView recordIcon;

  @NonNull
  public final TextView recordTitle;

  @NonNull
  public final TextView recordUsername;

  private AutofillSearchRecordItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView recordIcon, @NonNull TextView recordTitle,
      @NonNull TextView recordUsername) {
    this.rootView = rootView;
    this.recordIcon = recordIcon;
    this.recordTitle = recordTitle;
    this.recordUsername = recordUsername;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutofillSearchRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the row gets no parent-derived layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutofillSearchRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params here; attaching happens separately below, and
    // then the parent must be non-null.
    View root = inflater.inflate(R.layout.autofill_search_record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutofillSearchRecordItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // A break leaves id naming the missing view; for example, if recordIcon and recordTitle
    // resolve but recordUsername does not, the error reports R.id.recordUsername.
    missingId: {
      id = R.id.recordIcon;
      ImageView recordIcon = ViewBindings.findChildViewById(rootView, id);
      if (recordIcon == null) {
        break missingId;
      }

      id = R.id.recordTitle;
      TextView recordTitle = ViewBindings.findChildViewById(rootView, id);
      if (recordTitle == null) {
        break missingId;
      }

      id = R.id.recordUsername;
      TextView recordUsername = ViewBindings.findChildViewById(rootView, id);
      if (recordUsername == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; a root of another type makes this cast throw
      // ClassCastException.
      return new AutofillSearchRecordItemBinding((ConstraintLayout) rootView, recordIcon,
          recordTitle, recordUsername);
    }
    // The full package:type/entry name from getResources makes the failure message identify the
    // exact id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
