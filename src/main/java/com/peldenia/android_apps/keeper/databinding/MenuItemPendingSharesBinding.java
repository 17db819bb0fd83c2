/*
 * Gives typed access to a layout whose root is a FrameLayout holding one required TextView. Both
 * inflate overloads end in bind, which looks the TextView up by id and throws if it is not found,
 * so a returned binding always holds both views.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.R;

public final class MenuItemPendingSharesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView pendingSharesCount;

  /**
   * Private, so every instance comes from bind and has already passed its lookup.
   */
  private MenuItemPendingSharesBinding(@NonNull FrameLayout rootView,
      @NonNull TextView pendingSharesCount) {
    this.rootView = rootView;
    this.pendingSharesCount = pendingSharesCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemPendingSharesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemPendingSharesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when a parent is given. The parent still supplies
    // layout params, and attaching is done separately just below.
    View root = inflater.inflate(R.layout.menu_item_pending_shares, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemPendingSharesBinding bind(@NonNull View rootView) {
    int id;
    // Any break from this labeled block jumps to the error path, and id still holds the id that
    // failed to resolve.
    missingId: {
      id = R.id.pending_shares_count;
      TextView pendingSharesCount = ViewBindings.findChildViewById(rootView, id);
      if (pendingSharesCount == null) {
        break missingId;
      }

      // The cast requires the root view to be a FrameLayout; any other root throws
      // ClassCastException.
      return new MenuItemPendingSharesBinding((FrameLayout) rootView, pendingSharesCount);
    }
    // Turns the numeric id into its resource name so the exception message can name the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
