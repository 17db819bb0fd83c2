/*
 * Binds the upsell dialog layout: two LinearLayout rows and two TextViews under a LinearLayout
 * root. inflate creates the tree from R.layout.fragment_upsell_dialog without attaching it, adds
 * it to parent on request, and passes the root to bind. bind looks up the four views in a fixed
 * order and throws with the name of the first id it cannot find.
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

import com.peldenia.android_apps.keeper.R;

public final class FragmentUpsellDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout familyPlanRow;

  @NonNull
  public final TextView txtFamilyPrice;

  @NonNull
  public final TextView txtUnlimitedPrice;

  @NonNull
  public final LinearLayout unlimitedPlanRow;

  /**
   * Private; bind calls it only after all four lookups have returned views.
   */
  private FragmentUpsellDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout familyPlanRow, @NonNull TextView txtFamilyPrice,
      @NonNull TextView txtUnlimitedPrice, @NonNull LinearLayout unlimitedPlanRow) {
    this.rootView = rootView;
    this.familyPlanRow = familyPlanRow;
    this.txtFamilyPrice = txtFamilyPrice;
    this.txtUnlimitedPrice = txtUnlimitedPrice;
    this.unlimitedPlanRow = unlimitedPlanRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpsellDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpsellDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the view passed to bind is the layout root; attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_upsell_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpsellDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // With family_plan_row and unlimited_plan_row both absent, the exception names
      // family_plan_row, because it is checked first.
      id = R.id.family_plan_row;
      LinearLayout familyPlanRow = rootView.findViewById(id);
      if (familyPlanRow == null) {
        break missingId;
      }

      id = R.id.txt_family_price;
      TextView txtFamilyPrice = rootView.findViewById(id);
      if (txtFamilyPrice == null) {
        break missingId;
      }

      id = R.id.txt_unlimited_price;
      TextView txtUnlimitedPrice = rootView.findViewById(id);
      if (txtUnlimitedPrice == null) {
        break missingId;
      }

      id = R.id.unlimited_plan_row;
      LinearLayout unlimitedPlanRow = rootView.findViewById(id);
      if (unlimitedPlanRow == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FragmentUpsellDialogBinding((LinearLayout) rootView, familyPlanRow, txtFamilyPrice,
          txtUnlimitedPrice, unlimitedPlanRow);
    }
    // Turns the id that failed into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
