/*
 * Gives typed access to the views of the address_row layout, whose root is a CardView. The two
 * inflate overloads end in bind, which checks five required children in a fixed order and throws
 * on the first one it cannot find. A binding object is therefore only built when every field has a
 * view. The root CardView is kept twice, as the value of getRoot and as addressWrapper.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.R;

public final class AddressRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout addressLayout;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView addressTitle;

  @NonNull
  public final CardView addressWrapper;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final SwitchCompat defaultSwitch;

  private AddressRowBinding(@NonNull CardView rootView, @NonNull LinearLayout addressLayout,
      @NonNull TextView addressText, @NonNull TextView addressTitle,
      @NonNull CardView addressWrapper, @NonNull ImageView btnDelete,
      @NonNull SwitchCompat defaultSwitch) {
    this.rootView = rootView;
    this.addressLayout = addressLayout;
    this.addressText = addressText;
    this.addressTitle = addressTitle;
    this.addressWrapper = addressWrapper;
    this.btnDelete = btnDelete;
    this.defaultSwitch = defaultSwitch;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then adding the view by hand means the returned view is
    // always the row itself, never the parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.address_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressRowBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so that the exception below names the exact child that
    // stopped the build.
    int id;
    missingId: {
      id = R.id.address_layout;
      LinearLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.address_text;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.address_title;
      TextView addressTitle = ViewBindings.findChildViewById(rootView, id);
      if (addressTitle == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root of the wrong type is only caught after the first
      // three children were found. It then fails with ClassCastException instead of the
      // missing-view exception.
      CardView addressWrapper = (CardView) rootView;

      id = R.id.btn_delete;
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.default_switch;
      SwitchCompat defaultSwitch = ViewBindings.findChildViewById(rootView, id);
      if (defaultSwitch == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. The same CardView is passed
      // as both rootView and addressWrapper.
      return new AddressRowBinding((CardView) rootView, addressLayout, addressText, addressTitle,
          addressWrapper, btnDelete, defaultSwitch);
    }
    // Runs only after a break. getResourceName turns the tracked id into a readable name, such as
    // the one for btn_delete when the delete icon is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
