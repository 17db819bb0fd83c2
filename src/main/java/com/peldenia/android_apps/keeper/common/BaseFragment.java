/*
 * Base fragment that connects the Android lifecycle to toolbar titles, menus, two-pane layout,
 * enforcement loading and inactivity tracking. onCreate gets an EnforcementDataViewModel shared
 * across the whole activity, onActivityCreated observes it, and onResume asks it to load when the
 * subclass has set mLoadEnforcementsAndRestrictions. Title and menu state live in fields and reach
 * the toolbar only while the fragment is resumed. When the activity shows two panes, a fragment
 * not flagged as master places its menu in the detail pane toolbar instead of the activity options
 * menu.
 */
package com.peldenia.android_apps.keeper.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peldenia.android_apps.keeper.common.account.EnforcementDataViewModel;
import com.peldenia.android_apps.keeper.common.account.EnforcementDataViewModelFactory;
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.session.UserInteractionFacade;
import com.peldenia.android_apps.keeper.common.session.ViewInteractionMonitor;
import com.peldenia.android_apps.keeper.common.tablet.DetailPane;
import com.peldenia.android_apps.keeper.common.view.toolbar.KeeperToolbarHelper;
import com.peldenia.android_apps.keeper.common.view.toolbar.KeeperToolbarHelperFactory;
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper;
import com.peldenia.android_apps.keeper.layout.NavigationSpinnerManager;
import com.peldenia.android_apps.keeper.layout.toolbar.DetailPaneToolbar;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class BaseFragment extends Fragment implements BaseFragmentActivity.OnBackPressedListener {
    private static final String TAG = BaseFragment.class.getSimpleName();

    private BaseFragmentActivity mActivity;
    private int mMenuResourceId;
    private String mTitle;
    private int titleImage;
    private FragmentStateListener listener;
    private boolean isMasterPaneView;
    private KeeperToolbarHelper keeperToolbarHelper;
    private boolean showNotificationTitleDot;

    private EnforcementDataViewModel enforcementDataViewModel;
    private ViewInteractionMonitor viewInteractionMonitor;
    private UserInteractionFacade userInteractionFacade;
    protected boolean mLoadEnforcementsAndRestrictions;

    /**
     * Does nothing once detached or when the response has no elements. Only fresh responses are
     * written through EnforcementHelper, but cached ones still send the broadcast and call the
     * subclass hook.
     */
    private Observer<EnforcementDataViewModel.EnforcementDataResponse> enforcementDataResponseObserver = enforcementDataResponse -> {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (ApiResponseMessageUtils.hasElements(enforcementDataResponse.getElements())) {
            if (!enforcementDataResponse.getFromCache()) {
                EnforcementHelper.newInstance(activity.getApplicationContext())
                        .saveEnforcements(enforcementDataResponse.getElements(), enforcementDataResponse.getTwoFactorChannelData());
            }
            broadcastEnforcementsLoaded();
            onRestrictionsAndEnforcementsLoaded();
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must be a BaseFragmentActivity, otherwise this cast throws ClassCastException.
        // Implementing FragmentStateListener is optional.
        mActivity = (BaseFragmentActivity) context;
        if (context instanceof FragmentStateListener) {
            listener = (FragmentStateListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to the activity, so every fragment in the same activity shares
        // one instance and its data.
        enforcementDataViewModel = accountSummaryViewModel(requireActivity());

        userInteractionFacade = UserInteractionFacade.newInstance(
                requireContext().getApplicationContext(),
                requireActivity()
        );
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Observing with the view lifecycle owner detaches the observer when the view is
        // destroyed. getViewLifecycleOwner throws if this fragment never created a view.
        enforcementDataViewModel.enforcementDataResponse().observe(getViewLifecycleOwner(), enforcementDataResponseObserver);
    }

    private EnforcementDataViewModel accountSummaryViewModel(FragmentActivity activity) {
        EnforcementDataViewModelFactory factory =
                new EnforcementDataViewModelFactory(activity.getApplication());
        return new ViewModelProvider(activity, factory).get(EnforcementDataViewModel.class);
    }

    protected CompositeDisposable disposables() {
        return mActivity.resumePauseSubscriptions;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Only top-level detail pane fragments rebuild the detail toolbar menu. Child fragments
        // skip this, so they do not clear their parent's items.
        if (isDetailPaneView() && getParentFragment() == null) {
            getDetailPane().getToolbar().clearFragmentMenu();
            addMenuToDetailPane();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Titles set before the fragment resumed were only stored, because refreshBarTitle returns
        // early until then. They are pushed to the toolbar here.
        refreshBarTitle();

        if (getView() != null) {
            getView().setVisibility(View.VISIBLE);
        }

        if (mLoadEnforcementsAndRestrictions) {
            loadAppRestrictionsAndEnforcements();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // hide the view once the user is logged out
        if ((!LoginStatus.INSTANCE.isLoggedIn()) && (getView() != null)) {
            getView().setVisibility(View.GONE);
        }

        // getToolbarHelper may create the helper lazily at this point.
        getToolbarHelper().removeTitleSpinner();
        getToolbarHelper().restoreNavigationIcon();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (listener != null) {
            listener.onFragmentDestroy(this);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Menus are inflated only when the activity's config permits pre-login menus or a user is
        // logged in. A menu id of 0 means there is nothing to inflate.
        boolean isMenuAllowed = mActivity.getActivityConfig().getPreLogin() || LoginStatus.INSTANCE.isLoggedIn();
        if (isMenuAllowed) {

            if (hasMenuResource()) {
                inflater.inflate(mMenuResourceId, menu);
            }

        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    public void setupOptionsMenu(int menuResourceId) {
        // In the detail pane the menu goes to the detail toolbar through addMenuToDetailPane, so
        // the activity options menu stays off.
        boolean hasOptionsMenu = !isDetailPaneView();

        setHasOptionsMenu(hasOptionsMenu);
        mMenuResourceId = menuResourceId;
    }

    public void invalidateMenu() {
        // When the fragment is not attached, getActivity could be null, so the call is skipped.
        if (!isAdded()) {
            return;
        }
        if (isDetailPaneView()) {
            getDetailPane().getToolbar().invalidate();
        } else {
            getActivity().invalidateOptionsMenu();
        }
    }

    public void addMenuToDetailPane() {
        if (isDetailPaneView() && hasMenuResource()) {
            // Sends detail toolbar events through the fragment's normal menu callbacks, so
            // subclasses handle both placements with the same code.
            getDetailPane().getToolbar().addFragmentMenu(mMenuResourceId, new DetailPaneToolbar.DetailPaneToolbarListener() {
                @Override
                public void onMenuInflated(Menu menu) {
                    onPrepareOptionsMenu(menu);
                }

                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    return onOptionsItemSelected(item);
                }
            });
        }
    }

    public void removeMenuFromDetailPane() {
        if (isDetailPaneView() && hasMenuResource()) {
            getDetailPane().getToolbar().removeFragmentMenu(mMenuResourceId);
        }
    }

    private boolean hasMenuResource() {
        return mMenuResourceId != 0;
    }

    public void notifyDataSetChanged() {
        if (mActivity.isDualPane() && mActivity.getDualPane().getMasterPane() != null) {
            mActivity.getDualPane().getMasterPane().notifyDataSetHasChanged();
        }
    }

    public void noTitle() {
        // A single space counts as a non-empty title, so the toolbar is cleared. Null or empty
        // would leave the previous title in place.
        setTitle(" ");
    }

    public void deferTitleToParent() {
        // A null title makes this fragment write nothing, and the parent then reapplies its own
        // title. requireParentFragment throws when there is no parent, and the cast assumes the
        // parent is a BaseFragment.
        setTitle(null);
        final BaseFragment parentFragment = (BaseFragment) requireParentFragment();
        parentFragment.refreshBarTitle();
    }

    public void setTitle(String title) {
        mTitle = title;
        refreshBarTitle();
    }

    public void setTitle(int toolbarImageRes) {
        this.titleImage = toolbarImageRes;
        refreshBarTitle();
    }

    public void showNotificationTitleDot(boolean showNotificationTitleDot) {
        this.showNotificationTitleDot = showNotificationTitleDot;
        refreshBarTitle();
    }

    public void setTitleSpinner(List<String> titleSpinnerOptions, NavigationSpinnerManager.Listener listener) {
        getToolbarHelper().setTitleSpinner(titleSpinnerOptions, listener);
    }

    public boolean isDetailPaneView() {
        if (getParentFragment() != null) {
            // Child fragments defer to their parent.
            return ((BaseFragment) getParentFragment()).isDetailPaneView();
        }

        // A top-level fragment is a detail pane only when the activity is dual pane and the
        // fragment has not been marked as master.
        return !isMasterPaneView && mActivity.isDualPane();
    }

    /**
     * call this from MasterPane fragments so isDetailPaneView will return false for them.
     */
    public void setIsMasterPaneView(boolean isMasterPaneView) {
        this.isMasterPaneView = isMasterPaneView;
    }

    public boolean isMasterPaneView() {
        return isMasterPaneView;
    }

    public DetailPane getDetailPane() {
        // Returns null for a single-pane activity. The callers above first check isDetailPaneView,
        // which is false in that case.
        if (!mActivity.isDualPane()) return null;
        return mActivity.getDualPane().getDetailPane();
    }

    protected boolean isDualPaneVisible() {
        // mActivity is null before onAttach, so it is checked first.
        return mActivity != null && mActivity.isDualPane() && !mActivity.getDualPane().isSinglePane();
    }

    private void refreshBarTitle() {
        if (!isResumed()) {
            return;
        }

        final KeeperToolbarHelper toolbarHelper = getToolbarHelper();
        // A text title takes priority over an image. With neither set, the toolbar is left
        // unchanged.
        if (hasTitleString()) {
            if (showNotificationTitleDot) {
                toolbarHelper.setTitleNotification(mTitle);
            } else {
                toolbarHelper.setTitle(mTitle);
            }
        } else if (hasTitleImage()) {
            toolbarHelper.setTitleImage(titleImage);
        }
    }

    private boolean hasTitleString() {
        return !TextUtils.isEmpty(mTitle);
    }

    private boolean hasTitleImage() {
        return titleImage != 0;
    }

    protected Toolbar getToolbar() {
        return getToolbarHelper().getToolbar();
    }

    protected KeeperToolbarHelper getToolbarHelper() {
        // Created on first use and then reused for the fragment's lifetime.
        if (keeperToolbarHelper == null) {
            keeperToolbarHelper = KeeperToolbarHelperFactory.create(this);
        }

        return keeperToolbarHelper;
    }

    /**
     * When set to true, restrictions and enforcements are loaded each time the fragment resumes.
     */
    public void setLoadEnforcementsAndRestrictions(boolean loadRestrictionsAndEnforcements) {
        mLoadEnforcementsAndRestrictions = loadRestrictionsAndEnforcements;
    }

    protected void loadAppRestrictionsAndEnforcements() {
        enforcementDataViewModel.loadEnforcementData();
    }

    // subclasses can override this.
    public void onRestrictionsAndEnforcementsLoaded() { }

    private void broadcastEnforcementsLoaded() {
        // Local broadcast with this action string. Receivers must register for the same text.
        Intent intent = new Intent("enforcements_and_restrictions_loaded");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    /** The host activity, for the screens that ask for it under this name. */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    public BaseFragmentActivity getBaseFragmentActivity() {
        return mActivity;
    }

    protected void monitorFieldForTimeoutInactivity(List<TextView> viewsToMonitor) {
        // The first call creates a monitor bound to the current view lifecycle and registers it as
        // an observer. Later calls only replace the list of watched views.
        if (viewInteractionMonitor == null) {
            viewInteractionMonitor = new ViewInteractionMonitor(interactionCallback, getViewLifecycleOwner());
            getViewLifecycleOwner().getLifecycle().addObserver(viewInteractionMonitor);
        }
        viewInteractionMonitor.setViews(viewsToMonitor);
    }

    /**
     * Field initializers run at construction, so this callback exists before any monitor is
     * created.
     */
    private final ViewInteractionMonitor.InteractionCallback interactionCallback = this::userInteractionOccurred;

    protected void onPermissionsGranted() { }

    private void userInteractionOccurred() {
        // Null until onCreate has run, so interactions before that are ignored.
        if (userInteractionFacade != null) {
            userInteractionFacade.recordInteractionOccurredAsync();
        }
    }

    protected void setBackNavigationDrawable(Drawable backNavigationDrawable) {
        getToolbarHelper().setNavigationIcon(backNavigationDrawable);
    }

    public void setNavigationIconToX() {
        setBackNavigationDrawable(androidx.core.content.ContextCompat.getDrawable(requireContext(), R.drawable.ic_close_black_24dp));
    }

    public void setNavigationIconToBackArrow() {
        setBackNavigationDrawable(androidx.core.content.ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_back_black_24dp));
    }

    @Override
    public boolean onBackPressed(boolean clearingBackStack) {
        // Fragment doesn't care.
        // Feel free to override!
        return false;
    }

    /**
     * Gives this fragment fade transitions, so that the predictive back gesture can seek them.
     */
    protected void setPredictiveTransition(PredictiveTransitionType type) {
        // ENTER sets only the enter and return fades, and EXIT sets only the exit and reenter
        // fades. Any other value sets all four.
        if (type != PredictiveTransitionType.EXIT) {
            setEnterTransition(new androidx.transition.Fade());
            setReturnTransition(new androidx.transition.Fade());
        }
        if (type != PredictiveTransitionType.ENTER) {
            setExitTransition(new androidx.transition.Fade());
            setReenterTransition(new androidx.transition.Fade());
        }
    }

    /**
     * Called from onDestroy, but only when the host activity implements this interface.
     */
    public interface FragmentStateListener {
        <T extends BaseFragment> void onFragmentDestroy(T fragment);
    }
}
