/*
 * Base fragment that finds a list and an empty view in its layout, then sets up an
 * EmptyRecyclerView with a divider and a linear layout manager. It keeps an adapter that may be
 * set before or after the view exists. onViewCreated runs ensureList, which builds the list and
 * then applies any adapter stored earlier. setListShown swaps visibility between the list and the
 * empty view and skips calls that would not change the state.
 */
package com.peldenia.android_apps.keeper.view;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.BaseFragment;
import com.peldenia.android_apps.keeper.sharing.folders.DividerItemDecoration;

public abstract class RecyclerFragment extends BaseFragment {

  private final String TAG = this.getClass().getSimpleName();

  protected EmptyRecyclerView mRecyclerView;
  protected RecyclerView.LayoutManager mLayoutManager;
  private RecyclerView.Adapter mAdapter;
  private View mEmptyView;
  /**
   * Theme attribute resolved in getListDivider; changing it after setupRecyclerView has run does
   * not affect the existing divider.
   */
  private int listDividerAttr = R.attr.listDivider;

  /**
   * Starts true so the first setListShown(false) in setupRecyclerView really hides the list.
   */
  private boolean mListShown = true;

  public RecyclerView.Adapter getAdapter() {
    return mAdapter;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ensureList(view);
  }

  private void ensureList(View view) {
    setupRecyclerView(view);
    if (mAdapter != null) {
      RecyclerView.Adapter adapter = mAdapter;
      // Cleared first so setAdapter sees no previous adapter and shows the list.
      mAdapter = null;
      setAdapter(adapter);
    } else {
      // We are starting without an adapter, so assume we won't
      // have our data right away and show the empty view.
      setListShown(false);
    }
  }



  private void setupRecyclerView(View view) {
    // The layout must contain a view with android.R.id.list that is an EmptyRecyclerView, or the
    // cast below fails.
    mEmptyView =  view.findViewById(android.R.id.empty);
    mRecyclerView = (EmptyRecyclerView) view.findViewById(android.R.id.list);

    DividerItemDecoration itemDecoration = new DividerItemDecoration(getListDivider());
    mRecyclerView.addItemDecoration(itemDecoration);

    mRecyclerView.setHasFixedSize(false);

    //use a linear layout manager
    mLayoutManager = new LinearLayoutManager(getActivity());
    mRecyclerView.setLayoutManager(mLayoutManager);
    // The recycler also toggles these two views after its own 500 ms delayed check, on top of the
    // fragment's setListShown calls.
    mRecyclerView.setEmptyView(mEmptyView);
    setListShown(false);
  }

  public void setListDividerAttr(int listDividerAttr) {
    this.listDividerAttr = listDividerAttr;
  }

  private Drawable getListDivider() {
    int[] attrs = { listDividerAttr };
    // Resolves the attribute against the activity theme; recycle releases the TypedArray once the
    // drawable has been read.
    TypedArray a = getActivity().obtainStyledAttributes(attrs);
    Drawable divider = a.getDrawable(0);
    a.recycle();
    return divider;
  }

  public void setAdapter(RecyclerView.Adapter adapter) {
    boolean hadAdapter = mAdapter != null;
    mAdapter = adapter;
    // Before the view exists, the adapter is only stored and ensureList applies it later.
    if (mRecyclerView != null) {
      // The list is revealed only when the first adapter arrives while it is hidden; replacing an
      // adapter keeps the current shown state.
      if(!mListShown && !hadAdapter){
       setListShown(true);
      }
      mRecyclerView.setAdapter(mAdapter);
    }
  }

  public void setListShown(boolean show){
    // A call with the current value does nothing, so it does not override visibility that
    // EmptyRecyclerView set in the meantime.
    if(mListShown == show){
      return;
    }

    mListShown = show;
    if(show){
      if(mEmptyView != null) mEmptyView.setVisibility(View.GONE);
      if(mRecyclerView != null) mRecyclerView.setVisibility(View.VISIBLE);
    }
    else{
      if(mEmptyView != null) mEmptyView.setVisibility(View.VISIBLE);
      if(mRecyclerView != null) mRecyclerView.setVisibility(View.GONE);
    }

  }

  public boolean hasValidRecyclerAdapter(){
    return hasValidRecyclerView() && getRecyclerView().getAdapter() != null;
  }

  public boolean hasValidRecyclerView(){
    return (getView() != null && getRecyclerView() != null);
  }

  /**
   * Returns false both for a non-empty list and when there is no view or adapter yet.
   */
  public boolean isEmpty(){
    return hasValidRecyclerAdapter() && getRecyclerView().getAdapter().getItemCount() == 0;
  }

  public EmptyRecyclerView getRecyclerView() {
    return mRecyclerView;
  }

  /**
   * Checks the stored adapter, which can exist before the recycler view does, unlike
   * hasValidRecyclerAdapter.
   */
  public boolean hasAdapter(){
    return mAdapter != null;
  }



}
