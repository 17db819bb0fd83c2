package unnamed;

import com.peldenia.android_apps.keeper.autofill.data.FilledPartition;

import java.util.List;

@dbc(a = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u000e\n\0\u0018\u00002\u00020\u0001B\u0013\u0012\f\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00040\u0003\u00a2\u0006\u0002\u0010\u0005J\b\u0010\b\u001a\u00020\tH\u0016R\u0017\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00040\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\u0006\u0010\u0007\u00a8\u0006\n",
     b = {"Lcom/peldenia/android_apps/keeper/autofill/data/ClientState;",
             "", "filledPartitions", "", "Lcom/peldenia/android_apps/keeper/autofill/data/FilledPartition;",
             "(Ljava/util/List;)V", "getFilledPartitions", "()Ljava/util/List;", "toString", "",
             "app_gplayProductionRelease"})
public final class ClientState {
    private final List<FilledPartition> filledPartitions;

    public ClientState(List<? extends FilledPartition> filledPartitions) {
        den.b(filledPartitions, "filledPartitions");
        this.filledPartitions = (List<FilledPartition>) filledPartitions;
    }

    public final List<FilledPartition> getFilledPartitions() {
        return filledPartitions;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("ClientState");
        sb.append("{");
        sb.append(", ");
        sb.append("filledPartitions=");
        sb.append(filledPartitions);
        sb.append("}");

        String string = sb.toString();
        den.a(string, "sb.toString()");
        return string;
    }
}
