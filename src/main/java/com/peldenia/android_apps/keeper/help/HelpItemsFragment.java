/*
 * Shows a Help screen as a vertical list of three fixed entries and turns taps on them into calls
 * on the host activity. onAttach casts the host to HelpItemClickListener, and onCreateView builds
 * the RecyclerView with a HelpAdapter over the entry array. The adapter passes each tapped index
 * to an internal listener, which looks up that entry's HelpType and calls the matching host
 * method. onActivityCreated then shows the action bar and sets its title, which requires the host
 * to be a BaseFragmentActivity.
 */
package com.peldenia.android_apps.keeper.help;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.BaseActivityUtil;
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;

public class HelpItemsFragment extends Fragment {

    public final static String TAG = "HelpItemsFragment";
    /**
     * Array order is display order, and the click listener indexes this same array, so position 1,
     * for example, maps to PrivacyPolicy and calls privacyPolicyClick.
     */
    private final HelpItem[] helpItems = {new HelpItem(R.string.terms, R.drawable.ic_description_white_24dp, HelpItem.HelpType.TermsOfUse),
            new HelpItem(R.string.privacy, R.drawable.ic_action_visibility_off, HelpItem.HelpType.PrivacyPolicy),
            new HelpItem(R.string.Email_Button_Text, R.drawable.ic_help_black_24dp, HelpItem.HelpType.HaveQuestions)};
    protected RecyclerView mRecyclerView;
    private HelpAdapter mHelpAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Uses mClickListener, which onAttach sets before any view exists and so before any tap can
     * arrive.
     */
    private ItemClickListener mItemClickListener = new ItemClickListener() {
        @Override
        public void onClick(View view, int position) {
            switch (helpItems[position].getHelpType()) {
                case TermsOfUse:
                    mClickListener.termsOfUseClick();
                    break;
                case PrivacyPolicy:
                    mClickListener.privacyPolicyClick();
                    break;
                case HaveQuestions:
                    mClickListener.haveQuestionsClick();
                    break;
                // No entry in the array has this type, and a tap on one would do nothing.
                case QuickStartGuide:
                    break;
            }
        }
    };
    private HelpItemClickListener mClickListener;

    public HelpItemsFragment() {
        // Required empty public constructor
    }

    public static HelpItemsFragment newInstance() {
        HelpItemsFragment fragment = new HelpItemsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.help, container, false);

        mRecyclerView = view.findViewById(R.id.helpRecyclerView);
        // The list's own size does not depend on its contents, so RecyclerView can skip measuring
        // itself again when the adapter changes.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mHelpAdapter = new HelpAdapter(helpItems, mItemClickListener);
        mRecyclerView.setAdapter(mHelpAdapter);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setActionbarTitle();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Fails as soon as the fragment attaches to a host that does not implement the
            // interface, not later on the first tap.
            mClickListener = (HelpItemClickListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement HelpItemClickListener");
        }
    }

    private void setActionbarTitle() {
        // The cast throws ClassCastException unless the host activity is a BaseFragmentActivity.
        BaseActivityUtil.setupActionBar((BaseFragmentActivity) getActivity(), true);
        BaseActivityUtil.setActionBarTitle(getActivity(), getString(R.string.Help));
    }

    public interface ItemClickListener {
        public void onClick(View view, int position);
    }

    /**
     * Because it is package-private, only classes in this package can implement it.
     */
    interface HelpItemClickListener {
        public void termsOfUseClick();

        public void privacyPolicyClick();

        public void haveQuestionsClick();
    }
}
