/*
 * Fills and clears the two ButterKnife-bound view fields of an EmptyFragment: the constructor
 * looks up imgMood and txtEmptyList in the inflated view, and unbind sets them to null.
 */
package com.peldenia.android_apps.keeper.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class EmptyFragment_ViewBinding implements Unbinder {
  private EmptyFragment target;

  @UiThread
  public EmptyFragment_ViewBinding(EmptyFragment target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imgMood, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.txtEmptyList, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    EmptyFragment target = this.target;
    // unbind may run only once per binding; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textView = null;
  }
}
