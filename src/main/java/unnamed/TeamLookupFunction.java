/*
 * Maps a team uid to whatever TeamStorage.getTeam returns; SyncSession drops null results, so uids
 * of teams not stored locally are skipped.
 */
package unnamed;

final class TeamLookupFunction implements Function2<String, RecordDetails> {
    private final TeamStorage teamStore;

    private TeamLookupFunction(TeamStorage teamStore) {
        this.teamStore = teamStore;
    }

    static Function2<String, RecordDetails> create(TeamStorage teamStore) {
        return new TeamLookupFunction(teamStore);
    }

    @Override
    public RecordDetails a(String uid) {
        return teamStore.getTeam(uid);
    }
}
