/*
 * Binds a sharee row whose views are inflated straight into a parent supplied by the caller,
 * unlike the detached inflation in the other bindings. inflate attaches the layout's views to the
 * parent and then binds against the parent itself. The binding's root is therefore that parent,
 * and every lookup searches its whole subtree.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;

import java.util.Objects;

public final class FpShareeRowBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever view was passed to bind; no cast is applied.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView removeIcon;

  @NonNull
  public final LinearLayout shareeDetailsView;

  @NonNull
  public final ImageView shareeIcon;

  @NonNull
  public final TextView txtShareeEmail;

  @NonNull
  public final TextView txtStatus;

  private FpShareeRowBinding(@NonNull View rootView, @NonNull ImageView removeIcon,
      @NonNull LinearLayout shareeDetailsView, @NonNull ImageView shareeIcon,
      @NonNull TextView txtShareeEmail, @NonNull TextView txtStatus) {
    this.rootView = rootView;
    this.removeIcon = removeIcon;
    this.shareeDetailsView = shareeDetailsView;
    this.shareeIcon = shareeIcon;
    this.txtShareeEmail = txtShareeEmail;
    this.txtStatus = txtStatus;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FpShareeRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here, before any inflation, with a NullPointerException whose
    // message is "parent".
    Objects.requireNonNull(parent, "parent");
    // This two-argument inflate attaches the inflated views to parent, because parent is non-null.
    inflater.inflate(R.layout.fp_sharee_row, parent);
    // Binding the parent rather than the inflated result means the ids are looked up across
    // everything the parent holds.
    return bind(parent);
  }

  @NonNull
  public static FpShareeRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      id = R.id.remove_icon;
      ImageView removeIcon = rootView.findViewById(id);
      if (removeIcon == null) {
        break missingId;
      }

      id = R.id.sharee_details_view;
      LinearLayout shareeDetailsView = rootView.findViewById(id);
      if (shareeDetailsView == null) {
        break missingId;
      }

      id = R.id.sharee_icon;
      ImageView shareeIcon = rootView.findViewById(id);
      if (shareeIcon == null) {
        break missingId;
      }

      id = R.id.txt_sharee_email;
      TextView txtShareeEmail = rootView.findViewById(id);
      if (txtShareeEmail == null) {
        break missingId;
      }

      id = R.id.txt_status;
      TextView txtStatus = rootView.findViewById(id);
      if (txtStatus == null) {
        break missingId;
      }

      // rootView is passed through as is, so getRoot returns the same object that was given to
      // bind.
      return new FpShareeRowBinding(rootView, removeIcon, shareeDetailsView, shareeIcon,
          txtShareeEmail, txtStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
