/*
 * Connects AdvancedSettingsFragment to its inflated layout. The constructor looks up the three
 * iteration buttons and the save button, stores the buttons in the fragment's fields, and attaches
 * click listeners that call onRadioButtonClicked or save. Each view is also kept here so that
 * unbind can remove the listeners and clear every reference. unbind may run only once per binding.
 */
package com.peldenia.android_apps.keeper.options;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class AdvancedSettingsFragment_ViewBinding implements Unbinder {
  private AdvancedSettingsFragment target;

  private View iterations1000View;
  private View iterations10000View;
  private View iterations100000View;
  private View saveView;

  public AdvancedSettingsFragment_ViewBinding(final AdvancedSettingsFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the ID is not in the layout; the description string names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.iterations1000_button, "field 'iterations1000Button' and method 'onRadioButtonClicked'");
    target.iterations1000Button = Utils.castView(view, R.id.iterations1000_button, "field 'iterations1000Button'", CompoundButton.class);
    iterations1000View = view;
    // The debouncing listener ignores further clicks until its re-enable has run on the main
    // thread, so a fast double tap reaches the fragment only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam throws if the clicked view is not a RadioButton, because onRadioButtonClicked
        // takes a RadioButton.
        target.onRadioButtonClicked(Utils.castParam(p0, "doClick", 0, "onRadioButtonClicked", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iterations10000_button, "field 'iterations10000Button' and method 'onRadioButtonClicked'");
    target.iterations10000Button = Utils.castView(view, R.id.iterations10000_button, "field 'iterations10000Button'", CompoundButton.class);
    iterations10000View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonClicked(Utils.castParam(p0, "doClick", 0, "onRadioButtonClicked", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iterations100000_button, "field 'iterations100000Button' and method 'onRadioButtonClicked'");
    target.iterations100000Button = Utils.castView(view, R.id.iterations100000_button, "field 'iterations100000Button'", CompoundButton.class);
    iterations100000View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonClicked(Utils.castParam(p0, "doClick", 0, "onRadioButtonClicked", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.save_settings, "method 'save'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    AdvancedSettingsFragment target = this.target;
    // A second unbind throws instead of running on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iterations1000Button = null;
    target.iterations10000Button = null;
    target.iterations100000Button = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous listeners, which capture the target.
    iterations1000View.setOnClickListener(null);
    iterations1000View = null;
    iterations10000View.setOnClickListener(null);
    iterations10000View = null;
    iterations100000View.setOnClickListener(null);
    iterations100000View = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
