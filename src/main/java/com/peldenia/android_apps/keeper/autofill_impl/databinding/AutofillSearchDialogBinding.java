/*
 * Inflates the autofill search dialog layout and resolves its seven child views into final fields,
 * so callers get typed access without repeated lookups. Both inflate overloads end in bind, which
 * looks up each view by id in a fixed order and throws on the first one it cannot find, naming
 * that view's resource. The root view must be a ConstraintLayout, because bind casts it to one.
 */
package com.peldenia.android_apps.keeper.autofill_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.autofill_impl.R;

public final class AutofillSearchDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as ConstraintLayout so callers need no
   * cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final LinearLayout disclaimerLayout;

  @NonNull
  public final Button fillButton;

  @NonNull
  public final TextView linkRecordDisclaimer;

  @NonNull
  public final AppCompatEditText searchEditText;

  @NonNull
  public final RecyclerView searchRecyclerView;

  private AutofillSearchDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull Button cancelButton,
      @NonNull LinearLayout disclaimerLayout, @NonNull Button fillButton,
      @NonNull TextView linkRecordDisclaimer, @NonNull AppCompatEditText searchEditText,
      @NonNull RecyclerView searchRecyclerView) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.cancelButton = cancelButton;
    this.disclaimerLayout = disclaimerLayout;
    this.fillButton = fillButton;
    this.linkRecordDisclaimer = linkRecordDisclaimer;
    this.searchEditText = searchEditText;
    this.searchRecyclerView = searchRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutofillSearchDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and is left unattached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutofillSearchDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params that suit
    // the parent's type, while the attach decision is left to the next step.
    View root = inflater.inflate(R.layout.autofill_search_dialog, parent, false);
    // When attaching, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutofillSearchDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Because each lookup assigns id before searching, a break leaves id holding the missing view;
    // for example, if bottomDivider is found but cancelButton is absent, id is R.id.cancelButton
    // when control reaches the throw.
    missingId: {
      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.disclaimerLayout;
      LinearLayout disclaimerLayout = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerLayout == null) {
        break missingId;
      }

      id = R.id.fillButton;
      Button fillButton = ViewBindings.findChildViewById(rootView, id);
      if (fillButton == null) {
        break missingId;
      }

      id = R.id.linkRecordDisclaimer;
      TextView linkRecordDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (linkRecordDisclaimer == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      AppCompatEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.searchRecyclerView;
      RecyclerView searchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchRecyclerView == null) {
        break missingId;
      }

      // Reached only when all seven lookups return a view; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new AutofillSearchDialogBinding((ConstraintLayout) rootView, bottomDivider,
          cancelButton, disclaimerLayout, fillButton, linkRecordDisclaimer, searchEditText,
          searchRecyclerView);
    }
    // getResourceName returns the full package:type/entry form, so the message pins down exactly
    // which id was absent from the inflated layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
