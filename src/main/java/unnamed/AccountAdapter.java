/*
 * Feeds an Android spinner with one row per stored account plus a trailing add-account row.
 * getCount reports the account count plus one, and both getView and getDropDownView treat the
 * position equal to the list size as that extra row. For every other position they show the
 * display name, and the drop-down also shows an icon tinted by whether the row is the selected
 * index. Rows are recycled through a holder kept in the view's tag. setAccounts swaps the list and
 * display mode and asks the spinner to rebind, while the selected index stays fixed from
 * construction.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.peldenia.android_apps.keeper.R;

import java.util.List;

/**
 * Adapter that lists the stored accounts followed by an add-account item
 */
public class AccountAdapter extends ArrayAdapter {

    /**
     * Keeps the closed-spinner row's text view in the view tag, so a recycled row needs no
     * findViewById lookup.
     */
    static class ItemHolder {
        TextView nameView;

        private ItemHolder() {}
    }

    /**
     * Same caching for drop-down rows, which carry an icon as well as the name.
     */
    static class DropDownHolder {
        TextView nameView;
        ImageView iconView;

        private DropDownHolder() {}
    }

    private List<LocalAccountInfo> accounts;
    private final LayoutInflater inflater;
    /**
     * Position whose drop-down icon gets the normal tint; it is final, so setAccounts never moves
     * it.
     */
    private final int selectedIndex;
    /**
     * When true, every account row shows the plain username, even if an SSO provider is set.
     */
    private boolean showUsernameOnly;

    public AccountAdapter(Context ctx, List<LocalAccountInfo> accountList, int selectedIdx, boolean using2FA) {
        // The base class gets layout and text view ids but no backing list; count and items come
        // from the overrides below.
        super(ctx, R.layout.account_item, R.id.username);
        accounts = accountList;
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        selectedIndex = selectedIdx;
        showUsernameOnly = using2FA;
    }

    /**
     * notifyDataSetChanged makes the spinner call getCount and getView again with the new list and
     * mode.
     */
    public void setAccounts(boolean using2FA, List<LocalAccountInfo> accountList) {
        showUsernameOnly = using2FA;
        accounts = accountList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // add one for the "add account" item
        int count = 0;
        // A null list gives a count of 1, just the add-account row; the other methods call
        // accounts.size() directly and need a list.
        if(accounts != null){
            count=accounts.size();
        }
        // Example: three accounts give a count of 4, and position 3 is the add-account row.
        return count+1;
    }

    @Override
    public Object getItem(int position) {
        // The item is a String, not a LocalAccountInfo: the username, or the add-account label for
        // the last position.
        return getAccountName(position);
    }

    @Override
    public View getView(int position, View reusedView, ViewGroup parent) {
        String name;
        ItemHolder holder;

        // With 2 accounts, position 2 is the extra row that getCount added.
        if (position == accounts.size()) {
            name = getContext().getString(R.string.add_account);
        } else {
            name = getDisplayName(position);
        }

        // A null view means nothing to recycle, so one is inflated and its holder attached;
        // otherwise the tag set on an earlier call is the holder.
        if (reusedView == null) {
            reusedView = inflater.inflate(R.layout.account_item, null);
            holder = new ItemHolder();
            holder.nameView = (TextView) reusedView.findViewById(R.id.username);
            reusedView.setTag(holder);
        } else {
            holder = (ItemHolder) reusedView.getTag();
        }

        holder.nameView.setText(name);

        return reusedView;
    }

    @Override
    public View getDropDownView(int position, View reusedView, ViewGroup parent) {

        String name;
        Drawable icon;
        DropDownHolder holder;

        if (position == accounts.size()) {
            name = getContext().getString(R.string.add_account);
            icon = getAccountIcon(AccountType.AddAccount, false);
        } else {
            name = getDisplayName(position);
            // Only the row at selectedIndex is flagged as selected for tinting.
            icon = getAccountIcon(AccountType.UserAccount, isSelectedIndex(position));
        }

        if (reusedView == null) {
            reusedView = inflater.inflate(R.layout.account_item_dropdown, null);
            holder = new DropDownHolder();
            holder.nameView = (TextView) reusedView.findViewById(R.id.username);
            holder.iconView = (ImageView) reusedView.findViewById(R.id.account_icon);
            reusedView.setTag(holder);
        } else {
            holder = (DropDownHolder) reusedView.getTag();
        }

        // Both fields are set on every call, because a recycled view still shows the previous
        // row's icon and text.
        holder.iconView.setImageDrawable(icon);
        holder.nameView.setText(name);

        return reusedView;
    }

    private boolean isSelectedIndex(int position) {
        return selectedIndex == position;
    }

    /**
     * Any position at or past the list size yields the add-account label, not just the size
     * itself.
     */
    public String getAccountName(int position) {
        if (position < accounts.size()) {
            return accounts.get(position).getUsername();
        } else {
            // The position after the accounts is the add-account item
            return getContext().getString(R.string.add_account);
        }
    }

    /**
     * Needs position below accounts.size(); the add-account row is handled before this is called.
     */
    private String getDisplayName(int position) {
        LocalAccountInfo account = accounts.get(position);

        if (showUsernameOnly) {
            return account.getUsername();
        }
        // If SSO is set up for this account then try and use the provider name, otherwise just fall back on the username
        if (account.hasSsoProvider()) {
            return account.getSsoProviderName();
        } else {
            return account.getUsername();
        }
    }

    /**
     * The icon from fe.a is tinted spinner_image_normal when selected and spinner_sso_image
     * otherwise; the add-account icon always passes false, so it always takes the second colour.
     */
    private Drawable getAccountIcon(AccountType type, boolean isSelected) {
        Drawable icon = fe.a(getContext()
                .getResources(), type.iconRes, getContext().getTheme());
        if (isSelected) {
            DrawableUtils.tint(icon, ew
                    .getColor(getContext(), R.color.spinner_image_normal));
        } else {
            DrawableUtils.tint(icon, ew
                    .getColor(getContext(), R.color.spinner_sso_image));
        }
        return icon;
    }

    /**
     * Ties each row kind to its drawable resource, which getAccountIcon reads through iconRes.
     */
    enum AccountType {
        UserAccount(R.drawable.user_sm),
        AddAccount(R.drawable.add_sm);

        final int iconRes;

        AccountType(@DrawableRes int iconRes) {
            this.iconRes = iconRes;
        }
    }
}
