/*
 * Shows the services overview screen as a scrolling list of rows, each a LayoutViewServicesItem
 * bound to a menu entry or to its own click action. updateMenuEntries fills the rows and runs when
 * the view is created, on each resume, and whenever the user session reports a status change, so
 * the rows follow the login state. The fragment registers as a session listener in onResume and
 * unregisters in onPause, so these updates arrive only while it is resumed. Rows are looked up
 * through an id-to-view cache, which is emptied when the view hierarchy is destroyed.
 */
package de.daldazo.weconnect.ui.services;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import de.evnodex.wecommercesdk.WeCommerceManager;
import de.evnodex.wecommercesdk.WeCommerceStatus;
import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ViewIds;
import de.daldazo.avacar.ui.navigation_drawer.DrawerItem;

import java.util.HashMap;

import app.core.AdjustUtil;
import de.daldazo.avacar.analytics.ga.AnalyticsBaseFragment;
import app.core.AppSessionManager;
import app.core.AuthenticationListener;
import app.core.ClickHandler;
import kotlin.Unit;
import app.core.WeCommerceUtil;

public final class ServicesOverviewFragment extends AnalyticsBaseFragment implements AuthenticationListener {
   /**
    * Map from view id to the view found in the current layout, created on first lookup and cleared
    * in onDestroyView.
    */
   private HashMap findViewCache;

   public ServicesOverviewFragment() {
      super(cz.skodaauto.connectlite.R.layout.fragment_services_overview);
   }

   public View findCachedViewById(int viewId) {
      if(this.findViewCache == null) {
         this.findViewCache = new HashMap();
      }

      View view = (View)this.findViewCache.get(Integer.valueOf(viewId));
      // A cached null also lands here, so an id that was not found earlier is looked up again on
      // the next call.
      if(view == null) {
         View root = this.getView();
         // Before the view exists or after it is gone there is no root, so null is returned and
         // nothing is cached.
         if(root == null) {
            return null;
         }

         view = root.findViewById(viewId);
         this.findViewCache.put(Integer.valueOf(viewId), view);
      }

      return view;
   }

   @Override
   public void onStatusChanged() {
      this.updateMenuEntries();
   }

   public final void updateMenuEntries() {
      ((LayoutViewServicesItem)this.findCachedViewById(ViewIds.row_service_myvw)).setMenuEntry(DrawerItem.MYVOLKSWAGEN);
      ((LayoutViewServicesItem)this.findCachedViewById(ViewIds.row_service_trips)).setMenuEntry(DrawerItem.TRIPS);
      ((LayoutViewServicesItem)this.findCachedViewById(ViewIds.row_service_sad)).setMenuEntry(DrawerItem.SERVICE_PARTNER);
      ((LayoutViewServicesItem)this.findCachedViewById(ViewIds.row_service_challenges)).setMenuEntry(DrawerItem.CHALLENGES);
      ((LayoutViewServicesItem)this.findCachedViewById(ViewIds.row_service_stats)).setMenuEntry(DrawerItem.STATISTICS);
      ((LayoutViewServicesItem)this.findCachedViewById(ViewIds.row_service_refuel)).setMenuEntry(DrawerItem.REFUEL);
      ((LayoutViewServicesItem)this.findCachedViewById(ViewIds.row_service_sos)).setMenuEntry(DrawerItem.SOS);
      ((LayoutViewServicesItem)this.findCachedViewById(ViewIds.row_services_test)).setMenuEntry(DrawerItem.TEST);
      ((LayoutViewServicesItem)this.findCachedViewById(ViewIds.row_services_test_data)).setMenuEntry(DrawerItem.TESTDATA);
      // This row and the next are bound with an explicit title, icon and click action rather than
      // a menu entry, and each is skipped when the layout lacks it.
      LayoutViewServicesItem item = (LayoutViewServicesItem)this.findCachedViewById(ViewIds.row_service_wxp);
      if(item != null) {
         View.OnClickListener listener;
         // The listener is chosen at bind time: an ENABLED consent status selects the chat
         // listener, and any other status selects the more-info listener, so a change in consent
         // shows on the next update.
         if(WeCommerceManager.getInstance().getConsentStatus(AvaCarApp.getInstance()) == WeCommerceStatus.ENABLED) {
            listener = WeCommerceUtil.getChatClickListener();
         } else {
            listener = WeCommerceUtil.getMoreInfoClickListener();
         }

         AvaCarApp app = AvaCarApp.getInstance();
         // The login flag is read on every update, so binding again after a session change
         // refreshes the row.
         item.bind(cz.skodaauto.connectlite.R.string.wxp_title, cz.skodaauto.connectlite.R.drawable.menu_wex, listener, app.getUserSession().isLoggedIn());
      }

      item = (LayoutViewServicesItem)this.findCachedViewById(ViewIds.row_service_wepark);
      if(item != null) {
         // The handler first tracks the tap using the clicked view's context, then opens the
         // target screen using the fragment's context; it returns Unit.INSTANCE because the
         // callback's type returns Unit.
         ClickHandler clickHandler = new ClickHandler(it -> {
            Context context = it.getContext();
            AdjustUtil.Companion companion = AdjustUtil.Companion;
            companion.trackMenuWePark(context);
            AppSessionManager sessionManager = AppSessionManager.getInstance();
            Context fragmentContext = this.getContext();
            // the fragment has to be attached when the row is clicked
            if(fragmentContext == null) {
               throw new NullPointerException();
            }
            sessionManager.openWePark(fragmentContext);
            return Unit.INSTANCE;
         });
         AvaCarApp app = AvaCarApp.getInstance();
         item.bind(cz.skodaauto.connectlite.R.string.we_park, cz.skodaauto.connectlite.R.drawable.menu_park, clickHandler, app.getUserSession().isLoggedIn());
      }

      // This row is bound only when the layout contains it.
      LayoutViewServicesItem protectionItem = (LayoutViewServicesItem)this.findCachedViewById(ViewIds.row_service_aroundTheCar);
      if(protectionItem != null) {
         protectionItem.setMenuEntry(DrawerItem.PROTECTION);
      }

   }

   public void clearFindViewByIdCache() {
      if(this.findViewCache != null) {
         this.findViewCache.clear();
      }

   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Clearing here stops the cache from handing out views of the destroyed hierarchy once the
      // view is created again.
      this.clearFindViewByIdCache();
   }

   @Override
   public void onPause() {
      super.onPause();
      AvaCarApp app = AvaCarApp.getInstance();
      // Pairs with the registration in onResume, so the session holds this listener only while the
      // fragment is resumed.
      app.getUserSession().unregisterListener(this);
   }

   @Override
   public void onResume() {
      super.onResume();
      AvaCarApp app = AvaCarApp.getInstance();
      app.getUserSession().registerListener(this);
      // Refreshes the rows in case the session or the consent status changed while the fragment
      // was paused.
      this.updateMenuEntries();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      ScrollView scrollView = (ScrollView)this.findCachedViewById(ViewIds.services_scrollview);
      // Clips the scroll view's content to its outline, so content scrolled to the edges is cut to
      // that shape.
      scrollView.setClipToOutline(true);
      this.updateMenuEntries();
   }
}
