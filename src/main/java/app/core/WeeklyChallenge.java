/*
 * Tracks a weekly challenge whose progress is the number of days, out of the last seven, with at
 * least one trip. Five such days end it and record the selected car and the end time.
 */
package app.core;

import de.daldazo.avacar.persistence.AvaCarDatabase;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class WeeklyChallenge extends Challenge {

   @Override
   public double getProgressPercent(Object o) {
      double percent;
      if(this.isEnded()) {
         percent = 100.0D;
      } else if(this.isOngoing()) {
         // The progress value is a day count out of 5, so 3 days gives 3 / 5 * 100 = 60.
         percent = this.getProgressValue() / 5.0D * 100.0D;
      } else {
         percent = 0.0D;
      }

      return percent;
   }

   @Override
   public double scalePercent(double percent) {
      // Inverse of the percent above: 60 gives 60 / 100 * 5 = 3 days.
      return percent / 100.0D * 5.0D;
   }

   @Override
   public boolean updateProgress(Object arg) {
      boolean changed = false;
      int[] dateFields = DateUtils.getDateFields(System.currentTimeMillis());
      Calendar calendar = GregorianCalendar.getInstance();
      // Starts at 23:59:59 today. Adding 1000 ms to the previous
      // 23:59:59 makes each window span 00:00:00 to 23:59:59.
      calendar.setTimeInMillis(DateUtils.getMillisFromFields(dateFields[0], dateFields[1], dateFields[2], 23, 59, 59));
      int activeDays = 0;

      // counts the days of the last week that have at least one entry
      for(int day = 0; day < 7; ++day) {
         long dayEnd = calendar.getTimeInMillis();
         calendar.add(Calendar.DATE, -1);
         long dayStart = calendar.getTimeInMillis() + 1000L;
         List<?> entries = AvaCarDatabase.getInstance().getTripDao().getTripsBetween(dayStart, dayEnd);
         if(entries.size() >= 1) {
            ++activeDays;
         }
      }

      // Progress changes only when the count differs. Reaching 5 records the selected car's id
      // through setTripStartTime and the end time as now.
      if((double)activeDays > this.getProgressValue()) {
         this.setProgressValue((double)activeDays);
         changed = true;
         if(activeDays >= 5) {
            this.setTripStartTime(CarProfileManager.getInstance().getSelectedCar().getId());
            this.setEndTime(System.currentTimeMillis());
            return true;
         }
      } else if((double)activeDays < this.getProgressValue()) {
         this.setProgressValue((double)activeDays);
         return true;
      }

      return changed;
   }
}
