package unnamed;

import com.peldenia.android_apps.keeper.autofill.data.AutofillClientInfo;

import java.util.List;

@dbc(a = "\0<\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\u000e\n\u0002\u0010\u000b\n\0\n\u0002\u0010\0\n\u0002\b\u0003\u0018\u00002\u00020\u0001B=\u0012\b\u0010\u0002\u001a\u0004\u0018\u00010\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u0012\f\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\b0\u0007\u0012\u0006\u0010\t\u001a\u00020\n\u0012\u0006\u0010\u000b\u001a\u00020\f\u0012\u0006\u0010\r\u001a\u00020\n\u00a2\u0006\u0002\u0010\u000eJ\u0013\u0010\u001a\u001a\u00020\u001b2\b\u0010\u001c\u001a\u0004\u0018\u00010\u001dH\u0096\u0002J\b\u0010\u001e\u001a\u00020\nH\u0016J\b\u0010\u001f\u001a\u00020\u0003H\u0016R\u0014\u0010\u000b\u001a\u00020\fX\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u000f\u0010\u0010R\u001a\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\b0\u0007X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0011\u0010\u0012R\u0014\u0010\t\u001a\u00020\nX\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0013\u0010\u0014R\u0014\u0010\u0004\u001a\u00020\u0005X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0015\u0010\u0016R\u0014\u0010\r\u001a\u00020\nX\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0017\u0010\u0014R\u0016\u0010\u0002\u001a\u0004\u0018\u00010\u0003X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0018\u0010\u0019\u00a8\u0006 ",
     b = {"Lcom/peldenia/android_apps/keeper/autofill/data/OrderedRequestClassification;",
             "Lcom/peldenia/android_apps/keeper/autofill/data/RequestClassification;", "id", "", "fillClassification",
             "Lcom/peldenia/android_apps/keeper/autofill/fill/classify/request/FillClassification;", "classifiedViewNodes",
             "", "Lcom/peldenia/android_apps/keeper/autofill/data/ClassifiedViewNode;", "displayOrderOnScreen", "",
             "autofillClientInfo", "Lcom/peldenia/android_apps/keeper/autofill/data/AutofillClientInfo;",
             "fillRequestId", "(Ljava/lang/String;Lcom/peldenia/android_apps/keeper/autofill/fill/classify/request/FillClassification;Ljava/util/List;ILcom/peldenia/android_apps/keeper/autofill/data/AutofillClientInfo;I)V",
             "getAutofillClientInfo", "()Lcom/peldenia/android_apps/keeper/autofill/data/AutofillClientInfo;",
             "getClassifiedViewNodes", "()Ljava/util/List;", "getDisplayOrderOnScreen", "()I", "getFillClassification",
             "()Lcom/peldenia/android_apps/keeper/autofill/fill/classify/request/FillClassification;", "getFillRequestId",
             "getId", "()Ljava/lang/String;", "equals", "", "other", "", "hashCode", "toString",
             "app_gplayProductionRelease"})
public final class OrderedRequestClassification implements RequestClassification {
    private final String id;
    private final FillClassification fillClassification;
    private final List<ClassifiedViewNode> classifiedViewNodes;
    private final int displayOrderOnScreen;
    private final AutofillClientInfo autofillClientInfo;
    private final int fillRequestId;

    public OrderedRequestClassification(String id, FillClassification fillClassification, List<? extends ClassifiedViewNode> classifiedViewNodes, int displayOrderOnScreen, AutofillClientInfo autofillClientInfo, int fillRequestId) {
        den.b(fillClassification, "fillClassification");
        den.b(classifiedViewNodes, "classifiedViewNodes");
        den.b(autofillClientInfo, "autofillClientInfo");
        this.id = id;
        this.fillClassification = fillClassification;
        this.classifiedViewNodes = (List<ClassifiedViewNode>) classifiedViewNodes;
        this.displayOrderOnScreen = displayOrderOnScreen;
        this.autofillClientInfo = autofillClientInfo;
        this.fillRequestId = fillRequestId;
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public FillClassification getFillClassification() {
        return this.fillClassification;
    }

    @Override
    public List<ClassifiedViewNode> getClassifiedViewNodes() {
        return this.classifiedViewNodes;
    }

    @Override
    public int getDisplayOrderOnScreen() {
        return this.displayOrderOnScreen;
    }

    @Override
    public AutofillClientInfo getAutofillClientInfo() {
        return this.autofillClientInfo;
    }

    @Override
    public int getFillRequestId() {
        return this.fillRequestId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !den.a(getClass(), o.getClass())) {
            return false;
        } else {
            OrderedRequestClassification other = (OrderedRequestClassification) o;
            if (this.getDisplayOrderOnScreen() != other.getDisplayOrderOnScreen()) {
                return false;
            }
            if (this.getFillRequestId() != other.getFillRequestId()) {
                return false;
            }
            if (this.getId() != null ? !den.a((Object) this.getId(), (Object) other.getId()) : other.getId() != null) {
                return false;
            }
            if (this.getFillClassification() != other.getFillClassification()) {
                return false;
            }
            if (!den.a(this.getClassifiedViewNodes(), other.getClassifiedViewNodes())) {
                return false;
            }
            return den.a(this.getAutofillClientInfo(), other.getAutofillClientInfo());
        }
    }

    @Override
    public int hashCode() {
        String id = this.getId();
        return 31 * (((((id != null ? id.hashCode() : 0) * 31 + this.getFillClassification().hashCode()) * 31 + this.getClassifiedViewNodes().hashCode()) * 31 + this.getDisplayOrderOnScreen()) * 31 + this.getAutofillClientInfo().hashCode()) + this.getFillRequestId();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("OrderedRequestClassification");
        sb.append("{");
        sb.append("id='").append(this.getId()).append('\'');
        sb.append(", ");
        sb.append("fillClassification=").append(this.getFillClassification());
        sb.append(", ");
        sb.append("classifiedViewNodes=").append(this.getClassifiedViewNodes());
        sb.append(", ");
        sb.append("displayOrderOnScreen=").append(this.getDisplayOrderOnScreen());
        sb.append(", ");
        sb.append("autofillClientInfo=").append(this.getAutofillClientInfo());
        sb.append(", ");
        sb.append("fillRequestId=").append(this.getFillRequestId());
        sb.append("}");
        String string = sb.toString();
        den.a(string, "sb.toString()");
        return string;
    }
}
