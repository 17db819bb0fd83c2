/*
 * Process-wide selection of records, folders and teams. Each toggle turns selection mode on when
 * affectsSelection is true and does nothing while the mode is off. It adds or removes the uid,
 * keeps a running count across all three sets, and publishes a fresh SelectionState snapshot on
 * stateSubject. Removing the last selected item turns the mode off, and reset clears everything
 * but publishes only if the mode was on.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds the current selection of records, folders and teams.
 */
public class RecordSelection {
  /**
   * Declared before instance so it is already set when the constructor's reset assigns it; static
   * fields initialise in source order.
   */
  private static final SelectionState EMPTY_STATE = new SelectionState(new HashSet<>(), new HashSet<>(),
      new HashSet<>(), false, false, "", 0, 0);
  public static RecordSelection instance = new RecordSelection();

  private das<SelectionState> stateSubject = dap.b();

  private Set<String> selectedUids = new HashSet<>();
  private Set<String> selectedFolderUids = new HashSet<>();
  private Set<String> selectedTeamUids = new HashSet<>();
  private SelectionState state = EMPTY_STATE;

  private boolean active = false;
  /**
   * True only in the first state published after activation, because emit clears it.
   */
  private boolean justStarted;
  private int selectionCount = 0;

  public SelectionState getState() {
    return state;
  }

  /**
   * Example: on an inactive selection, toggleRecord("u1", key, 3, true) turns the mode on, adds
   * u1, sets the count to 1 and publishes a state with justStarted true. The same call again
   * removes u1, drops the count to 0, turns the mode off and publishes a state with active false.
   * With affectsSelection false and the mode off, it returns false and publishes nothing.
   */
  public boolean toggleRecord(String uid, String recordKey, int position, boolean affectsSelection) {
    if (affectsSelection) {
      activate();
    }
    if (!active) {
      return false;
    }
    if (selectedUids.contains(uid)) {
      selectedUids.remove(uid);
      selectionCount--;
      deactivateIfEmpty();
    } else {
      selectedUids.add(uid);
      selectionCount++;
    }
    emit(recordKey, position);
    return true;
  }

  private void activate() {
    if (!active) {
      active = true;
      justStarted = true;
    }
  }

  private void deactivateIfEmpty() {
    if (selectedUids.isEmpty() && selectedFolderUids.isEmpty() && selectedTeamUids.isEmpty()) {
      active = false;
    }
  }

  private void emit(String lastKey, int position) {
    state = new SelectionState(selectedUids, selectedFolderUids, selectedTeamUids, active, justStarted, lastKey, position, selectionCount);
    stateSubject.b_(state);
    justStarted = false;
  }

  public boolean toggleFolder(String selectedFolderUid, String recordKey, int position, boolean affectsSelection) {
    if (affectsSelection) {
      activate();
    }
    if (!active) {
      return false;
    }

    if (selectedFolderUids.contains(selectedFolderUid)) {
      selectedFolderUids.remove(selectedFolderUid);
      selectionCount--;
      deactivateIfEmpty();
    } else {
      selectedFolderUids.add(selectedFolderUid);
      selectionCount++;
    }
    emit(recordKey, position);
    return true;
  }

  public boolean toggleTeam(String teamUid, String recordKey, int position, boolean affectsSelection) {
    if (affectsSelection) {
      activate();
    }
    // Unlike the record and folder toggles, a blank record key also refuses the toggle.
    if (!active || StringUtils.isBlank(recordKey)) {
      return false;
    }

    if (selectedTeamUids.contains(teamUid)) {
      selectedTeamUids.remove(teamUid);
      selectionCount--;
      deactivateIfEmpty();
    } else {
      selectedTeamUids.add(teamUid);
      selectionCount++;
    }
    emit(recordKey, position);
    return true;
  }

  public cua<SelectionState> getStateObservable() {
    return stateSubject;
  }

  /**
   * active starts false, so this reset publishes nothing.
   */
  private RecordSelection() {
    reset();
  }

  public void reset() {
    selectedUids.clear();
    selectedFolderUids.clear();
    selectedTeamUids.clear();
    boolean emitUpdate = active;
    active = false;
    justStarted = false;
    state = EMPTY_STATE;
    selectionCount = 0;
    // Publishes once, with an empty key and position 0, so listeners see the selection end.
    if (emitUpdate) {
      emit("", 0);
    }
  }

  /**
   * Snapshot of one selection change; lastKey and position come from the toggle call that produced
   * it, and count is the total across all three sets.
   */
  public static class SelectionState {
    public final Set<String> uids;
    public final Set<String> folderUids;
    public final Set<String> teamUids;
    public final boolean active;
    public final boolean justStarted;
    public final String lastKey;
    public final int position;
    public final int count;

    /**
     * We can't pass selection sets directly because they are mutable, so we have to copy them.
     */
    public SelectionState(Set<String> uids, Set<String> folderUids, Set<String> teamUids,
                          boolean active, boolean justStarted, String lastKey, int position, int count) {
      this.uids = new HashSet<>(uids);
      this.folderUids = new HashSet<>(folderUids);
      this.teamUids = new HashSet<>(teamUids);
      this.active = active;
      this.justStarted = justStarted;
      this.lastKey = lastKey;
      this.position = position;
      this.count = count;
    }
  }
}
