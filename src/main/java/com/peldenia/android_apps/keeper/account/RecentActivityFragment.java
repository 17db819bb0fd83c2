/*
 * Shows the account's recent sync activity as a divided list. The presenter is created in onCreate
 * and bound from onStart to onStop. In that span the view exists, and the presenter pushes either
 * a log list, which replaces the adapter, or an error. The error dialog leaves the screen when
 * dismissed.
 */
package com.peldenia.android_apps.keeper.account;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldenia.android_apps.keeper.account.databinding.FragmentRecentActivityBinding;
import com.peldenia.android_apps.keeper.common.BaseFragment;
import com.peldenia.android_apps.keeper.common.FragmentManagerHelper;
import com.peldenia.android_apps.keeper.common.account.RecentActivityContract;
import com.peldenia.android_apps.keeper.common.account.SyncLog;
import com.peldenia.android_apps.keeper.sharing.folders.DividerItemDecoration;
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment;

import java.util.List;

public class RecentActivityFragment extends BaseFragment implements RecentActivityContract.View {
    public static final String TAG = RecentActivityFragment.class.getSimpleName();

    private RecentActivityContract.Presenter presenter;
    private FragmentRecentActivityBinding binding;

    public static RecentActivityFragment newInstance() {
        return new RecentActivityFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in onStart so one presenter lasts across start/stop cycles.
        // Only bind and unbind repeat.
        presenter = AccountPresenterFactoryProvider.getPresenterFactory().provideRecentActivityPresenter(getContext(), this);
        setTitle(getString(R.string.recent_activity));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRecentActivityBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = binding.recyclerView;
        // The list's own size does not change with its contents, so RecyclerView can skip relayout
        // when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The divider may be null when the fragment is detached.
        recyclerView.addItemDecoration(new DividerItemDecoration(getRecyclerViewDivider()));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Binding in onStart and unbinding in onStop keeps presenter callbacks inside the window
        // where the binding is non-null.
        presenter.bind();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.unbind();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view hierarchy. The binding is null until the next onCreateView.
        binding = null;
    }

    @Override
    public void updateSyncLogs(List<SyncLog> syncLogs) {
        // Each update installs a new adapter instead of changing the old one, so the whole list is
        // rebuilt.
        RecentActivityAdapter adapter = new RecentActivityAdapter(getContext(), syncLogs);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void showErrorDialog(String error){
        // The dialog cannot be cancelled, so the user must press OK. Any dismissal pops the back
        // stack and leaves this screen.
        KeeperDialogFragment.Builder builder = new KeeperDialogFragment.Builder()
                .cancelable(false)
                .message(error)
                .positiveButtonText(getString(R.string.OK))
                .onDismissListener((dialog) ->
                        FragmentManagerHelper.popBackStack(requireActivity()));
        builder.build().show(getParentFragmentManager(), KeeperDialogFragment.TAG);
    }

    private Drawable getRecyclerViewDivider() {
        FragmentActivity activity = getActivity();
        if (activity == null) return null;

        // Reads the divider drawable from the current theme's listDividerFull attribute.
        TypedArray styledAttributes = activity.obtainStyledAttributes(new int[]{R.attr.listDividerFull});
        Drawable recyclerViewDivider = styledAttributes.getDrawable(0);
        // The TypedArray must be recycled after use; the drawable has already been taken from it.
        styledAttributes.recycle();
        return recyclerViewDivider;
    }
}
