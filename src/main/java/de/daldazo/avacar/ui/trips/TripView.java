/*
 * Layout container for a trip card. It keeps references to the two AddressLoaderTask instances
 * held as start and end tasks, set by its owner through the setters, so they can be cancelled
 * together. It also stores the wasModified and isEmptyCard flags, and isEmptyCard makes
 * cancelAddressLoaderTasks do nothing.
 */
package de.daldazo.avacar.ui.trips;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class TripView extends CoordinatorLayout {

  private AddressLoaderTask endAddressLoaderTask;

  private AddressLoaderTask startAddressLoaderTask;

  boolean wasModified = false;

  boolean isEmptyCard = false;

  public TripView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public TripView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TripView(Context context) {
    super(context);
  }

  public boolean getWasModified() {
    return this.wasModified;
  }

  /**
   * cancel(false) does not interrupt a running doInBackground. The AddressLoaderTask loop checks
   * isCancelled before each attempt, so a cancelled task stops after its current geocode call.
   * Tasks that are already finished or were never set are skipped.
   */
  public void cancelAddressLoaderTasks() {
    //No Address Loader task is running for EmptyCardViews
    if (isEmptyCard) {
      //Do nothing
    } else {
      if (startAddressLoaderTask != null && startAddressLoaderTask.getStatus() != AsyncTask.Status.FINISHED) {
        startAddressLoaderTask.cancel(false);
      }
      if (endAddressLoaderTask != null && endAddressLoaderTask.getStatus() != AsyncTask.Status.FINISHED) {
        endAddressLoaderTask.cancel(false);
      }
    }
  }

  public void setEndAddressLoaderTask(AddressLoaderTask pEndAddressLoaderTask) {
    this.endAddressLoaderTask = pEndAddressLoaderTask;
  }

  public void setIsEmptyCard(boolean pIsEmptyCard) {
    this.isEmptyCard = pIsEmptyCard;
  }

  public void setStartAddressLoaderTask(AddressLoaderTask pStartAddressLoaderTask) {
    this.startAddressLoaderTask = pStartAddressLoaderTask;
  }

  public void setWasModified(boolean pWasModified) {
    this.wasModified = pWasModified;
  }
}
