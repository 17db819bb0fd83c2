/*
 * Binds payment_card_row, a LinearLayout root with fifteen required child views. They are title
 * and value TextViews for card number, CCV, expiration and name, plus a card title, two
 * containers, expand and fill icons, and top and bottom separators. inflate inflates without
 * attaching, adds the root to parent when asked, then calls bind. bind resolves every child by id
 * in a fixed order and builds the binding only when all fifteen exist; otherwise it throws with
 * the name of the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.R;

public final class PaymentCardRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A descendant found by its own id, separate from rootView.
   */
  @NonNull
  public final LinearLayout cardButtonContainer;

  @NonNull
  public final TextView cardNumber;

  @NonNull
  public final TextView cardNumberTitle;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final TextView ccv;

  @NonNull
  public final TextView ccvTitle;

  /**
   * Also a descendant looked up by id, not the root.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView expand;

  @NonNull
  public final TextView expiration;

  @NonNull
  public final TextView expirationTitle;

  @NonNull
  public final ImageView fillIcon;

  /**
   * Typed as plain View, so a view of any class under this id will bind.
   */
  @NonNull
  public final View lineSeparatorBottom;

  @NonNull
  public final View lineSeparatorTop;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView nameTitle;

  /**
   * The parameter order must match the call at the end of bind: many parameters share a type, so
   * swapping two of them would still compile.
   */
  private PaymentCardRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardButtonContainer, @NonNull TextView cardNumber,
      @NonNull TextView cardNumberTitle, @NonNull TextView cardTitle, @NonNull TextView ccv,
      @NonNull TextView ccvTitle, @NonNull LinearLayout container, @NonNull ImageView expand,
      @NonNull TextView expiration, @NonNull TextView expirationTitle, @NonNull ImageView fillIcon,
      @NonNull View lineSeparatorBottom, @NonNull View lineSeparatorTop, @NonNull TextView name,
      @NonNull TextView nameTitle) {
    this.rootView = rootView;
    this.cardButtonContainer = cardButtonContainer;
    this.cardNumber = cardNumber;
    this.cardNumberTitle = cardNumberTitle;
    this.cardTitle = cardTitle;
    this.ccv = ccv;
    this.ccvTitle = ccvTitle;
    this.container = container;
    this.expand = expand;
    this.expiration = expiration;
    this.expirationTitle = expirationTitle;
    this.fillIcon = fillIcon;
    this.lineSeparatorBottom = lineSeparatorBottom;
    this.lineSeparatorTop = lineSeparatorTop;
    this.name = name;
    this.nameTitle = nameTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentCardRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentCardRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the return value as the row's root; when attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.payment_card_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentCardRowBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that returns null breaks out here with id naming the failing view; reaching the
    // return inside the block means every view was found.
    missingId: {
      // The order of checks decides which id is reported: if both expand and fill_icon are
      // missing, the message names expand.
      id = R.id.card_button_container;
      LinearLayout cardButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardButtonContainer == null) {
        break missingId;
      }

      id = R.id.card_number;
      TextView cardNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.card_number_title;
      TextView cardNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberTitle == null) {
        break missingId;
      }

      id = R.id.card_title;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.ccv;
      TextView ccv = ViewBindings.findChildViewById(rootView, id);
      if (ccv == null) {
        break missingId;
      }

      id = R.id.ccv_title;
      TextView ccvTitle = ViewBindings.findChildViewById(rootView, id);
      if (ccvTitle == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.expand;
      ImageView expand = ViewBindings.findChildViewById(rootView, id);
      if (expand == null) {
        break missingId;
      }

      id = R.id.expiration;
      TextView expiration = ViewBindings.findChildViewById(rootView, id);
      if (expiration == null) {
        break missingId;
      }

      id = R.id.expiration_title;
      TextView expirationTitle = ViewBindings.findChildViewById(rootView, id);
      if (expirationTitle == null) {
        break missingId;
      }

      id = R.id.fill_icon;
      ImageView fillIcon = ViewBindings.findChildViewById(rootView, id);
      if (fillIcon == null) {
        break missingId;
      }

      // Found as View, so only the presence of the view is checked, not its class.
      id = R.id.line_separator_bottom;
      View lineSeparatorBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineSeparatorBottom == null) {
        break missingId;
      }

      id = R.id.line_separator_top;
      View lineSeparatorTop = ViewBindings.findChildViewById(rootView, id);
      if (lineSeparatorTop == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name_title;
      TextView nameTitle = ViewBindings.findChildViewById(rootView, id);
      if (nameTitle == null) {
        break missingId;
      }

      // Arguments must follow the constructor's order; swapping two TextViews would compile and
      // put views in the wrong fields.
      return new PaymentCardRowBinding((LinearLayout) rootView, cardButtonContainer, cardNumber,
          cardNumberTitle, cardTitle, ccv, ccvTitle, container, expand, expiration,
          expirationTitle, fillIcon, lineSeparatorBottom, lineSeparatorTop, name, nameTitle);
    }
    // getResourceName maps the failing id back to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
