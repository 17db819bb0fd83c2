/*
 * Binds the fragment_address layout, a ScrollView with two child views, and exposes each as its
 * own nested binding rather than as raw views. bind finds the container for each part by ID, then
 * hands it to AddressDetailBinding.bind or AddressEditBinding.bind, which resolve their own
 * children within that container. The fragment binding keeps only the root and the two nested
 * bindings.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.identityandpaymentsimpl.R;

public final class FragmentAddressBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AddressDetailBinding detailView;

  @NonNull
  public final AddressEditBinding editView;

  private FragmentAddressBinding(@NonNull ScrollView rootView,
      @NonNull AddressDetailBinding detailView, @NonNull AddressEditBinding editView) {
    this.rootView = rootView;
    this.detailView = detailView;
    this.editView = editView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.detail_view;
      // Only the container is looked up here; the nested bind searches inside it, so IDs used in
      // both parts, such as city or zip, resolve to the views of the right part.
      View detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }
      // If a child of the detail part is missing, this nested bind throws its own
      // NullPointerException naming that inner ID, before edit_view is even looked up.
      AddressDetailBinding binding_detailView = AddressDetailBinding.bind(detailView);

      id = R.id.edit_view;
      View editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }
      AddressEditBinding binding_editView = AddressEditBinding.bind(editView);

      // rootView must be a ScrollView, or this cast throws ClassCastException.
      return new FragmentAddressBinding((ScrollView) rootView, binding_detailView,
          binding_editView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
