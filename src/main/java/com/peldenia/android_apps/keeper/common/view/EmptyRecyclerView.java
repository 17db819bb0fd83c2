/*
 * Keeps an optional empty view and the list in step, showing one or the other, and tells a
 * listener when its adapter becomes empty or populated. An observer on the current adapter reacts
 * to changes, insertions and removals by posting a check 500 ms later on a Handler. mIsEmpty keeps
 * the last result, so the listener fires only on transitions unless a check asks it to always
 * notify.
 */
package com.peldenia.android_apps.keeper.common.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyRecyclerView extends RecyclerView {
  private final String TAG = getClass().getSimpleName();
  private View emptyView;
  private EmptyListListener mListener;
  /**
   * Starts false, so the first check that finds an empty list reports onListEmpty.
   */
  private boolean mIsEmpty = false;
  private static final int EMPTY_VIEW_DELAY = 500;

  public EmptyRecyclerView(Context context) {
    super(context);
  }

  public EmptyRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  private final AdapterDataObserver observer =
          new AdapterDataObserver() {
            @Override
            public void onChanged() {
              checkIfEmpty();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
              checkIfEmpty();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
              checkIfEmpty();
            }
          };

  void checkIfEmpty() {
    // Each call posts its own delayed check, and each check reads the adapter when it runs. The
    // Handler binds to the calling thread's Looper, so this must run on a thread that has one.
    new Handler().postDelayed(() -> checkIfEmpty(false), EMPTY_VIEW_DELAY);
  }

  /**
   * A null adapter counts as not empty. Example: with mIsEmpty true, a count of 3 calls
   * onListPopulated once. A later check that finds 5 items stays silent unless alwaysNotify is
   * set.
   */
  void checkIfEmpty(boolean alwaysNotify) {
      final boolean emptyViewVisible =
              getAdapter() != null && getAdapter().getItemCount() == 0;
      if (emptyViewVisible) {
          if (mListener != null && (!mIsEmpty || alwaysNotify)) {
              mListener.onListEmpty();
          }
          mIsEmpty = true;
      } else {
          if (mListener != null && (mIsEmpty || alwaysNotify)) {
              mListener.onListPopulated();
          }
          mIsEmpty = false;
      }

      // Without an empty view, the list stays visible even when it is empty.
      if (emptyView != null) {
          emptyView.setVisibility(emptyViewVisible ? VISIBLE : GONE);
          setVisibility(emptyViewVisible ? GONE : VISIBLE);
      } else {
          setVisibility(VISIBLE);
      }
  }

  @Override
  public void setAdapter(Adapter adapter) {
    final Adapter oldAdapter = getAdapter();
    // The observer moves with the adapter, so the old adapter no longer triggers checks.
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
      // A replaced empty view is hidden so it does not stay on screen next to the new one.
      if(this.emptyView != null && this.emptyView != emptyView){
          this.emptyView.setVisibility(GONE);
      }
      this.emptyView = emptyView;

      checkIfEmpty();
  }

  public void setEmptyListListener(EmptyListListener listener) {
      mListener = listener;
      // This check runs at once, not delayed, and with alwaysNotify set, so a new listener learns
      // the current state immediately.
      checkIfEmpty(true);
  }

  public interface EmptyListListener {
      void onListEmpty();
      void onListPopulated();
  }
}
