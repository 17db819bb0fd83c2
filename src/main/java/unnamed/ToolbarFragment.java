/*
 * Base fragment that places its title and options menu either in the activity's toolbar or, in a
 * two-pane layout, in the detail pane's toolbar. isShowingDetailPane decides which: nested
 * fragments defer to their parent, and top-level ones use the pane unless marked single-pane or
 * the activity has no side navigation helper. onAttach requires the host to be a
 * BaseFragmentActivity and picks up an optional FragmentListener, which is told of view creation
 * and destruction. On resume the fragment updates its title and shows its view. When shouldReload
 * is set, it also loads restrictions or enforcements and broadcasts once they are loaded.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.peldenia.android_apps.keeper.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.tablet.DetailPaneToolbar;

import java.util.List;

public class ToolbarFragment extends Fragment implements BaseFragmentActivity.BackPressHandler {
  private static final String TAG = "sk";
  protected boolean shouldReload;
  private BaseFragmentActivity activity;
  private String title;
  private int menuResId;
  private boolean singlePane;
  private FragmentListener listener;

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // The cast throws ClassCastException unless the host is a BaseFragmentActivity.
    activity = (BaseFragmentActivity) context;

    if (context instanceof FragmentListener) {
      listener = (FragmentListener) context;
    }
  }

  protected SubscriptionGroup getDisposables() {
    return activity.disposables;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    if (listener != null) listener.onFragmentViewCreated(this, view, savedInstanceState);

    if (isShowingDetailPane()) {
      // Only a top-level fragment resets the pane toolbar, so a nested child does not wipe its
      // parent's title and menu.
      if (getParentFragment() == null) getDetailPane().getToolbar().reset();
      // The menu resource must be set before the view is created; otherwise the pane toolbar gets
      // no fragment menu here.
      if (menuResId != 0) {
        // The pane toolbar's menu events are routed to the fragment's standard options menu
        // methods, so subclasses handle both layouts in one place.
        getDetailPane().getToolbar().setFragmentMenu(menuResId, new DetailPaneToolbar.MenuCallback() {
          @Override public void onPrepareMenu(Menu menu) {
            onPrepareOptionsMenu(menu);
          }

          @Override public boolean onMenuItemSelected(MenuItem item) {
            return onOptionsItemSelected(item);
          }
        });
      }
    }
  }

  @Override public void onResume() {
    super.onResume();
    updateTitle();
    if (getView() != null) getView().setVisibility(View.VISIBLE);
    if (shouldReload) checkEnforcements();
  }

  @Override public void onStop() {
    super.onStop();
    // A logged-out fragment is hidden when stopped, and onResume makes it visible again.
    if (!SessionManager.INSTANCE.isLoggedIn() && getView() != null) getView().setVisibility(
        View.GONE);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if (listener != null) listener.onFragmentDestroy(this);
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // The menu is inflated only for a logged-in session.
    if (SessionManager.INSTANCE.isLoggedIn() && menuResId != 0) {
      inflater.inflate(menuResId, menu);
    }
    super.onCreateOptionsMenu(menu, inflater);
  }

  public void setMenuResource(int menuResId) {
    // The activity menu is requested only when the pane is not in use, and this is decided at call
    // time.
    setHasOptionsMenu(!isShowingDetailPane());
    this.menuResId = menuResId;
  }

  public void refreshMenu() {
    if (!isAdded()) return;
    if (isShowingDetailPane()) {
      getDetailPane().getToolbar().invalidate();
    } else {
      getActivity().invalidateOptionsMenu();
    }
  }

  public void onNavigateUp() {
    if (activity.hasSideNavHelper() && activity.getSideNavHelper().getNavigationListener() != null) {
      activity.getSideNavHelper().getNavigationListener().onNavigationRequested();
    }
  }

  public void setFragmentTitle(String title) {
    this.title = title;
    updateTitle();
  }

  public boolean isShowingDetailPane() {
    if (getParentFragment() != null) {
      // The parent must itself be a ToolbarFragment, or the cast throws.
      return ((ToolbarFragment) getParentFragment()).isShowingDetailPane();
    }
    return !singlePane && activity.hasSideNavHelper();
  }

  public void setSinglePane(boolean singlePane) {
    this.singlePane = singlePane;
  }

  public DetailPane getDetailPane() {
    // Callers in this class only reach this when isShowingDetailPane is true. For a top-level
    // fragment that implies a side navigation helper, so null is not returned on those paths.
    if (!activity.hasSideNavHelper()) {
      return null;
    }

    return activity.getSideNavHelper().getDetailPane();
  }

  private void updateTitle() {
    // The title is still stored while the fragment is not resumed, and onResume applies it.
    if (!isResumed()) {
      return;
    }

    if (this.isShowingDetailPane()) {
      this.getDetailPane().getToolbar().setTitle(this.title);
    } else if (!StringUtil.isBlank(this.title)) {
      this.getBaseActivity().setActionBarTitle(this.title);
    }
  }

  protected Toolbar getToolbar() {
    if (this.isShowingDetailPane()) {
      return this.getDetailPane().getToolbar();
    } else {
      return (Toolbar) this.getActivity().findViewById(R.id.toolbar);
    }
  }

  public void setShouldReload(boolean shouldReload) {
    this.shouldReload = shouldReload;
  }

  protected void checkEnforcements() {
    boolean isRestricted = AppRestrictions.INSTANCE.hasRestrictions(getActivity());
    // Nothing is loaded once the fragment is detached.
    if (getActivity() == null) {
      return;
    }

    if (isRestricted) {
      // Both branches end the same way: the broadcast first, then the subclass hook.
      AppRestrictions.INSTANCE.applyRestrictions(getActivity(), (restrictionSuccess) -> {
        this.sendEnforcementsLoadedBroadcast();
        this.onEnforcementsLoaded();
      });
    } else {
      EnforcementManager.INSTANCE.fetchEnforcements(getActivity(), (loaded) -> {
        this.sendEnforcementsLoadedBroadcast();
        this.onEnforcementsLoaded();
      });
    }
  }

  private void sendEnforcementsLoadedBroadcast() {
    // Receivers registered with the local broadcaster listen for this action string.
    Intent apply = new Intent("enforcements_and_restrictions_loaded");
    LocalBroadcaster.getInstance(getActivity()).sendBroadcast(apply);
  }

  public BaseFragmentActivity getBaseActivity() {
    return this.activity;
  }

  protected void bindClicks(List<TextView> items) {
    // A click on any of the items resets the activity's idle timer. The subscription joins the
    // activity's shared disposables, so its lifetime is tied to that group rather than to this
    // fragment.
    Subscription subscription = EventStream.fromIterable(items)
        .flatMap((StreamFunction) (StreamFunction<TextView, EventSource>) TextViewEvents::clicks)
        .subscribe((StreamConsumer<ViewEvent>) event -> ToolbarFragment.this.getBaseActivity().resetIdleTimer());

    getDisposables().add(subscription);
  }

  @Override
  public boolean consumesBackPress() {
    // By default the fragment never consumes a back press; subclasses override this to intercept
    // it.
    return false;
  }

  /**
   * Hook for subclasses, called after the enforcement or restriction load completes.
   */
  public void onEnforcementsLoaded() {

  }

  public interface FragmentListener {
    <T extends ToolbarFragment> void onFragmentViewCreated(T fragment, View view,
        Bundle savedInstanceState);

    <T extends ToolbarFragment> void onFragmentDestroy(T fragment);
  }
}
