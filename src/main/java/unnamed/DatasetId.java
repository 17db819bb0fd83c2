package unnamed;

@dbc(a = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u000e\n\u0002\b\u0007\u0018\u00002\u00020\u0001B\u0015\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0005J\b\u0010\t\u001a\u00020\u0003H\u0016R\u0011\u0010\u0004\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\u0006\u0010\u0007R\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\b\u0010\u0007\u00a8\u0006\n",
     b = {"Lcom/peldenia/android_apps/keeper/autofill/data/DatasetId;",
             "", "keeperUid", "", "filledPartitionId", "(Ljava/lang/String;Ljava/lang/String;)V", "getFilledPartitionId",
             "()Ljava/lang/String;", "getKeeperUid", "toString", "app_gplayProductionRelease"})
public final class DatasetId {
    private final String keeperUid;
    private final String filledPartitionId;


    public DatasetId(String keeperUid, String filledPartitionId) {
        den.b(keeperUid, "keeperUid");
        den.b(filledPartitionId, "filledPartitionId");
        this.keeperUid = keeperUid;
        this.filledPartitionId = filledPartitionId;
    }

    public final String getKeeperUid() {
        return this.keeperUid;
    }

    public final String getFilledPartitionId() {
        return this.filledPartitionId;
    }

    @Override
    public String toString() {
        return "DatasetId{" +
                "keeperUid: " + keeperUid +
                ", filledPartitionId: " + filledPartitionId +
                "}";
    }
}
