/*
 * Shows a dialog with a swipeable image pager and a row of dot tabs marking the current page.
 * onCreateView inflates the layout, lets Butter Knife fill both annotated fields, wires the dots
 * to the pager, then removes the window title and makes the window background transparent.
 */
package com.peldenia.android_apps.keeper.payment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import androidx.fragment.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldenia.android_apps.keeper.R;

import unnamed.ImagePagerAdapter;

public class ImageViewer extends DialogFragment {

  public static final String TAG = ImageViewer.class.getSimpleName();

  /**
   * Fields are package-private so the generated binding class can assign them.
   */
  @BindView(R.id.image_pager) ViewPager viewPager;
  @BindView(R.id.bottom_tab_dots) TabLayout bottomCircles;

  public static ImageViewer newInstance() {
    return new ImageViewer();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_image_viewer, container, false);
    // Must run before setupPager, since both fields stay null until binding.
    ButterKnife.bind(this, view);
    setupPager();
    // requestFeature has to precede the dialog getting its content, which DialogFragment does only
    // after onCreateView returns.
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    return view;
  }

  private void setupPager() {
    // With autoRefresh true the tabs rebuild when the adapter changes, so setting the adapter
    // afterwards still produces the dots.
    bottomCircles.setupWithViewPager(viewPager, true);
    viewPager.setAdapter(new ImagePagerAdapter(getContext()));
  }
}
