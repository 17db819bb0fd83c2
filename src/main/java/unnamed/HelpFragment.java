/*
 * Shows a fixed list of three help entries and passes taps to the hosting activity. onAttach
 * requires the host to implement HelpItemClickListener, and onCreateView builds a RecyclerView
 * whose HelpItemsAdapter reports taps by position to itemClickListener. That listener looks up the
 * tapped item's type and calls the matching host method. onActivityCreated sets up the toolbar
 * with a back arrow and a title.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldenia.android_apps.keeper.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.R;

public class HelpFragment extends Fragment
{
    public static final String TAG = "bgc";

    protected RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private HelpItemsAdapter adapter;
    private HelpItemClickListener listener;

    /**
     * Array order is list order; each entry holds a string resource, a drawable resource and the
     * type used to choose the action.
     */
    private final HelpItem[] helpItems =
            {
                    new HelpItem(2131756164, 2131230958, HelpItem.HelpType.TermsOfUse),
                    new HelpItem(2131755958, 2131230942, HelpItem.HelpType.PrivacyPolicy),
                    new HelpItem(2131755073, 2131230912, HelpItem.HelpType.HaveQuestions)
            };

    /**
     * position indexes helpItems directly; TermsOfUse calls onAdvancedSettingsClick, PrivacyPolicy
     * calls openPurchaseScreen and HaveQuestions calls onCancel2. listener is set in onAttach,
     * which runs before the view exists.
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener()
    {
        @Override
        public void onItemClick(View view, int position)
        {
            switch (helpItems[position].getHelpType())
                {
                    case TermsOfUse:
                        listener.onAdvancedSettingsClick();
                        break;
                    case PrivacyPolicy:
                        listener.openPurchaseScreen();
                        break;
                    case HaveQuestions:
                        listener.onCancel2();
                        break;
                }
        }
    };

    public static HelpFragment newInstance()
    {
        return new HelpFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View fragmentView = inflater.inflate(2131558559, container, false);
        recyclerView = (RecyclerView) fragmentView.findViewById(R.id.help_recycler_view);
        // The list never changes size, so a fixed size lets RecyclerView skip relayout when items
        // are rebound.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager((getActivity()));
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HelpItemsAdapter(helpItems, itemClickListener);
        recyclerView.setAdapter(adapter);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        configureActionBar();
    }

    @Override
    public void onAttach(Context aContext)
    {
        super.onAttach(aContext);
        // Fails at attach time, with the host named in the message, instead of at the first tap.
        try
        {
            listener = (HelpItemClickListener) aContext;
        }
        catch(ClassCastException e)
        {
            throw new ClassCastException(aContext.toString() + " must implement HelpItemClickListener");
        }
    }

    private void configureActionBar()
    {
        // The activity must be a BaseFragmentActivity or this cast throws.
        ToolbarUtils.setupToolbar((BaseFragmentActivity) getActivity(), true);
        ToolbarUtils.setToolbarTitle(getActivity(), getString(2131755108));

    }

    public interface OnItemClickListener
    {
        void onItemClick(View aView, int aPosition);
    }

    public interface HelpItemClickListener
    {
        void onAdvancedSettingsClick();
        void openPurchaseScreen();
        void onCancel2();
    }
}
