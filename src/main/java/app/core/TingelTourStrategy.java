package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Metadata(d1 = "\0v\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0005\n\u0002\u0010!\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\b\u0004\n\u0002\u0010\t\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\b\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000b\n\u0002\b\u0003\u0018\0 32\u00020\u0001:\u00013B\u0015\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0006J \u0010\u001e\u001a\u0012\u0012\u0004\u0012\u00020 0\u001fj\b\u0012\u0004\u0012\u00020 `!2\u0006\u0010\"\u001a\u00020\u0016H\u0002J\u0012\u0010#\u001a\u0004\u0018\u00010\u00162\u0006\u0010$\u001a\u00020%H\u0002J\b\u0010&\u001a\u00020\bH\u0016J\"\u0010'\u001a\u00020\u000f2\f\u0010(\u001a\b\u0012\u0004\u0012\u00020\u000b0\u00152\f\u0010\u0014\u001a\b\u0012\u0004\u0012\u00020\u00160\u0015J\u0006\u0010)\u001a\u00020\u000fJ\"\u0010*\u001a\u00020\u000f2\u0006\u0010+\u001a\u00020\u001d2\b\u0010,\u001a\u0004\u0018\u00010-2\u0006\u0010.\u001a\u00020 H\u0016J\u0018\u0010/\u001a\u0012\u0012\u0004\u0012\u00020 0\u001fj\b\u0012\u0004\u0012\u00020 `!H\u0016J\b\u00100\u001a\u000201H\u0016J\b\u00102\u001a\u000201H\u0016R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\bX\u0082\u0004\u00a2\u0006\u0002\n\0R7\u0010\t\u001a\u001f\u0012\u0013\u0012\u00110\u000b\u00a2\u0006\f\b\f\u0012\b\b\r\u0012\u0004\b\b(\u000e\u0012\u0004\u0012\u00020\u000f\u0018\u00010\nX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0010\u0010\u0011\"\u0004\b\u0012\u0010\u0013R\u000e\u0010\u0004\u001a\u00020\u0005X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\u0014\u001a\b\u0012\u0004\u0012\u00020\u00160\u0015X\u0082\u000e\u00a2\u0006\u0002\n\0R=\u0010\u0017\u001a%\u0012\u0019\u0012\u0017\u0012\u0004\u0012\u00020\u00160\u0018\u00a2\u0006\f\b\f\u0012\b\b\r\u0012\u0004\b\b(\u0014\u0012\u0004\u0012\u00020\u000f\u0018\u00010\nX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0019\u0010\u0011\"\u0004\b\u001a\u0010\u0013R\u000e\u0010\u001b\u001a\u00020\u0016X\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\u001c\u001a\u00020\u001dX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u00064", d2 = {"Lde/daldazo/pdu/strategy/tingeltour/DefaultTingelTourStrategy;",
        "Lde/daldazo/pdu/strategy/tingeltour/ITingelTourStrategy;", "configuration",
        "Lde/daldazo/pdu/configuration/TingelTourConfiguration;", "pduResponseInterpreter",
        "Lde/daldazo/pdu/logic/interpreter/IPduResponseInterpreter;",
        "(Lde/daldazo/pdu/configuration/TingelTourConfiguration;Lde/daldazo/pdu/logic/interpreter/IPduResponseInterpreter;)V",
        "fingerprint", "Lde/daldazo/pdu/model/VehicleItems;", "fingerprintEcuReadyCallback", "Lkotlin/Function1;",
        "Lde/daldazo/pdu/model/FingerprintEcu;", "Lkotlin/ParameterName;", "name", "fingerprintEcu", "",
        "getFingerprintEcuReadyCallback", "()Lkotlin/jvm/functions/Function1;", "setFingerprintEcuReadyCallback",
        "(Lkotlin/jvm/functions/Function1;)V", "queue", "", "Lde/daldazo/pdu/model/EcuConfiguration;",
        "queueChangedCallback", "", "getQueueChangedCallback", "setQueueChangedCallback", "scheduledItem",
        "scheduledItemTime", "", "convertToScheduleItem", "Ljava/util/ArrayList;",
        "Lde/daldazo/pdu/model/ScheduleItem;", "Lkotlin/collections/ArrayList;", "source", "findItemByEcuId",
        "ecuId", "", "getFingerprint", "initWithExistingData", "fingerprintEcus", "initWithRootECU", "onResponse",
        "schedulerStartTime", "response", "Lde/daldazo/pdu/model/PduResponseWithInt;", "originalPicked", "pickItems",
        "shouldProceedOnError", "", "shouldStop", "Companion", "pdulib_release"}, mv = {1, 1, 15})
public final class TingelTourStrategy implements TourStrategy {
    private Function1<? super EcuFingerprint, Unit> fingerprintEcuReadyCallback;
    private final TingelTourConfig configuration;
    private final PduResponseInterpreter pduResponseInterpreter;
    private List<ScheduleItem> queue;
    private final VehicleItems fingerprint;
    private Function1<? super List<ScheduleItem>, Unit> queueChangedCallback;
    private ScheduleItem scheduledItem;
    private long scheduledItemTime;

    static {
        new Companion(null);
    }

    @Override // app.core.TourStrategy
    public boolean shouldProceedOnError() {
        return false;
    }

    public TingelTourStrategy(TingelTourConfig configuration, PduResponseInterpreter pduResponseInterpreter) {
        Intrinsics.checkParameterIsNotNull(configuration, "configuration");
        Intrinsics.checkParameterIsNotNull(pduResponseInterpreter, "pduResponseInterpreter");
        this.configuration = configuration;
        this.pduResponseInterpreter = pduResponseInterpreter;
        this.queue = new ArrayList();
        this.fingerprint = new VehicleItems(this.configuration.getVin(), null, 0L, 6, null);
        this.scheduledItemTime = -1L;
    }

    public final void setQueueChangedCallback(Function1<? super List<ScheduleItem>, Unit> function1) {
        this.queueChangedCallback = function1;
    }

    public final void setFingerprintEcuReadyCallback(Function1<? super EcuFingerprint, Unit> function1) {
        this.fingerprintEcuReadyCallback = function1;
    }

    public final void initWithRootECU() {
        PduLogger.Companion.setTag("pdulib");
        PduLogger.log("Initialize DefaultTingelTourStrategy with Root ECU");
        List<ScheduleItem> list = this.queue;
        ScheduleItem findItemByEcuId = findItemByEcuId(((Number) CollectionsKt.first(this.configuration.getRootEcuIds())).intValue());
        if (findItemByEcuId != null) {
            list.add(findItemByEcuId);
            Function1<? super List<ScheduleItem>, Unit> function1 = this.queueChangedCallback;
            if (function1 != null) {
                Unit unit = function1.invoke(list);
            }
        }
    }

    public final void initWithExistingData(List<EcuFingerprint> fingerprintEcus, List<ScheduleItem> queue) {
        Intrinsics.checkParameterIsNotNull(fingerprintEcus, "fingerprintEcus");
        Intrinsics.checkParameterIsNotNull(queue, "queue");
        PduLogger.Companion.setTag("pdulib");
        PduLogger.log("Initialize DefaultTingelTourStrategy with existing Queue");
        PduLogger.log("Already identified " + fingerprintEcus.size() + " ecus");
        this.fingerprint.setItems(fingerprintEcus);
        this.queue = queue;
    }

    private final ScheduleItem findItemByEcuId(int ecuId) {
        Iterator<ScheduleItem> it = this.configuration.getEcus().iterator();
        ScheduleItem item;
        while (true) {
            if (!it.hasNext()) {
                item = null;
                break;
            }
            item = it.next();
            if (item.getNodeId() == ecuId) {
                break;
            }
        }
        return item;
    }

    @Override // app.core.TourStrategy
    public void start() {
        TourStrategy.super.start();
    }

    @Override // app.core.TourStrategy
    public ArrayList<PickedItem> pickItems() {
        PduLogger.Companion.setTag("pdulib");
        PduLogger.log("TT - pickItems");
        if (shouldStop()) {
            PduLogger.Companion.setTag("pdulib");
            PduLogger.log("TT - shouldStop");
            return new ArrayList<>();
        }
        this.scheduledItem = queue.remove(0);
        Function1<? super List<ScheduleItem>, Unit> function1 = this.queueChangedCallback;
        if (function1 != null) {
            Unit unit = function1.invoke(this.queue);
        }
        this.scheduledItemTime = System.currentTimeMillis();
        ScheduleItem scheduleItem = this.scheduledItem;
        if (scheduleItem != null) {
            return convertToPickedItems(scheduleItem);
        }
        Intrinsics.throwUninitializedPropertyAccessException("scheduledItem");
        throw null;
    }

    @Override // app.core.TourStrategy
    public boolean shouldStop() {
        return queue.isEmpty();
    }

    @Override // app.core.TourStrategy
    public void onResponse(long schedulerStartTime, PduResponseWithInt pduResponseWithInt, PickedItem originalPicked) {
        Intrinsics.checkParameterIsNotNull(originalPicked, "originalPicked");
        if (pduResponseWithInt == null) {
            return;
        }
        PduLogger.Companion.setTag("pdulib");
        PduLogger.log("TT - onResponse");
        long currentTimeMillis = System.currentTimeMillis() - this.scheduledItemTime;
        String vin = this.configuration.getVin();
        ScheduleItem scheduleItem = this.scheduledItem;
        if (scheduleItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scheduledItem");
            throw null;
        }
        int ecuId = scheduleItem.getEcuId();
        ScheduleItem nodeItem = this.scheduledItem;
        if (nodeItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scheduledItem");
            throw null;
        }
        EcuFingerprint ecuFingerprint = new EcuFingerprint(vin, nodeItem.getNodeId(), ecuId, this.pduResponseInterpreter.getAsamFileName(pduResponseWithInt), this.pduResponseInterpreter.getAsamFileVersion(pduResponseWithInt), currentTimeMillis, "TingelTour" + schedulerStartTime);
        this.fingerprint.getItems().add(ecuFingerprint);
        Function1<? super EcuFingerprint, Unit> function1 = this.fingerprintEcuReadyCallback;
        if (function1 != null) {
            Unit unit = function1.invoke(ecuFingerprint);
        }
        if (pduResponseWithInt.getRows().length < 5) {
            PduLogger.Companion.setTag("pdulib");
            PduLogger.Companion.logError("Got invalid pdu response [" + pduResponseWithInt + ']');
            return;
        }
        pduResponseWithInt.setVehicleVin(this.configuration.getVin());
        PduResponseByte subEcuByte = pduResponseWithInt.getRows()[ResponseIndex.SUB_ECUS.getSubEcuIndex()];
        PduResponseByte otherSubEcuByte = pduResponseWithInt.getRows()[ResponseIndex.SUB_ECUS.getOtherSubEcuIndex()];
        // A zero byte marks which kind of sub-ECU list the response carries; if neither is zero, nothing is queued
        Iterable<ScheduleItem> subEcus;
        if (subEcuByte.getErrorCode() == 0) {
            subEcus = this.pduResponseInterpreter.getSubEcus(pduResponseWithInt);
        } else {
            if (otherSubEcuByte.getErrorCode() != 0) {
                return;
            }
            subEcus = this.pduResponseInterpreter.getOtherSubEcus(pduResponseWithInt);
        }
        Iterator<ScheduleItem> it = subEcus.iterator();
        ArrayList<ScheduleItem> list = new ArrayList<>();
        while (it.hasNext()) {
            ScheduleItem t = it.next();
            int subEcuId = t.getEcuId();
            ScheduleItem parentItem = this.scheduledItem;
            if (parentItem != null) {
                if ((subEcuId != parentItem.getEcuId() ? 1 : 0) != 0) {
                    list.add(t);
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("scheduledItem");
                throw null;
            }
        }
        PduLogger.Companion.setTag("pdulib");
        PduLogger.log("TT - got " + list.size() + " new subEcus");
        this.queue.addAll(list);
        Function1<? super List<ScheduleItem>, Unit> queueCallback = this.queueChangedCallback;
        if (queueCallback != null) {
            Unit unit = queueCallback.invoke(this.queue);
        }
    }

    public VehicleItems getFingerprint() {
        return this.fingerprint;
    }

    private final ArrayList<PickedItem> convertToPickedItems(ScheduleItem scheduleItem) {
        return CollectionsKt.arrayListOf(new PickedItem(scheduleItem.getItemId()));
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
