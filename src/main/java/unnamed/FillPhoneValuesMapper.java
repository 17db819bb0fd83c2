package unnamed;

import com.peldenia.android_apps.keeper.autofill.fill.classify.viewnode.ViewNodeClassification;

import java.util.List;

@Metadata(a = "\0$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0002\b\0\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\u0016\u0010\u0005\u001a\u00020\u00062\f\u0010\u0007\u001a\b\u0012\u0004\u0012\u00020\t0\bH\u0002J\u0006\u0010\n\u001a\u00020\u0006R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u000b", b = {"Lcom/peldenia/android_apps/keeper/autofill/save/FillPhoneValuesMapper;", "Lcom/peldenia/android_apps/keeper/autofill/save/ProfileMapperBase;", "keeperSaveRequest", "Lcom/peldenia/android_apps/keeper/autofill/save/KeeperSaveRequest;", "(Lcom/peldenia/android_apps/keeper/autofill/save/KeeperSaveRequest;)V", "getFillValues", "Lcom/peldenia/android_apps/keeper/autofill/save/UpdatePhone$FillPhoneValues;", "classifiedViewNodes", "", "Lcom/peldenia/android_apps/keeper/autofill/data/ClassifiedViewNode;", "mapValues", "app_gplayProductionRelease"})
public final class FillPhoneValuesMapper
    extends ProfileMapperBase {
  private final KeeperSaveRequest keeperSaveRequest;

  public final UpdatePhone.FillPhoneValues getFillValues() {
		    return mapValues(keeperSaveRequest.getClassifiedViewNodes());
  }

  private final UpdatePhone.FillPhoneValues mapValues(List<? extends ClassifiedViewNode> classifiedViewNodes) {
		    String phoneNumber = textValueOf(findClassifiedNode(classifiedViewNodes, ViewNodeClassification.PhoneNumber));
    return new UpdatePhone.FillPhoneValues(phoneNumber);
  }

  public FillPhoneValuesMapper(KeeperSaveRequest keeperSaveRequest) {
		    super();

    Intrinsics.b(keeperSaveRequest, "keeperSaveRequest");
    this.keeperSaveRequest = keeperSaveRequest;
  }
}
