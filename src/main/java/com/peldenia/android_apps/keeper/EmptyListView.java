/*
 * A ListView that tracks whether its adapter is missing or empty and reports changes of that state
 * to an EmptyStateCallback: updateEmptyState when the list becomes empty, clearEmptyState when it
 * gains items. setAdapter moves one observer from the old adapter to the new one, then re-checks
 * the state. setEmptyListListener forces a report of the current state.
 */
package com.peldenia.android_apps.keeper;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.Adapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import unnamed.EmptyListObserver;
import unnamed.EmptyStateCallback;

public class EmptyListView extends ListView {

  private EmptyStateCallback emptyListener;

  private final DataSetObserver dataObserver = new EmptyListObserver(this);

  /**
   * Last state seen, so repeated refreshes in the same state do not notify the callback again.
   */
  private boolean emptyShown;

  public EmptyListView(Context context) {
    super(context);
  }

  public EmptyListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public EmptyListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public void refreshEmptyState() {
    updateEmptyState(false);
  }

  /**
   * With override true the callback fires even if the state has not changed: an empty list already
   * marked empty still gets updateEmptyState.
   */
  void updateEmptyState(boolean override) {
    ListAdapter adapter = getAdapter();
    if(adapter == null || adapter.isEmpty()) {
      if(this.emptyListener != null) {
        if(!emptyShown || override) {
          this.emptyListener.updateEmptyState();
        }
      }
      // The flag is set even with no listener, so a listener added later relies on the forced
      // update from setEmptyListListener.
      emptyShown = true;
    }
    else {
      if(this.emptyListener != null) {
        if(emptyShown || override) {
          this.emptyListener.clearEmptyState();
        }
      }
      emptyShown = false;
    }
  }

  @Override
  public void setAdapter(ListAdapter adapter) {
    // Unregistering first stops a replaced adapter from still driving this view.
    Adapter oldAdapter = getAdapter();
    if(oldAdapter != null) {
      oldAdapter.unregisterDataSetObserver(dataObserver);
    }
    super.setAdapter(adapter);
    if(adapter != null) {
      adapter.registerDataSetObserver(dataObserver);
    }

    refreshEmptyState();
  }

  public void setEmptyListListener(EmptyStateCallback emptyListener) {
    this.emptyListener = emptyListener;
    updateEmptyState(true);
  }
}
