package unnamed;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.view.autofill.AutofillId;

import com.peldenia.android_apps.keeper.autofill.data.FilledPartition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@dbc(a = "\0B\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0002\b\u0007\u0018\0 \u00172\u00020\u0001:\u0001\u0017BM\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\f\u0010\u0004\u001a\b\u0012\u0004\u0012\u00020\u00060\u0005\u0012\f\u0010\u0007\u001a\b\u0012\u0004\u0012\u00020\u00060\u0005\u0012\f\u0010\b\u001a\b\u0012\u0004\u0012\u00020\u00060\u0005\u0012\f\u0010\t\u001a\b\u0012\u0004\u0012\u00020\n0\u0005\u0012\u0006\u0010\u000b\u001a\u00020\f\u00a2\u0006\u0002\u0010\rJ\b\u0010\u0010\u001a\u00020\nH\u0002J\u0006\u0010\u0011\u001a\u00020\u000fJ\u0010\u0010\u0012\u001a\u00020\u00132\u0006\u0010\u0014\u001a\u00020\nH\u0002J\b\u0010\u0015\u001a\u00020\u0016H\u0002R\u0014\u0010\u0004\u001a\b\u0012\u0004\u0012\u00020\u00060\u0005X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u000b\u001a\u00020\fX\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\t\u001a\b\u0012\u0004\u0012\u00020\n0\u0005X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\b\u001a\b\u0012\u0004\u0012\u00020\u00060\u0005X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\u0007\u001a\b\u0012\u0004\u0012\u00020\u00060\u0005X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u000e\u001a\u00020\u000fX\u0082.\u00a2\u0006\u0002\n\0\u00a8\u0006\u0018",
		b = {"Lcom/peldenia/android_apps/keeper/autofill/clientstate/ClientStateCreator;",
				"", "requestClassification", "Lcom/peldenia/android_apps/keeper/autofill/data/RequestClassification;",
				"autofillIdsFilledInCurrentRequest", "", "Landroid/view/autofill/AutofillId;", "requiredIdsInCurrentRequest",
				"optionalIdsInCurrentRequest", "filledPartitions",
				"Lcom/peldenia/android_apps/keeper/autofill/data/FilledPartition;", "fillRequestId", "",
				"(Lcom/peldenia/android_apps/keeper/autofill/data/RequestClassification;Ljava/util/List;Ljava/util/List;Ljava/util/List;Ljava/util/List;I)V",
				"saveState", "Landroid/os/Bundle;", "createFilledPartition", "createSaveState", "filledPartitionsContain", "",
				"partitionToFind", "saveFilledPartitions", "", "Companion", "app_gplayProductionRelease"})
@TargetApi(26)
public final class ClientStateCreator {
	private static final String	TAG							= "ClientStateCreator";
	public static final String	FILLED_PARTITIONS			= "filled_partitions";
	public static final Companion	Companion					= new Companion(null);
	private final int	fillRequestId;
	private final RequestClassification	requestClassification;
	private final List<AutofillId>	autofillIdsFilledInCurrentRequest;
	private final List<AutofillId>	requiredIdsInCurrentRequest;
	private final List<AutofillId>	optionalIdsInCurrentRequest;
	private final List<FilledPartition> filledPartitions;
	private Bundle	saveState;

	public ClientStateCreator(RequestClassification requestClassification, List<AutofillId> autofillIdsFilledInCurrentRequest,
			List<AutofillId> requiredIdsInCurrentRequest, List<AutofillId> optionalIdsInCurrentRequest,
			List<? extends FilledPartition> filledPartitions, int fillRequestId) {

		den.b(requestClassification, "requestClassification");
		den.b(autofillIdsFilledInCurrentRequest, "autofillIdsFilledInCurrentRequest");
		den.b(requiredIdsInCurrentRequest, "requiredIdsInCurrentRequest");
		den.b(optionalIdsInCurrentRequest, "optionalIdsInCurrentRequest");
		den.b(filledPartitions, "filledPartitions");

		this.requestClassification			= requestClassification;
		this.autofillIdsFilledInCurrentRequest	= autofillIdsFilledInCurrentRequest;
		this.requiredIdsInCurrentRequest		= requiredIdsInCurrentRequest;
		this.optionalIdsInCurrentRequest		= optionalIdsInCurrentRequest;
		this.filledPartitions		= (List<FilledPartition>) filledPartitions;
		this.fillRequestId			= fillRequestId;
	}

	private final void saveFilledPartitions() {
		List<FilledPartition> partitions = new ArrayList((Collection)this.filledPartitions);
		FilledPartition filledPartition = createFilledPartition();
		if (!filledPartitionsContain(filledPartition)) partitions.add(filledPartition);
		this.saveState.putParcelableArrayList(FILLED_PARTITIONS, (ArrayList)partitions);
	}

	private final FilledPartition createFilledPartition() {
		return new FilledPartition.Builder()
				.setPartitionId(this.requestClassification.getPartitionId())
				.setAuthenticationDomain(this.requestClassification.getAuthenticationDomain())
				.setWebDomain(this.requestClassification.getWebDomain())
				.setPackageName(this.requestClassification.getPackageName())
				.setFilledIds(this.autofillIdsFilledInCurrentRequest)
				.setRequiredIds(this.requiredIdsInCurrentRequest)
				.setOptionalIds(this.optionalIdsInCurrentRequest)
				.setFillRequestId(fillRequestId)
				.setViewNodeClassifications(AutofillUtils.getViewNodeClassifications(this.requestClassification)).build();
	}

	// Partitions are matched by their partition id.
	private final boolean filledPartitionsContain(FilledPartition partitionToFind) {
		Iterable<FilledPartition> iterable		= this.filledPartitions;
		boolean 	contains 						= false;
		if (!(iterable instanceof Collection) || !((Collection<?>) iterable).isEmpty()) {
			for (FilledPartition fillPartition : iterable) {
				if (den.a(fillPartition.getPartitionId(), partitionToFind.getPartitionId())) {
					contains = true;
					break;
				}
			}
		}

		return contains;
	}

	public final Bundle createSaveState() {
		this.saveState = new Bundle();
		this.saveFilledPartitions();
		return this.saveState;
	}

	@dbc(a = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0002\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u0010\u0010\u0003\u001a\u00020\u00048\0X\u0081D\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0082D\u00a2\u0006\u0002\n\0\u00a8\u0006\u0006",
			b = {"Lcom/peldenia/android_apps/keeper/autofill/clientstate/ClientStateCreator$Companion;",
					"", "()V", "FILLED_PARTITIONS", "", "TAG", "app_gplayProductionRelease"})
	public static final class Companion {
		private Companion() {}

		public Companion(dek marker) {
			this();
		}
	}
}
