/*
 * Shows a map overlay card for a selected service partner, fed by two live values in its own view
 * model. One observer toggles visibility from the state; the other rebuilds the card through
 * updateContent whenever a non-null partner arrives. updateContent resets the slide control, fills
 * the logo, texts and favourite icon, and wires click handlers that pass the current partner back
 * to the view model. It shows the phone and mail buttons only when that partner has the matching
 * contact, and it records a tracking event. The slide's finish callback is set from outside
 * through setOnSlideFinishListener.
 */
package de.daldazo.weconnect.ui.custom_views.map_overlays;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.lifecycle.Observer;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.ViewIds;
import de.daldazo.avacar.model.car.ServicePartner;
import de.daldazo.avacar.ui.views.VWImageView;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;
import de.daldazo.weconnect.ui.custom_views.SlideView;

import java.util.HashMap;

import app.core.AdjustUtil;
import kotlin.jvm.functions.Function0;
import app.core.GuideAndInformManager;
import app.core.ServicePartnerOverlayViewModel;
import kotlin.Unit;

public final class ServicePartnerOverlay
  extends AMapOverlay<ServicePartner>
{
  /**
   * Maps view ids to views; created lazily by findCachedView.
   */
  private HashMap viewCache;
  private final ServicePartnerOverlayViewModel viewModel = new ServicePartnerOverlayViewModel(null, 1, null);
  
  public ServicePartnerOverlay(Context paramContext)
  {
    this(paramContext, null, 0);
  }
  
  public ServicePartnerOverlay(Context paramContext, AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 0);
  }
  
  public ServicePartnerOverlay(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(R.layout.widget_dealer, paramContext, paramAttributeSet, paramInt);
    // Both observers use observeForever and stay attached for the life of this view, with no
    // lifecycle owner.
    viewModel.getState().observeForever(new Observer<ServicePartnerOverlayViewModel.State>()
    {
      @Override
      public final void onChanged(ServicePartnerOverlayViewModel.State paramAnonymousServicePartnerState)
      {
        FrameLayout localFrameLayout = ServicePartnerOverlay.this;
        int visibility;
        // Only SHOWN makes the card visible; a null state or any other value sets GONE, which also
        // takes it out of layout.
        if (paramAnonymousServicePartnerState != null) {
          switch (paramAnonymousServicePartnerState)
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
        localFrameLayout.setVisibility(visibility);
      }
    });
    viewModel.getServicePartner().observeForever(new Observer<ServicePartner>()
    {
      @Override
      public final void onChanged(ServicePartner paramAnonymousServicePartner)
      {
        // A null partner is ignored, so the last shown content stays in place.
        if (paramAnonymousServicePartner != null) {
          ServicePartnerOverlay.access$updateContent(ServicePartnerOverlay.this, paramAnonymousServicePartner);
        }
      }
    });
  }
  
  /**
   * Gives the anonymous click listeners access to this overlay's view model.
   */
  public static final ServicePartnerOverlayViewModel access$getViewModel$p(ServicePartnerOverlay paramServicePartnerOverlay)
  {
    return paramServicePartnerOverlay.viewModel;
  }
  
  /**
   * Rebuilds every part of the card for one partner. Each call installs new click listeners that
   * capture this partner, so taps never act on a previously shown one.
   */
  private final void updateContent(final ServicePartner paramServicePartner)
  {
    // Resetting first restores the slide's label and position, so a half-finished slide from an
    // earlier partner does not carry over.
    reset();
    Object localObject = (VWImageView)findCachedView(ViewIds.dealer_widget_logo);
    ((VWImageView)localObject).setImageResource(viewModel.getOverlayLogoFor(paramServicePartner));
    localObject = viewModel;
    Context localContext = getContext();
    localObject = ((ServicePartnerOverlayViewModel)localObject).getOverlayLogoDescrFor(localContext, paramServicePartner);
    TextView localTextView = (VWTypeFaceTextView)findCachedView(ViewIds.dealer_widget_logo_descr);
    // The guideline is placed at the measured pixel width of the description text plus a uniform
    // padding, so the logo and description align against it. For example, a 120.6 px text plus 16
    // px padding gives 136.6, which the int cast truncates to 136. The width is measured with the
    // view's current paint before the text is set, and requestLayout then applies the moved
    // guideline.
    float guidelineBegin = localTextView.getPaint().measureText((String)localObject) + getResources().getDimensionPixelSize(R.dimen.separator_uniform_padding);
    ((Guideline)findCachedView(ViewIds.right_align_logo_and_descr)).setGuidelineBegin((int)guidelineBegin);
    ((Guideline)findCachedView(ViewIds.right_align_logo_and_descr)).requestLayout();
    ((VWTypeFaceTextView)findCachedView(ViewIds.dealer_widget_logo_descr)).setText((CharSequence)localObject);
    // The subtitle and lower description texts come from the view model for this partner.
    localObject = (VWTypeFaceTextView)findCachedView(ViewIds.dealer_widget_subtitle);
    ((VWTypeFaceTextView)localObject).setText((CharSequence)viewModel.getSubtitleFor(paramServicePartner));
    ((VWImageView)findCachedView(ViewIds.dealer_widget_favourite_btn)).setImageResource(viewModel.getFavouriteBtnLogoFor(paramServicePartner));
    localObject = (VWTypeFaceTextView)findCachedView(ViewIds.dealer_widget_lower_descr);
    ((VWTypeFaceTextView)localObject).setText(viewModel.getLowerDescFor(paramServicePartner));
    ((VWImageView)findCachedView(ViewIds.dealer_widget_favourite_btn)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View paramAnonymousView)
      {
        ServicePartnerOverlayViewModel localServicePartnerOverlayViewModel = ServicePartnerOverlay.access$getViewModel$p(ServicePartnerOverlay.this);
        Context localContext = ServicePartnerOverlay.this.getContext();
        localServicePartnerOverlayViewModel.onFavouriteBtnClick(localContext, paramServicePartner);
      }
    });
    ((VWImageView)findCachedView(ViewIds.dealer_widget_navigation)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View paramAnonymousView)
      {
        ServicePartnerOverlayViewModel localServicePartnerOverlayViewModel = ServicePartnerOverlay.access$getViewModel$p(ServicePartnerOverlay.this);
        Context localContext = ServicePartnerOverlay.this.getContext();
        localServicePartnerOverlayViewModel.onNavigationIconClick(localContext, paramServicePartner);
      }
    });
    // A null or empty phone hides the phone button; hideButton is 1 to hide and 0 to show.
    Object localObject2 = paramServicePartner.getPhone();
    int trueValue = 1;
    int hideButton;
    if ((localObject2 != null) && (((CharSequence)localObject2).length() != 0)) {
      hideButton = 0;
    } else {
      hideButton = 1;
    }
    // When the button is shown, its click handler is set anew so it calls the view model with this
    // partner.
    if (hideButton != 0)
    {
      localObject2 = (VWImageView)findCachedView(ViewIds.dealer_widget_phone);
      ((VWImageView)localObject2).setVisibility(View.GONE);
    }
    else
    {
      localObject2 = (VWImageView)findCachedView(ViewIds.dealer_widget_phone);
      ((VWImageView)localObject2).setVisibility(View.VISIBLE);
      ((VWImageView)findCachedView(ViewIds.dealer_widget_phone)).setOnClickListener(new View.OnClickListener()
      {
        @Override
        public final void onClick(View paramAnonymousView)
        {
          ServicePartnerOverlayViewModel localServicePartnerOverlayViewModel = ServicePartnerOverlay.access$getViewModel$p(ServicePartnerOverlay.this);
          Context localContext = ServicePartnerOverlay.this.getContext();
          localServicePartnerOverlayViewModel.onPhoneIconClick(localContext, paramServicePartner);
        }
      });
    }
    // The mail button follows the same rule using the email value; trueValue is the hide flag, 1.
    localObject2 = paramServicePartner.getEmail();
    if ((localObject2 != null) && (((CharSequence)localObject2).length() != 0)) {
      hideButton = 0;
    } else {
      hideButton = trueValue;
    }
    if (hideButton != 0)
    {
      localObject2 = (VWImageView)findCachedView(ViewIds.dealer_widget_mail);
      ((VWImageView)localObject2).setVisibility(View.GONE);
    }
    else
    {
      localObject2 = (VWImageView)findCachedView(ViewIds.dealer_widget_mail);
      ((VWImageView)localObject2).setVisibility(View.VISIBLE);
      ((VWImageView)findCachedView(ViewIds.dealer_widget_mail)).setOnClickListener(new View.OnClickListener()
      {
        @Override
        public final void onClick(View paramAnonymousView)
        {
          ServicePartnerOverlayViewModel localServicePartnerOverlayViewModel = ServicePartnerOverlay.access$getViewModel$p(ServicePartnerOverlay.this);
          Context localContext = ServicePartnerOverlay.this.getContext();
          localServicePartnerOverlayViewModel.onMailIconClick(localContext, paramServicePartner);
        }
      });
    }
    // The slide control is visible only while GuideAndInformManager reports itself active;
    // otherwise it is GONE.
    if (GuideAndInformManager.getInstance().isActive())
    {
      localObject2 = (SlideView)findCachedView(ViewIds.widget_dealer_slide_view);
      ((SlideView)localObject2).setVisibility(View.VISIBLE);
    }
    else
    {
      localObject2 = (SlideView)findCachedView(ViewIds.widget_dealer_slide_view);
      ((SlideView)localObject2).setVisibility(View.GONE);
    }
    // Tracking runs on every content update, so each partner shown is recorded once per update.
    AdjustUtil.Companion localCompanion = AdjustUtil.Companion;
    localObject2 = getContext();
    localCompanion.trackMapServicePartner((Context)localObject2);
  }
  
  /**
   * Lets the anonymous partner observer call the private updateContent.
   */
  public static final void access$updateContent(ServicePartnerOverlay paramServicePartnerOverlay, ServicePartner paramServicePartner)
  {
    paramServicePartnerOverlay.updateContent(paramServicePartner);
  }
  
  /**
   * Puts the slide control back to its starting label and position; updateContent calls this
   * before filling in a new partner.
   */
  public final void reset()
  {
    SlideView localSlideView = (SlideView)findCachedView(ViewIds.widget_dealer_slide_view);
    ((VWTypeFaceTextView)localSlideView.findViewById(ViewIds.view_slide_text)).setText(R.string.gi_send_to_vehicle);
    ((SlideView)findCachedView(ViewIds.widget_dealer_slide_view)).reset();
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
  public ServicePartnerOverlayViewModel getViewModel()
  {
    return viewModel;
  }
  
  /**
   * Stores the callback on the slide view, where it stays until replaced; updateContent only
   * resets the slide, so the callback survives partner changes.
   */
  public final void setOnSlideFinishListener(Function0<Unit> paramCallback)
  {
    ((SlideView)findCachedView(ViewIds.widget_dealer_slide_view)).setOnFinishListener(paramCallback);
  }
}
