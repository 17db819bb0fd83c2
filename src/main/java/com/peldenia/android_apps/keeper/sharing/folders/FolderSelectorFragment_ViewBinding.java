/*
 * Attaches FolderSelectorFragment to its inflated layout. The constructor looks up the search
 * field and list by id, stores them in the fragment's fields, and makes the OK and cancel buttons
 * call okButtonClicked and cancelButtonClicked through debouncing listeners. unbind reverses all
 * of this by nulling the fields and detaching the listeners; the fragment calls it in
 * onDestroyView, and a second call throws.
 */
package com.peldenia.android_apps.keeper.sharing.folders;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class FolderSelectorFragment_ViewBinding implements Unbinder {
  private FolderSelectorFragment target;

  private View view2131428501;
  private View view2131427636;

  public FolderSelectorFragment_ViewBinding(final FolderSelectorFragment target, View source) {
    this.target = target;

    View view;
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.searchEditText, "field 'searchEditText'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.okButton, "method 'okButtonClicked'");
    view2131428501 = view;
    // DebouncingOnClickListener drops a rapid repeat click, so a double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.okButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelButton, "method 'cancelButtonClicked'");
    view2131427636 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FolderSelectorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind hits the check above and throws.
    this.target = null;

    target.searchEditText = null;
    target.recyclerView = null;

    view2131428501.setOnClickListener(null);
    view2131428501 = null;
    view2131427636.setOnClickListener(null);
    view2131427636 = null;
  }
}
