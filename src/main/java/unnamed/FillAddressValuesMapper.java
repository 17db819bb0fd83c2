package unnamed;

import com.peldenia.android_apps.keeper.autofill.fill.classify.viewnode.ViewNodeClassification;

import java.util.List;

@Metadata(a = "\0\u001a\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\b\0\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\b\u0010\u0005\u001a\u00020\u0006H\u0002J\u0006\u0010\u0007\u001a\u00020\u0006R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\b", b = {"Lcom/peldenia/android_apps/keeper/autofill/save/FillAddressValuesMapper;", "Lcom/peldenia/android_apps/keeper/autofill/save/ProfileMapperBase;", "keeperSaveRequest", "Lcom/peldenia/android_apps/keeper/autofill/save/KeeperSaveRequest;", "(Lcom/peldenia/android_apps/keeper/autofill/save/KeeperSaveRequest;)V", "getFillValues", "Lcom/peldenia/android_apps/keeper/autofill/save/UpdateAddress$FillAddressValues;", "mapValues", "app_gplayProductionRelease"})
public final class FillAddressValuesMapper
    extends ProfileMapperBase {
  private final KeeperSaveRequest keeperSaveRequest;

  public final UpdateAddress.FillAddressValues getFillValues() {
		    return mapValues();
  }

  private final UpdateAddress.FillAddressValues mapValues() {
		    List<ClassifiedViewNode> classifiedViewNodes = keeperSaveRequest.getClassifiedViewNodes();
    Intrinsics.a(classifiedViewNodes, "keeperSaveRequest.classifiedViewNodes");
    String firstName = textValueOf(findClassifiedNode(classifiedViewNodes, ViewNodeClassification.FirstName));
    classifiedViewNodes = keeperSaveRequest.getClassifiedViewNodes();
    Intrinsics.a(classifiedViewNodes, "keeperSaveRequest.classifiedViewNodes");
    String lastName = textValueOf(findClassifiedNode(classifiedViewNodes, ViewNodeClassification.LastName));
    classifiedViewNodes = keeperSaveRequest.getClassifiedViewNodes();
    Intrinsics.a(classifiedViewNodes, "keeperSaveRequest.classifiedViewNodes");
    String streetAddress1 = textValueOf(findClassifiedNode(classifiedViewNodes, ViewNodeClassification.StreetAddress1));
    classifiedViewNodes = keeperSaveRequest.getClassifiedViewNodes();
    Intrinsics.a(classifiedViewNodes, "keeperSaveRequest.classifiedViewNodes");
    String streetAddress2 = textValueOf(findClassifiedNode(classifiedViewNodes, ViewNodeClassification.StreetAddress2));
    classifiedViewNodes = keeperSaveRequest.getClassifiedViewNodes();
    Intrinsics.a(classifiedViewNodes, "keeperSaveRequest.classifiedViewNodes");
    String suite = textValueOf(findClassifiedNode(classifiedViewNodes, ViewNodeClassification.Suite));
    classifiedViewNodes = keeperSaveRequest.getClassifiedViewNodes();
    Intrinsics.a(classifiedViewNodes, "keeperSaveRequest.classifiedViewNodes");
    String city = textValueOf(findClassifiedNode(classifiedViewNodes, ViewNodeClassification.City));
    classifiedViewNodes = keeperSaveRequest.getClassifiedViewNodes();
    Intrinsics.a(classifiedViewNodes, "keeperSaveRequest.classifiedViewNodes");
    String state = textValueOf(findClassifiedNode(classifiedViewNodes, ViewNodeClassification.State));
    classifiedViewNodes = keeperSaveRequest.getClassifiedViewNodes();
    Intrinsics.a(classifiedViewNodes, "keeperSaveRequest.classifiedViewNodes");
    String zipCode = textValueOf(findClassifiedNode(classifiedViewNodes, ViewNodeClassification.ZipCode));
    return new UpdateAddress.FillAddressValues(firstName, lastName, streetAddress1, streetAddress2, suite, city, state, zipCode);
  }

  public FillAddressValuesMapper(KeeperSaveRequest keeperSaveRequest) {
		    super();

    Intrinsics.b(keeperSaveRequest, "keeperSaveRequest");
    this.keeperSaveRequest = keeperSaveRequest;
  }
}
