/*
 * Receives double signals named "CruisingRange" after subscribe() registers this singleton with
 * SignalManager. Each value is stored as the selected car's offset, saved through the car data
 * DAO, and only then passed to the listeners, so they see a value already persisted. Listeners
 * live in a synchronized list that refuses duplicates, and every access locks both this object and
 * the list.
 */
package app.core;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.persistence.AvaCarDatabase;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

@Subscriptions(subcribtions = {"CruisingRange"})
public class CruisingRangeSubscriber implements CarValueListener {
    private static final String TAG = "vP29Oq01mT";
    // Created eagerly when the class loads; the private constructor makes this the only instance.
    private static CruisingRangeSubscriber instance = new CruisingRangeSubscriber();
    private final List<CruisingRangeListener> listeners = Collections.synchronizedList(new LinkedList());

    public interface CruisingRangeListener {
        void onCruisingRangeChanged(CarData carData, double cruisingRange);
    }

    public static CruisingRangeSubscriber getInstance() {
        return instance;
    }

    private CruisingRangeSubscriber() {
    }

    // Listeners run on the thread that delivered the signal while both locks are held, so a
    // callback must not add or remove listeners; that would change the list during iteration.
    private synchronized void notifyListeners(CarData carModel, double value) {
        synchronized (this.listeners) {
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                ((CruisingRangeListener) it.next()).onCruisingRangeChanged(carModel, value);
            }
        }
    }

    public synchronized void addListener(CruisingRangeListener listener) {
        synchronized (this.listeners) {
            // contains uses the listener's equals, so adding the same listener twice has no
            // effect.
            if (!this.listeners.contains(listener)) {
                this.listeners.add(listener);
            }
        }
    }

    public synchronized void removeListener(CruisingRangeListener listener) {
        synchronized (this.listeners) {
            this.listeners.remove(listener);
        }
    }

    public void subscribe() {
        AppLogger.info(TAG, "subscribing to ContinuousDataReader and VehicleStateChange");
        SignalManager.getInstance().registerAnnotatedSubscriber(this);
    }

    // String, boolean and raw event callbacks are ignored; this subscriber acts only on doubles.
    @Override
    public void onStringValue(String s, String value) {
    }

    @Override
    public void onBooleanValue(String s, boolean value) {
    }

    @Override
    public void onDoubleValue(String s, double value) {
        // Any other double signal name is ignored.
        if (s.equals("CruisingRange")) {
            CarData carData = CarProfileManager.getInstance().getSelectedCar();
            carData.setOffset(value);
            AvaCarDatabase.getInstance().getCarDataDao().update(carData);
            notifyListeners(carData, value);
        }
    }

    @Override
    public void onDataReceived(CarEvent carEvent) {
    }
}
