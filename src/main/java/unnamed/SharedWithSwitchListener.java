/*
 * Handles the sharing switches of a row and tells them apart by view tag. EDIT and SHARE update
 * the matching permission in the sharing state; any other tag is treated as the transfer switch.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.peldenia.android_apps.keeper.sharing.SharedWithFragment;

public class SharedWithSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final RecordSharer2 sharingState;
    private SharedWithFragment fragment;

    /**
     * Never use this for setting the pending state
     */
    public SharedWithSwitchListener(RecordSharer2 sharingState) {
        this.sharingState = sharingState;
    }

    public SharedWithSwitchListener(SharedWithFragment fragment, RecordSharer2 sharingState){
        this.fragment = fragment;
        this.sharingState = sharingState;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Tags are compared by identity, which holds because enum constants are single instances.
        if (ShareActionType.EDIT == buttonView.getTag()) {
            sharingState.setEditable(isChecked);
        } else if (ShareActionType.SHARE == buttonView.getTag()) {
            sharingState.setShareable(isChecked);
        } else {
            // Turning transfer on forces the row's edit and share switches on and locks them;
            // turning it off unlocks them but keeps their state. fragment must be non-null here,
            // so the one-argument constructor suits only EDIT or SHARE switches.
            ViewGroup parent = (ViewGroup) buttonView.getParent();

            Switch editSwitch = (Switch) parent.findViewById(R.id.row_shared_edit_switch);
            if (editSwitch != null) {
                if (isChecked) { editSwitch.setChecked(true); }
                editSwitch.setEnabled(!isChecked);
            }

            Switch shareSwitch = (Switch) parent.findViewById(R.id.row_share_another_switch);
            if (shareSwitch != null) {
                if (isChecked) { shareSwitch.setChecked(true); }
                shareSwitch.setEnabled(!isChecked);
            }

            sharingState.setTransferable(isChecked);
            fragment.setPending(isChecked);

        }
    }
}
