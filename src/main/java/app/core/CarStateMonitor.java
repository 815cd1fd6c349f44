/*
 * Pushes three subscribed car signals onto the currently selected car. Each value is written onto
 * that car, saved through the car data DAO, and then passed to the registered listeners. Only one
 * instance exists: it is built in the static initializer and reached through getInstance. No value
 * arrives until subscribe hands this object to SignalManager's registerAnnotatedSubscriber. The
 * listener lists are synchronized lists that are also locked explicitly for every add, remove and
 * iteration, so callbacks run while both the monitor lock and the list lock are held.
 */
package app.core;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.persistence.AvaCarDatabase;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

@Subscriptions(
   subcribtions = {"HarnsReichweite", "HarnsWarnstufe1", "HarnsWarnstufe2"}
)
public class CarStateMonitor implements CarValueListener {
   private static final String TAG = "G64dVIEi9u";
   private static CarStateMonitor instance;
   private final List<RangeListener> rangeListeners;
   private final List<WarningListener> warningListeners;

   static {
      instance = new CarStateMonitor();
   }

   private CarStateMonitor() {
      // A synchronized list still needs an explicit lock on itself while it is iterated, which is
      // why every method below wraps its list access in a synchronized block.
      this.rangeListeners = Collections.synchronizedList((List)(new LinkedList()));
      this.warningListeners = Collections.synchronizedList((List)(new LinkedList()));
   }

   public static CarStateMonitor getInstance() {
      return instance;
   }

   // Called only after the car has been saved, so a listener that reads the car sees the new
   // scale. Callbacks run in registration order with both locks held.
   private synchronized void notifyRangeListeners(CarData car, double radius) {
      synchronized (this.rangeListeners) {
         for (CarStateMonitor.RangeListener listener : this.rangeListeners) {
            listener.onRangeChanged(car, radius);
         }
      }
   }

   private synchronized void notifyWarningListeners(CarData car, int warningLevel, boolean warning) {
      synchronized (this.warningListeners) {
         for (CarStateMonitor.WarningListener listener : this.warningListeners) {
            // Levels other than 1 and 2 reach no callback; the two callers pass only 1 and 2.
            if (warningLevel == 1) {
               listener.onWarningLevel1(car, warning);
            } else if (warningLevel == 2) {
               listener.onWarningLevel2(car, warning);
            }
         }
      }
   }

   public synchronized void removeRangeListener(CarStateMonitor.RangeListener listener) {
      synchronized (this.rangeListeners) {
         this.rangeListeners.remove(listener);
      }
   }

   public void subscribe() {
      AppLogger.logInfo(TAG, "subscribing to ContinuousDataReader and VehicleStateChange");
      SignalManager.getInstance().registerAnnotatedSubscriber(this);
   }

   @Override
   public void onDoubleValue(String id, double value) {
      CarData car;
      // Only the HarnsReichweite id is handled, and any other double id is ignored. The value is
      // stored as the car's scale and saved before listeners get the same value as the range.
      if (id.equals("HarnsReichweite")) {
         car = CarProfileManager.getInstance().getSelectedCar();
         car.setScale(value);
         AvaCarDatabase.getInstance().getCarDataDao().saveVehicle(car);
         this.notifyRangeListeners(car, value);
      }

   }

   @Override
   public void onStringValue(String id, String value) {
   }

   @Override
   public void onBooleanValue(String id, boolean value) {
      CarData car;
      // Each id sets a different flag. HarnsWarnstufe1 sets connected and notifies level 1, and
      // HarnsWarnstufe2 sets paired and notifies level 2. The two checks are separate ifs, but an
      // id can match only one of them.
      if (id.equals("HarnsWarnstufe1")) {
         car = CarProfileManager.getInstance().getSelectedCar();
         car.setConnected(value);
         AvaCarDatabase.getInstance().getCarDataDao().saveVehicle(car);
         this.notifyWarningListeners(car, 1, value);
      }

      if (id.equals("HarnsWarnstufe2")) {
         car = CarProfileManager.getInstance().getSelectedCar();
         car.setPaired(value);
         AvaCarDatabase.getInstance().getCarDataDao().saveVehicle(car);
         this.notifyWarningListeners(car, 2, value);
      }

   }

   @Override
   public void onDataReceived(CarEvent event) {
   }

   public synchronized void addWarningListener(CarStateMonitor.WarningListener listener) {
      synchronized (this.warningListeners) {
         // contains compares with equals, so a listener that is already registered, or one equal
         // to it, is not added a second time and is called once per value.
         if (!this.warningListeners.contains(listener)) {
            this.warningListeners.add(listener);
         }
      }
   }

   public synchronized void addRangeListener(CarStateMonitor.RangeListener listener) {
      synchronized (this.rangeListeners) {
         if (!this.rangeListeners.contains(listener)) {
            this.rangeListeners.add(listener);
         }
      }
   }

   public interface RangeListener {
      void onRangeChanged(CarData car, double range);
   }

   public interface WarningListener {
      void onWarningLevel1(CarData car, boolean warning);

      void onWarningLevel2(CarData car, boolean warning);
   }
}
