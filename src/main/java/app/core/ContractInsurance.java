package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.daldazo.avacar.persistence.IdentifiableEntity;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

@RuntimeMarker
@Metadata(d1 = "\0*\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\t\n\0\n\u0002\u0010\u000e\n\u0002\b\n\n\u0002\u0010\u0002\n\u0002\b\u0003\b\u0007\u0018\0 \u00172\u00020\u00012\u00020\u00022\u00020\u0003:\u0001\u0017B\u0007\b\u0016\u00a2\u0006\u0002\u0010\u0004B\u000f\b\u0016\u0012\u0006\u0010\u0005\u001a\u00020\u0001\u00a2\u0006\u0002\u0010\u0006J\b\u0010\u0010\u001a\u00020\bH\u0016J\b\u0010\u0011\u001a\u00020\bH\u0016J\u0010\u0010\u0012\u001a\u00020\n2\u0006\u0010\u0013\u001a\u00020\nH\u0002J\u0010\u0010\u0014\u001a\u00020\u00152\u0006\u0010\u0007\u001a\u00020\bH\u0016J\u0010\u0010\u0016\u001a\u00020\u00152\u0006\u0010\u0007\u001a\u00020\bH\u0016R\u0012\u0010\u0007\u001a\u00020\b8\u0002@\u0002X\u0083\u000e\u00a2\u0006\u0002\n\0R\u0011\u0010\t\u001a\u00020\n8F\u00a2\u0006\u0006\u001a\u0004\b\u000b\u0010\fR\u0011\u0010\r\u001a\u00020\n8F\u00a2\u0006\u0006\u001a\u0004\b\u000e\u0010\fR\u0012\u0010\u000f\u001a\u00020\b8\u0002@\u0002X\u0083\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0018", d2 = {"Lde/daldazo/avacar/persistence/dao/ContractInsurance;", "Lde/daldazo/dmplib/model/insurance/InsuranceData;", "Lde/daldazo/avacar/persistence/Identifiable;", "Lde/daldazo/avacar/backend_integration/backup_restore/model/IBackupable;", "()V", "data", "(Lde/daldazo/dmplib/model/insurance/InsuranceData;)V", "id", "", "parsedInsuranceBegin", "", "getParsedInsuranceBegin", "()Ljava/lang/String;", "parsedInsuranceEnd", "getParsedInsuranceEnd", "serverId", "getId", "getServerId", "parseForUI", "toParse", "setId", "", "setServerId", "Companion", "app_brandRelease"}, mv = {1, 1, 15})
public final class ContractInsurance extends InsuranceData implements IdentifiableEntity, HasId {
    private long id;
    @Expose
    @SerializedName("id")
    private transient long serverId = -1;

    public ContractInsurance() {
        super(null, null, null, null, false, null, null, 127, null);
    }

    public ContractInsurance(InsuranceData insuranceData) {
        super(insuranceData.getVin(), insuranceData.getPolicy(), insuranceData.getProvider(), insuranceData.getPolicyDetails(), insuranceData.isActive(), null, null, 96, null);
        product = insuranceData.product;
        productName = insuranceData.productName;
        thirdPerson = insuranceData.thirdPerson;
    }

    /**
     * Reformats a UTC "yyyy-MM-dd'T'HH:mm" timestamp as "dd.MM.yyyy HH:mm";
     * returns the input unchanged if it cannot be parsed.
     */
    private final String parseForUI(String toParse) {
        String formatted;
        try {
            TimeZone timeZone = TimeZone.getTimeZone("UTC");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
            simpleDateFormat.setTimeZone(timeZone);
            Date date = simpleDateFormat.parse(toParse);
            formatted = new SimpleDateFormat("dd.MM.yyyy HH:mm").format(date);
        } catch (ParseException e) {
            formatted = toParse;
        }
        return formatted;
    }

    public final String getParsedInsuranceBegin() {
        return parseForUI(getPolicyDetails().getBegin());
    }

    public final String getParsedInsuranceEnd() {
        return parseForUI(getPolicyDetails().getEnd());
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker helpers) {
            this();
        }
    }

    static {
        new Companion(null);
    }

    @Override
    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    @Override
    public long getServerId() {
        return this.serverId;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    @Override
    public long getId() {
        return this.id;
    }
}
