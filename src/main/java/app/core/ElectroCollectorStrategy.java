package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;
import java.util.LinkedList;
import java.util.List;

import de.daldazo.pdu.model.CarData;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@Metadata(d1 = "\0\\\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u0011\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\t\n\u0002\b\u0002\n\u0002\u0010 \n\u0002\b\u0002\u0018\0 \u001e2\u00020\u0001:\u0001\u001eBL\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012#\u0010\u0004\u001a\u001f\u0012\u0015\u0012\u0013\u0018\u00010\u0006\u00a2\u0006\f\b\u0007\u0012\b\b\b\u0012\u0004\b\b(\t\u0012\u0004\u0012\u00020\n0\u0005\u0012\u0006\u0010\u000b\u001a\u00020\f\u0012\u0010\u0010\r\u001a\f\u0012\b\b\u0001\u0012\u0004\u0018\u00010\u000f0\u000e\u00a2\u0006\u0002\u0010\u0010J\u0012\u0010\u0013\u001a\u00020\u00142\b\u0010\u0015\u001a\u0004\u0018\u00010\u0016H\u0002J\b\u0010\u0017\u001a\u00020\nH\u0016J\"\u0010\u0018\u001a\u00020\n2\u0006\u0010\u0019\u001a\u00020\u001a2\b\u0010\u0015\u001a\u0004\u0018\u00010\u00162\u0006\u0010\u001b\u001a\u00020\u0012H\u0016J\u000e\u0010\u001c\u001a\b\u0012\u0004\u0012\u00020\u00120\u001dH\u0016R\u000e\u0010\u0011\u001a\u00020\u0012X\u0082.\u00a2\u0006\u0002\n\0\u00a8\u0006\u001f", d2 = {"Lde/daldazo/pdu/strategy/data_collection/ElectroCollectorStrategy;", "Lde/daldazo/pdu/strategy/data_collection/ADataCollectorStrategy;", "vin", "", "carDataCallback", "Lkotlin/Function1;", "Lde/daldazo/pdu/model/CarData;", "Lkotlin/ParameterName;", "name", "carData", "", "maxPicks", "", "configurations", "", "Lde/daldazo/pdu/configuration/DataCollectorConfiguration;", "(Ljava/lang/String;Lkotlin/jvm/functions/Function1;I[Lde/daldazo/pdu/configuration/DataCollectorConfiguration;)V", "lastScheduleItem", "Lde/daldazo/pdu/model/ScheduleItem;", "isErrorResponse", "", "response", "Lde/daldazo/pdu/model/PduResponseWithInt;", "onError", "onResponse", "schedulerStartTime", "", "originalPicked", "pickItems", "", "Companion", "pdulib_release"}, mv = {1, 1, 15})
public final class ElectroCollectorStrategy extends ADataCollectorStrategy {
    private PickedItem lastScheduleItem;

    static {
        new Companion(null);
    }

    /** A response counts as an error while the last item has been tried at most three times. */
    private final boolean isErrorResponse(PduResponseWithInt pduResponseWithInt) {
        if (pduResponseWithInt == null || pduResponseWithInt.getErrorCode() != 0) {
            PickedItem item = this.lastScheduleItem;
            if (item.getAttempts() <= 3) {
                return true;
            }
        }
        return false;
    }

    @Override
    public List<PickedItem> pickItems() {
        VwcLogger.Companion.logDebug("pdulib", "Remaining items: " + getConfiguredPicks().size());
        this.lastScheduleItem = getConfiguredPicks().pop();
        return CollectionsKt.singletonList(this.lastScheduleItem);
    }

    @Override
    public void onResponse(long schedulerStartTime, PduResponseWithInt pduResponseWithInt, PickedItem originalPicked) {
        super.onResponse(schedulerStartTime, pduResponseWithInt, originalPicked);
        if (isErrorResponse(pduResponseWithInt)) {
            PickedItem item = this.lastScheduleItem;
            item.setAttempts(item.getAttempts() + 1);
            LinkedList<PickedItem> items = getConfiguredPicks();
            items.addLast(this.lastScheduleItem);
        }
    }

    @Override
    public void reset() {
        PickedItem item = this.lastScheduleItem;
        item.setAttempts(item.getAttempts() + 1);
        if (this.lastScheduleItem.getAttempts() <= 3) {
            LinkedList<PickedItem> items = getConfiguredPicks();
            items.addLast(this.lastScheduleItem);
        }
    }

    public ElectroCollectorStrategy(String vin, Function1<? super CarData, Unit> carDataCallback, int maxPicks, ConfigSection[] configurations) {
        super(vin, carDataCallback, maxPicks, configurations);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker helpers) {
            this();
        }
    }
}
