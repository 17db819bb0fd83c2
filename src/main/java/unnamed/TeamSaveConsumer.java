/*
 * Saves each team it receives through TeamStorage.saveTeam; SyncSession applies it to the teams
 * parsed from a sync response.
 */
package unnamed;

final class TeamSaveConsumer implements Consumer2<RecordDetails> {
    private final TeamStorage teamStore;

    private TeamSaveConsumer(TeamStorage teamStore) {
        this.teamStore = teamStore;
    }

    static Consumer2<RecordDetails> create(TeamStorage teamStore) {
        return new TeamSaveConsumer(teamStore);
    }

    @Override
    public void a(RecordDetails team) {
        teamStore.saveTeam(team);
    }
}
