/*
 * Binds the four text views of a price-increase warning layout whose root is a LinearLayout.
 * inflate() builds the layout and hands its root to bind(). bind() looks up each child by ID and
 * either returns a binding holding all four or throws naming the first one it could not find.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.businessintelligenceimpl.R;

public final class ViewPlgPriceIncreaseWarningContentBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView planText;

  public final TextView previouslyPriceText;

  public final TextView renewalDateText;

  public final TextView updatedAnnualPriceText;

  private ViewPlgPriceIncreaseWarningContentBinding(LinearLayout rootView,
      TextView planText, TextView previouslyPriceText,
      TextView renewalDateText, TextView updatedAnnualPriceText) {
    this.rootView = rootView;
    this.planText = planText;
    this.previouslyPriceText = previouslyPriceText;
    this.renewalDateText = renewalDateText;
    this.updatedAnnualPriceText = updatedAnnualPriceText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewPlgPriceIncreaseWarningContentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params without attaching
    // the view. The view is added by hand afterwards, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_plg_price_increase_warning_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewPlgPriceIncreaseWarningContentBinding bind(View rootView) {
    int id;
    // id always holds the ID just looked up, so after any break it names the missing view. Lookups
    // run in a fixed order and stop at the first null.
    missingId: {
      id = R.id.view_plg_price_increase_warning_plan_text;
      TextView planText = ViewBindings.findChildViewById(rootView, id);
      if (planText == null) {
        break missingId;
      }

      id = R.id.view_plg_price_increase_warning_previously_price_text;
      TextView previouslyPriceText = ViewBindings.findChildViewById(rootView, id);
      if (previouslyPriceText == null) {
        break missingId;
      }

      id = R.id.view_plg_price_increase_warning_renewal_date_text;
      TextView renewalDateText = ViewBindings.findChildViewById(rootView, id);
      if (renewalDateText == null) {
        break missingId;
      }

      id = R.id.view_plg_price_increase_warning_updated_annual_price_text;
      TextView updatedAnnualPriceText = ViewBindings.findChildViewById(rootView, id);
      if (updatedAnnualPriceText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayout.
      return new ViewPlgPriceIncreaseWarningContentBinding((LinearLayout) rootView, planText,
          previouslyPriceText, renewalDateText, updatedAnnualPriceText);
    }
    // For example, if only the renewal date view is absent, id still holds
    // R.id.view_plg_price_increase_warning_renewal_date_text, and that resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
