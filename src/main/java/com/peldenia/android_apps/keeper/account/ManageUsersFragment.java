/*
 * Lets the primary user invite others up to a limit and remove existing members. The limit arrives
 * through the fragment arguments. Addresses come from chips and the typed field, and are gathered
 * into a set that the presenter sends. The presenter calls back through the ManageUsersView
 * methods to add rows, remove rows or report errors. After each change the "available of max"
 * label and the visibility of the input field are recomputed from the number of rows in
 * shareeContainer. One extra seat is counted for the primary account, whose email is shown in its
 * own view.
 */
package com.peldenia.android_apps.keeper.account;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.peldenia.android_apps.keeper.account.databinding.FragmentManageUsersBinding;
import com.peldenia.android_apps.keeper.account.databinding.ItemFpShareeRowBinding;
import com.peldenia.android_apps.keeper.common.BaseFragment;
import com.peldenia.android_apps.keeper.common.account.AccountPlan;
import com.peldenia.android_apps.keeper.common.account.ManageUsersPresenter;
import com.peldenia.android_apps.keeper.common.account.ManageUsersView;
import com.peldenia.android_apps.keeper.common.sharing.ContactsLoader;
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment;
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils;
import com.google.android.material.snackbar.Snackbar;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ManageUsersFragment extends BaseFragment implements ManageUsersView {

    public static final String TAG = ManageUsersFragment.class.getSimpleName();

    /**
     * Pending addresses to invite. The LinkedHashSet drops an address that appears both as a chip
     * and as typed text, and keeps the order in which they were added. It is emptied only by
     * clear() or by removing a chip.
     */
    private Set<String> sharees = new LinkedHashSet<>();
    private ContactsLoader contactsLoader;
    private FragmentManageUsersBinding binding;
    /**
     * Total seats, including the primary account; stays 0 when no arguments were given.
     */
    private int maxUsersCount;

    ManageUsersPresenter presenter;

    public static ManageUsersFragment newInstance(int fpMaxUsersCount) {
        Bundle args = new Bundle();
        args.putInt(ManageUsersActivity.MAX_USERS_COUNT, fpMaxUsersCount);
        ManageUsersFragment fragment = new ManageUsersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null)
            maxUsersCount = getArguments().getInt(ManageUsersActivity.MAX_USERS_COUNT);

        // The window mode below needs the host activity, so it is skipped when the fragment is not
        // attached.
        if (getActivity() == null) return;

        // Makes the window resize for the soft keyboard, so the input field and chips stay visible
        // above it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs the binding, so it must run after onCreateView. The loader watches typed text and
        // records a valid email, which addEmailTextToSharees later picks up.
        contactsLoader = new ContactsLoader(getActivity(), binding.contactsChipGroup, new AccountPlan());
        binding.shareeEmail.setAdapter(contactsLoader.getAdapter());
        binding.shareeEmail.addTextChangedListener(contactsLoader);
        // Pressing Done on the keyboard turns the typed text into a chip. Other actions return
        // false so the default handling still runs.
        binding.shareeEmail.setOnEditorActionListener((view, actionId, keyEvent) -> {
            if (EditorInfo.IME_ACTION_DONE == actionId) {
                binding.contactsChipGroup.addContactChip(getBaseFragmentActivity(),
                        binding.shareeEmail.getText().toString(), true);
                return true;
            } else
                return false;
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentManageUsersBinding.inflate(inflater, container, false);

        presenter = AccountPresenterFactoryProvider.getPresenterFactory().provideManageUsersPresenter(this, getActivity());

        // No rows exist yet, so the label shows max minus one available, for example "4 of 5" when
        // the limit is 5.
        setMembersCount();
        if (getActivity() != null)
            binding.contactsChipGroup.initChips(getActivity(), binding.shareeEmail, chipGroupChangeListener);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Counts as changed when any chip exists or the field holds non-blank text. As a side effect
     * it shows the save prompt, which is why ManageUsersActivity returns without going back when
     * this is true.
     */
    boolean hasChanges() {
        boolean hasChanges = (binding.contactsChipGroup != null && !binding.contactsChipGroup.isEmpty()) ||
                !StringUtil.isBlank(binding.shareeEmail.getText().toString());

        if (hasChanges) {
            promptToSaveChanges();
        }

        return hasChanges;
    }

    public void promptToSaveChanges() {
        if (getActivity() == null) return;

        // Save sends the pending invitations. Discard finishes the activity, dropping the input.
        // Dismissing without choosing leaves the screen as it was.
        KeeperDialogFragment kdf = new KeeperDialogFragment.Builder()
                .title(getString(R.string.Confirm))
                .message(getString(R.string.Save_question))
                .positiveButtonText(getString(R.string.Save))
                .negativeButtonText(getString(R.string.discard))
                .setEventReceiver(new SimpleDialogEventReceiver() {
                    @Override
                    public void onPositiveButtonClick() {
                        sendInvitation();
                    }

                    @Override
                    public void onNegativeButtonClick() {
                        if (getActivity() != null)
                            getActivity().finish();
                    }
                })
                .build();
        kdf.show(getActivity().getSupportFragmentManager(), TAG);
    }

    /**
     * Moves the loader's validated email into the set and resets it to "", so the same address is
     * not added again on the next send.
     */
    private void addEmailTextToSharees() {
        if (contactsLoader != null && !StringUtil.isBlank(contactsLoader.getValidEmail())) {
            sharees.add(contactsLoader.getValidEmail());
            contactsLoader.setValidEmail("");
        }
    }

    public void sendInvitation() {
        // A hidden input means the limit is reached, so there is nothing to send. It goes back
        // instead, which in turn runs the activity's hasChanges check.
        if (binding.shareeEmailWrapper.getVisibility() == View.GONE) {
            if (getActivity() != null) getActivity().onBackPressed();
            return;
        }

        addEmailTextToSharees();
        // Chip addresses are merged after the typed one; the set removes duplicates.
        sharees.addAll(binding.contactsChipGroup.asContentList());
        presenter.onSendInviteClick(getView(), sharees);
    }

    @Override public void onInvalidEmail() {
        DisplayUtils.makeSecureToast(getActivity(), getString(R.string.Email_not_valid), Toast.LENGTH_LONG).show();
    }

    /**
     * On a non-empty result each address gets a row, and then the chips, set and field are
     * cleared. The input stays visible only while rows plus the primary seat are below the limit.
     * For example, a limit of 5 with 4 rows gives 5, which is at least 5, so the input is hidden.
     */
    @Override
    public void onInvitationSent(Set<String> sharees, int status) {
        if (sharees != null && sharees.size() > 0) {
            for(String sharee : sharees) {
                addShareeRow(sharee, status);
            }
            clear();
        }

        if (binding.shareeContainer.getChildCount() + 1 >= maxUsersCount) {
            binding.shareeEmailWrapper.setVisibility(View.GONE);
        } else {
            binding.shareeEmailWrapper.setVisibility(View.VISIBLE);
        }
    }

    private void clear() {
        binding.contactsChipGroup.removeAllViews();
        if (sharees != null)
            sharees.clear();
        binding.shareeEmail.getText().clear();
    }

    /**
     * Each early return covers a case where there is nothing to hide: no activity, no focused view
     * or no input service.
     */
    private void hideKeyboard() {
        if (getActivity() == null) return;

        View view = getActivity().getCurrentFocus();
        if (view == null) return;

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;

        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void addShareeRow(String sharee, int status) {
        if (getActivity() == null) return;

        // ShareeRow passes itself to this listener, so the remove dialog gets the whole row view
        // along with its address.
        View.OnClickListener iconBackRemove = (v) -> {
            KeeperDialogFragment kdf = createRemoveDialog(v, sharee);
            kdf.show(getActivity().getSupportFragmentManager(), TAG);
        };
        ShareeRow row = new ShareeRow(getContext(), sharee, status, iconBackRemove);
        binding.shareeContainer.addView(row);
        // The field is cleared and the keyboard hidden after each row is added, including rows
        // loaded from showUsers.
        binding.shareeEmail.getText().clear();
        setMembersCount();

        hideKeyboard();
    }

    private KeeperDialogFragment createRemoveDialog(final View rowView, final String sharee) {
        // The address is placed after a blank line so it stands apart from the header text.
        String message = getString(R.string.fp_remove_user_message_header) + "\n\n" + sharee;
        return new KeeperDialogFragment.Builder()
              .title(getString(R.string.remove_user))
              .message(message)
              .positiveButtonText(getString(R.string.Remove))
              .negativeButtonText(getString(R.string.Cancel))
              .setEventReceiver(new SimpleDialogEventReceiver() {
                  @Override
                  public void onPositiveButtonClick() {
                      presenter.onRemoveUserIconClick(rowView, sharee);
                  }
              })
              .build();
    }

    /**
     * The template holds two "XXX" placeholders, filled in order by replaceFirst. The first gets
     * the free seats and the second gets the limit. For example, with a limit of 5 and 2 rows, the
     * free count is 5 - (2 + 1) = 2, giving "2 of 5".
     */
    private void setMembersCount() {
        String membersCountStr = getString(R.string.xxx_of_xxx_available);
        membersCountStr =
                membersCountStr.replaceFirst("XXX", String.valueOf(maxUsersCount - (binding.shareeContainer.getChildCount() + 1)));
        membersCountStr = membersCountStr.replaceFirst("XXX", String.valueOf(maxUsersCount));

        binding.membersCount.setText(membersCountStr);
        binding.membersCount.setVisibility(View.VISIBLE);
    }

    /**
     * Removing a row always frees a seat, so the input is shown again without checking the limit.
     */
    @Override public void onRemoveUserRow(View removeUserRow) {
        binding.shareeContainer.removeView(removeUserRow);
        setMembersCount();
        binding.shareeEmailWrapper.setVisibility(View.VISIBLE);
    }

    @Override public void showSnackBar(View view) {
        // LENGTH_INDEFINITE keeps the bar up until the OK action dismisses it.
        final Snackbar snackbar =
                Snackbar.make(view, R.string.fp_invitation_sent, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.OK, v -> {
            snackbar.dismiss();
        });
        snackbar.show();
    }

    @Override
    public void showInvitedAndMemberUsers(Map<String, Integer> sharees, String primaryEmail) {
        // getString and the binding need an attached fragment with a view, so callbacks that
        // arrive while detached are ignored.
        if (!isAdded()) return;

        binding.primaryUserEmail.setText(primaryEmail);
        showUsers(sharees);

        // This uses the size of the map, not the row count, plus the primary seat, to decide
        // whether the input is shown.
        if (sharees.size() + 1 >= maxUsersCount) {
            binding.shareeEmailWrapper.setVisibility(View.GONE);
        } else {
            binding.shareeEmailWrapper.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showErrorMessage(String message, boolean shouldClearInput, boolean isNetworkError) {
        // A blank message is replaced by the network-error text when isNetworkError is set, and by
        // the generic error text otherwise. A non-blank message is shown as given.
        if (isNetworkError && StringUtil.isBlank(message))
            message = getString(R.string.Network_error);
        else if (StringUtil.isBlank(message))
            message = getString(R.string.Error);

        DisplayUtils.makeSecureToast(getActivity(), message, Toast.LENGTH_LONG).show();

        if (shouldClearInput)
            clear();
    }

    private void showUsers(Map<String, Integer> sharees) {
        // Rows follow the map's iteration order, and each status value is unboxed from the map.
        for (String sharee: sharees.keySet()) {
            addShareeRow(sharee, sharees.get(sharee));
        }
    }

    /**
     * One member row showing the address, a joined or pending label, and a remove icon.
     */
    public static class ShareeRow extends RelativeLayout {
        private ItemFpShareeRowBinding binding;
        private final Context context;

        public ShareeRow(Context context, String rowText, int status, OnClickListener iconBackRemove) {
            super(context);

            this.context = context;

            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflates the row layout directly into this RelativeLayout, so the row itself is the
            // view added to shareeContainer.
            binding = ItemFpShareeRowBinding.inflate(inflater, this);

            setShareeName(rowText);
            setShareeStatus(status);
            setShareeRemove(iconBackRemove);
        }

        private void setShareeName(String rowText) {
            binding.shareeEmail.setText(rowText);
        }

        private void setShareeStatus(int status) {
            // Status 2 marks a user who has joined; anything else is still pending.
            String value = status == 2
                ? context.getString(R.string.fp_invitation_joined)
                : context.getString(R.string.fp_invitation_pending);
            binding.shareeStatus.setText(value);
        }

        private void setShareeRemove(OnClickListener iconBackRemove) {
            // The row, not the icon, is passed on, so a handler that removes the given view
            // removes the whole row.
            binding.removeIcon.setOnClickListener(v -> iconBackRemove.onClick(ShareeRow.this));
        }
    }

    /**
     * Created with the fragment, before onCreateView, so it is ready when initChips registers it.
     * It reads the binding only when a chip is added or removed.
     */
    ViewGroup.OnHierarchyChangeListener chipGroupChangeListener = new ViewGroup.OnHierarchyChangeListener() {
        @Override public void onChildViewAdded(View parent, View child) {
            binding.contactsChipGroup.showOrHide(child, true);
            // Clears the typed text once it has become a chip, so the same address is not sent
            // twice.
            binding.shareeEmail.getText().clear();
        }

        @Override public void onChildViewRemoved(View parent, View child) {
            binding.contactsChipGroup.showOrHide(child, false);

            // Dropping a chip also drops its address from the pending set. It resets the loader's
            // valid email when that email matches, so addEmailTextToSharees cannot bring the
            // removed address back.
            String contactAddress = binding.contactsChipGroup.getChipText(child);
            sharees.remove(contactAddress);
            if (!StringUtil.isBlank(contactsLoader.getValidEmail()) && contactAddress.equals(contactsLoader.getValidEmail())) {
                contactsLoader.setValidEmail("");
            }
        }
    };

}
