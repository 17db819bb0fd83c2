/*
 * Replaces the spinner's built-in popup with an AlertDialog that lists the adapter's items;
 * tapping a row selects it and closes the dialog. performClick wraps the current adapter in
 * DelegatingSpinnerAdapter and shows it in a ListView inside the dialog. The dialog window is
 * given the app window token and the window type from KeeperFillUtil. onItemClick sends the choice
 * through setSelection, which also fires the OnItemSelectedListener when the same position is
 * picked again. The dialog field is shared by performClick and dismissDialog.
 */
package com.peldenia.android_apps.keeper.fastfill.spinners;

import android.app.AlertDialog;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SpinnerAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import com.peldenia.android_apps.keeper.R;

import com.peldenia.android_apps.keeper.common.keeperfill.KeeperFillUtil;

public class SpinnerWithCustomItemSelector extends AppCompatSpinner implements AdapterView.OnItemClickListener
{
    /**
     * Holds the dialog shown by performClick until dismissDialog closes it and clears the field;
     * it is null while no dialog is open.
     */
    private AlertDialog dialog = null;
    /**
     * Raised by both setSelection overloads, including the call made when a row is tapped; within
     * this class it is lowered only through setCallListener.
     */
    private boolean callListener = false;


    public SpinnerWithCustomItemSelector(Context context)
    {
        super(context);
    }


    public SpinnerWithCustomItemSelector(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }


    public SpinnerWithCustomItemSelector(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }


    @Override
    public void setSelection(int position)
    {
        callListener = true;
        // Compared before super.setSelection, since afterwards the selected position would already
        // match. Example: with item 3 selected, setSelection(3) makes sameSelected true and the
        // listener is called by hand below.
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position);
        if (sameSelected && getOnItemSelectedListener() != null)
        {
            // Spinner does not call the OnItemSelectedListener if the same item is selected, so do it manually now
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }


    @Override
    public void setSelection(int position, boolean animate)
    {
        callListener = true;
        // Same rule as the one-argument overload; the animate flag only reaches the superclass.
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position, animate);
        if (sameSelected && getOnItemSelectedListener() != null)
        {
            // Spinner does not call the OnItemSelectedListener if the same item is selected, so do it manually now
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }


    public void dismissDialog()
    {
        // Nulling the field after dismiss makes a second call do nothing.
        if (dialog != null)
        {
            dialog.dismiss();
            dialog = null;
        }
    }


    @Override
    public boolean performClick()
    {
        Context context = getContext();

        DelegatingSpinnerAdapter adapter = new DelegatingSpinnerAdapter(this.getAdapter());

        // The inflated layout must contain a ListView with id selector_list, or the lookup below
        // yields null before setAdapter is called on it.
        View spinnerSelectorView = LayoutInflater.from(context).inflate(2131624203, null);
        ListView listView = (ListView)spinnerSelectorView.findViewById(R.id.selector_list);
        listView.setAdapter(adapter);
        // Scrolls the list so the current selection is in view when the dialog opens.
        listView.setSelection(getSelectedItemPosition());
        // Row taps come back to onItemClick on this spinner.
        listView.setOnItemClickListener(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        if(this.getPrompt() != null)
        {
            builder.setTitle(this.getPrompt());
        }

        this.dialog = builder.setView(spinnerSelectorView).create();

        // The window is set up after create and before show: the token ties the dialog to the app
        // window, and FLAG_ALT_FOCUSABLE_IM on a focusable window lets it be treated as not
        // needing the input method.
        Window window = dialog.getWindow();
        if (window != null)
        {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.token = getApplicationWindowToken();
            lp.type = KeeperFillUtil.getWindowTypeForKeeperFill();
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }

        dialog.show();

        // super.performClick is never called, so the default popup never opens; true reports the
        // click as handled.
        return true;
    }


    /**
     * The list position maps straight onto the spinner, because the wrapper shows the same adapter
     * with no offset.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // make sure we select item
        setSelection(position);

        // close dialog
        dismissDialog();
    }


    public boolean getCallListener()
    {
        return callListener;
    }


    public void setCallListener(boolean callListener)
    {
        this.callListener = callListener;
    }

    /**
     * Lets the spinner's SpinnerAdapter back a ListView; a null adapter reads as an empty list,
     * with count 0, null items and id -1.
     */
    public static class DelegatingSpinnerAdapter implements ListAdapter, SpinnerAdapter
    {
        private SpinnerAdapter adapter;


        DelegatingSpinnerAdapter(SpinnerAdapter adapter)
        {
            this.adapter = adapter;
        }


        @Override
        public boolean areAllItemsEnabled()
        {
            // Every row is reported enabled, whatever the wrapped adapter says.
            return true;
        }


        @Override
        public boolean isEnabled(int position)
        {
            return true;
        }


        @Override
        public int getCount()
        {
            return adapter == null ? 0 : adapter.getCount();
        }


        @Override
        public Object getItem(int position)
        {
            return adapter == null ? null : adapter.getItem(position);
        }


        @Override
        public long getItemId(int position)
        {
            return adapter == null ? -1 : adapter.getItemId(position);
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Rows in the dialog list use the wrapped adapter's drop-down views rather than its
            // collapsed spinner view.
            return getDropDownView(position, convertView, parent);
        }


        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent)
        {
            return adapter == null ? null : adapter.getDropDownView(position, convertView, parent);
        }


        @Override
        public int getItemViewType(int position)
        {
            // With a single view type, every recycled row view is offered back to the wrapped
            // getDropDownView as convertView.
            return 0;
        }


        @Override
        public int getViewTypeCount()
        {
            return 1;
        }


        @Override
        public boolean hasStableIds()
        {
            // False when there is no wrapped adapter.
            return adapter != null && adapter.hasStableIds();
        }


        @Override
        public void registerDataSetObserver(DataSetObserver observer)
        {
            // Observers go straight to the wrapped adapter, so its data changes refresh the dialog
            // list; with no adapter they are dropped.
            if (adapter != null)
            {
                adapter.registerDataSetObserver(observer);
            }
        }


        @Override
        public void unregisterDataSetObserver(DataSetObserver observer)
        {
            if (adapter != null)
            {
                adapter.unregisterDataSetObserver(observer);
            }
        }


        @Override
        public boolean isEmpty()
        {
            // Built on getCount, so a null wrapped adapter counts as empty.
            return getCount() == 0;
        }
    }

}
