/*
 * Shows a map overlay for the car's parking location, driven by two live values in its own view
 * model. When a location arrives, the constructor's observer starts a background address lookup,
 * fills the title and subtitle views, and arms the slide control to start navigation to that
 * location. A second observer shows the overlay only while the state is SHOWN. All child views
 * come from a lazily built id-to-view cache that every callback shares.
 */
package de.daldazo.weconnect.ui.custom_views.map_overlays;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ViewIds;
import de.daldazo.avacar.model.car.CarLocation;
import de.daldazo.avacar.ui.parking.ParkingAddressLoader;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;
import de.daldazo.weconnect.ui.custom_views.SlideView;

import java.util.HashMap;

import app.core.AdjustUtil;
import kotlin.jvm.functions.Function0;
import app.core.ParkingOverlayViewModel;
import app.core.TripRouteMapper;
import kotlin.Unit;

public final class ParkingOverlay
  extends AMapOverlay<CarLocation>
{
  /**
   * Maps view ids to views; stays null until the first findCachedView call creates it.
   */
  private HashMap viewCache;
  /**
   * Initialised with the field, so it already exists when the constructor registers its observers.
   */
  private final ParkingOverlayViewModel viewModel = new ParkingOverlayViewModel(null, 1, null);
  
  public ParkingOverlay(Context paramContext)
  {
    this(paramContext, null, 0);
  }
  
  public ParkingOverlay(Context paramContext, AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 0);
  }
  
  public ParkingOverlay(final Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(R.layout.widget_parking, paramContext, paramAttributeSet, paramInt);
    // observeForever needs no lifecycle owner, so this fires on every new parking value for as
    // long as the view lives.
    viewModel.getParking().observeForever(new Observer<CarLocation>()
    {
      @Override
      public final void onChanged(final CarLocation paramAnonymousParking)
      {
        // The loader runs on the app's shared executor and is handed a callback that refreshes the
        // subtitle view from the view model's title text.
        AsyncTask<Void, Void, Void> localAsyncTask = new ParkingAddressLoader(paramAnonymousParking, null, paramContext, new Function0<Unit>()
        {
          @Override
          public Unit invoke()
          {
            TextView localTextView = (VWTypeFaceTextView)ParkingOverlay.this.findCachedView(ViewIds.parking_overlay_subtitle);
            localTextView.setText((CharSequence)ParkingOverlay.access$getViewModel$p(ParkingOverlay.this).getTitleText(paramContext));
            return Unit.INSTANCE;
          }
        });
        localAsyncTask.executeOnExecutor(AvaCarApp.getInstance().getExecutor(), new Void[0]);
        // The title view is filled at once, without waiting for the address loader.
        TextView localTextView = (VWTypeFaceTextView)ParkingOverlay.this.findCachedView(ViewIds.parking_overlay_title);
        localTextView.setText((CharSequence)ParkingOverlay.access$getViewModel$p(ParkingOverlay.this).getSubTitleText(paramContext));
        ((SlideView)ParkingOverlay.this.findCachedView(ViewIds.parking_overlay_slide)).setOnFinishListener(new Function0<Unit>()
        {
          // A new listener is set for each location and captures it, so a finished slide navigates
          // to the latest location; the slide is reset first so it can be used again.
          @Override
          public Unit invoke()
          {
            ((SlideView)ParkingOverlay.this.findCachedView(ViewIds.parking_overlay_slide)).reset();
            TripRouteMapper.startNavigation(paramAnonymousParking, paramContext);
            return Unit.INSTANCE;
          }
        });
        AdjustUtil.Companion.trackMapParkingSpace(paramContext);
      }
    });
    viewModel.getState().observeForever(new Observer<ParkingOverlayViewModel.ParkingState>()
    {
      @Override
      public final void onChanged(ParkingOverlayViewModel.ParkingState paramAnonymousParkingState)
      {
        ParkingOverlay localParkingOverlay = ParkingOverlay.this;
        int visibility;
        // Only SHOWN makes the overlay visible; a null state or any other value sets GONE, which
        // also removes it from layout.
        if (paramAnonymousParkingState != null) {
          switch (paramAnonymousParkingState)
          {
          default: 
            visibility = View.GONE;
            break;
          case SHOWN: 
            visibility = View.VISIBLE;
            break;
          }
        } else {
          visibility = View.GONE;
        }
        localParkingOverlay.setVisibility(visibility);
      }
    });
  }
  
  /**
   * Gives the anonymous observers and callbacks above access to this overlay's view model.
   */
  public static final ParkingOverlayViewModel access$getViewModel$p(ParkingOverlay paramParkingOverlay)
  {
    return paramParkingOverlay.viewModel;
  }
  
  // Looks up views by id once and keeps them for later calls.
  public View findCachedView(int paramInt)
  {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View cachedView = (View)viewCache.get(Integer.valueOf(paramInt));
    View view;
    // A view that findViewById cannot find is stored as null, which reads the same as a missing
    // entry, so it is looked up again on the next call.
    if ((view = cachedView) == null)
    {
      view = findViewById(paramInt);
      viewCache.put(Integer.valueOf(paramInt), view);
    }
    return view;
  }
  
  @Override
  public ParkingOverlayViewModel getViewModel()
  {
    return viewModel;
  }
}
