/*
 * RecyclerView that watches its adapter and, 500 ms after each change, switches visibility between
 * itself and an optional empty view. It also tells a listener when the list turns empty or
 * populated. setAdapter moves the data observer to the new adapter, and setAdapter and
 * setEmptyView both schedule a delayed check. setEmptyListListener checks at once and forces a
 * callback.
 */
package com.peldenia.android_apps.keeper.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyRecyclerView extends RecyclerView {

  private final String TAG = this.getClass().getSimpleName();
  private final static int EMPTY_VIEW_DELAY = 500;
  /**
   * Last seen state, so the listener fires only on transitions between empty and populated.
   */
  private boolean mIsEmpty;



  public interface EmptyListListener{
    void onListEmpty();
    void onListPopulated();
  }

  private EmptyListListener mListener;

  /**
   * Only full changes, inserts and removals trigger a check; item moves and range changes do not.
   */
  private final AdapterDataObserver observer = new AdapterDataObserver() {
    @Override public void onChanged() { checkIfEmpty(); }
    @Override public void onItemRangeInserted(int positionStart, int itemCount) { checkIfEmpty(); }
    @Override public void onItemRangeRemoved(int positionStart, int itemCount) { checkIfEmpty(); }
  };

  private View emptyView;

  public EmptyRecyclerView(Context context) {
    super(context);
  }

  public EmptyRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }


  void checkIfEmpty() {
    // Each call posts its own check on the calling thread's looper, so several quick changes lead
    // to several checks, each reading the item count at the moment it runs.
    new Handler().postDelayed(() -> checkIfEmpty(false), EMPTY_VIEW_DELAY);
  }

  void checkIfEmpty(boolean reset){
    // A missing adapter counts as not empty, so the list itself stays visible.
    boolean empty = getAdapter() != null && getAdapter().getItemCount() == 0;
    if(empty){
      // reset forces a callback even without a transition; for example, an already empty list with
      // a newly set listener still gets onListEmpty.
      if(mListener != null && (!mIsEmpty || reset)){
        mListener.onListEmpty();
      }
      mIsEmpty = true;
    } else{
      if(mListener != null && (mIsEmpty || reset)){
        mListener.onListPopulated();
      }
      mIsEmpty = false;
    }

    if (emptyView != null) {
      emptyView.setVisibility(empty ? VISIBLE : GONE);
      setVisibility(empty ? GONE : View.VISIBLE);
    } else {
      // Without an empty view the list is always shown, even when it has no items.
      setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void setAdapter(Adapter adapter) {
    // The old adapter must stop notifying this view, or its changes would keep triggering checks.
    final Adapter oldAdapter = getAdapter();
    if (oldAdapter != null) {
      oldAdapter.unregisterAdapterDataObserver(observer);
    }
    super.setAdapter(adapter);
    if (adapter != null) {
      adapter.registerAdapterDataObserver(observer);
    }
    checkIfEmpty();
  }

  public void setEmptyView(View emptyView) {
    // A replaced empty view is hidden so it does not stay on screen unmanaged.
    if(this.emptyView != null && this.emptyView != emptyView){
      this.emptyView.setVisibility(GONE);
    }
    this.emptyView = emptyView;
    checkIfEmpty();
  }

  public void setEmptyListListener(EmptyListListener listener){
    mListener = listener;
    // Runs without the delay so a new listener learns the current state immediately.
    checkIfEmpty(true);
  }

}
