package de.daldazo.weconnect.ui.tires;

import app.core.ConfirmDialog;
import kotlin.Metadata;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Tire;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.tires.TireOverviewActivity;
import de.daldazo.avacar.ui.views.VWTypeFaceButton;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;
import de.daldazo.weconnect.ui.utils.ToolbarHelper;

import java.util.HashMap;
import java.util.List;

import app.core.DialogHelper;
import app.core.DeviceInfoProvider;
import de.daldazo.avacar.analytics.ga.AnalyticsBaseFragment;
import app.core.FeatureFlag;
import app.core.AppLogger;
import kotlin.jvm.internal.Intrinsics;
import de.daldazo.avacar.ui.tires.adapter.TireListAdapter;
import app.core.CarProfileManager;

@Metadata(d1 = "\0d\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u00012\u00020\u00022\u00020\u0003B\u0005\u00a2\u0006\u0002\u0010\u0004J\u0010\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\u0006H\u0002J\u0010\u0010\f\u001a\u00020\r2\u0006\u0010\u000e\u001a\u00020\u000fH\u0002J\b\u0010\u0010\u001a\u00020\rH\u0002J\b\u0010\u0011\u001a\u00020\nH\u0016J&\u0010\u0012\u001a\u0004\u0018\u00010\u00132\u0006\u0010\u0014\u001a\u00020\u00152\b\u0010\u0016\u001a\u0004\u0018\u00010\u00172\b\u0010\u0018\u001a\u0004\u0018\u00010\u0019H\u0016J\u0010\u0010\u001a\u001a\u00020\n2\u0006\u0010\u001b\u001a\u00020\u001cH\u0016J\b\u0010\u001d\u001a\u00020\rH\u0016J\u001a\u0010\u001e\u001a\u00020\r2\u0006\u0010\u001f\u001a\u00020\u00132\b\u0010\u0018\u001a\u0004\u0018\u00010\u0019H\u0016J\b\u0010 \u001a\u00020\rH\u0002J\b\u0010!\u001a\u00020\rH\u0002J\"\u0010\"\u001a\u00020\r2\u000e\u0010#\u001a\n\u0012\u0004\u0012\u00020%\u0018\u00010$2\b\u0010&\u001a\u0004\u0018\u00010\u000fH\u0002R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0010\u0010\u0007\u001a\u0004\u0018\u00010\bX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006'", d2 = {"Lde/daldazo/weconnect/ui/tires/TireOverviewFragment;", "Lde/daldazo/avacar/analytics/ga/AnalyticsBaseFragment;", "Landroid/view/MenuItem$OnMenuItemClickListener;", "Lde/daldazo/avacar/ui/common/IOnBackPressed;", "()V", "TAG", "", "tireListAdapter", "Lde/daldazo/avacar/ui/tires/adapter/TireListAdapter;", "checkIfTireTypeAlreadyExists", "", "strName", "chooseTireType", "", "tireType", "Lde/daldazo/avacar/model/car/Tire$TireType;", "initHeader", "onBackPressed", "onCreateView", "Landroid/view/View;", "inflater", "Landroid/view/LayoutInflater;", "container", "Landroid/view/ViewGroup;", "savedInstanceState", "Landroid/os/Bundle;", "onMenuItemClick", "item", "Landroid/view/MenuItem;", "onResume", "onViewCreated", "view", "showFirstTimeNotification", "showTireTypeList", "updateAdapter", "tires", "", "Lde/daldazo/avacar/model/car/Tire;", "activeTireType", "app_skodaRelease"}, mv = {1, 1, 15})
public final class TireOverviewFragment extends AnalyticsBaseFragment implements MenuItem.OnMenuItemClickListener, FeatureFlag {
    private TireListAdapter tireListAdapter;

    private final String TAG;
    private HashMap viewCache;

    // Looks up a view of the fragment once and keeps it cached by its id
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    public TireOverviewFragment() {
        String simpleName = TireOverviewActivity.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "TireOverviewActivity::class.java.simpleName");
        this.TAG = simpleName;
    }

    private final void initHeader() {
        ((ImageView) findCachedViewById(de.daldazo.avacar.ViewIds.iv_header_logo)).setImageResource(cz.skodaauto.connectlite.R.drawable.myvw_tyres);
        ((VWTypeFaceTextView) findCachedViewById(de.daldazo.avacar.ViewIds.tv_header_headline)).setText(getString(cz.skodaauto.connectlite.R.string.title_section_tires));
        ((VWTypeFaceTextView) findCachedViewById(de.daldazo.avacar.ViewIds.tv_header_subheadline)).setText(cz.skodaauto.connectlite.R.string.tires_subtitle);
    }

    private final void showTireTypeList() {
        if (getActivity() != null) {
            ConfirmDialog builder = new ConfirmDialog(getActivity());
            builder.setTitle(cz.skodaauto.connectlite.R.string.tires_chose_type);
            FragmentActivity activity = getActivity();
            if (activity != null) {
                final ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, cz.skodaauto.connectlite.R.layout.item_list_text_view);
                // Only offer tire types that do not exist yet
                for (Tire.TireType tireType : Tire.TireType.values()) {
                    String string = getString(tireType.getNameResId());
                    Intrinsics.checkNotNullExpressionValue(string, "getString(tireType.nameId)");
                    if (!checkIfTireTypeAlreadyExists(string)) {
                        adapter.add(string);
                    }
                }
                builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                    // Creates a tire of the picked type for the current car and refreshes the list
                    private final void addTire(String tireName) {
                        CarProfileManager instance = CarProfileManager.getInstance();
                        Intrinsics.checkNotNullExpressionValue(instance, "CarProfileManager.getInstance()");
                        CarData selectedCar = instance.getSelectedCar();
                        Intrinsics.checkNotNullExpressionValue(selectedCar, "CarProfileManager.getInstance().selectedCar");
                        for (Tire.TireType tireType : Tire.TireType.values()) {
                            if (!Intrinsics.areEqual(TireOverviewFragment.this.getString(tireType.getNameResId()), tireName)) {
                                continue;
                            }
                            Tire tire = new Tire();
                            tire.setTireType(tireType);
                            tire.setMileage(0.0);
                            tire.setVehicleId(selectedCar.getId());
                            selectedCar.setArchived(false);
                            AvaCarDatabase.getInstance().getCarDataDao().update(selectedCar);
                            AvaCarDatabase.getInstance().getTireDao().insert(tire);
                            List<Tire> tires = AvaCarDatabase.getInstance().getTireDao().getCurrentTires();
                            if (tires.size() == 1) {
                                changeTireType(tireType);
                            }
                            CarProfileManager manager = CarProfileManager.getInstance();
                            Intrinsics.checkNotNullExpressionValue(manager, "CarProfileManager.getInstance()");
                            CarData currentCar = manager.getSelectedCar();
                            Intrinsics.checkNotNullExpressionValue(currentCar, "CarProfileManager.getInstance().selectedCar");
                            updateAdapter(tires, currentCar.getListener());
                            break;
                        }
                    }

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intrinsics.checkNotNullParameter(dialog, "dialog");
                        addTire(adapter.getItem(which));
                    }
                });
                if (adapter.isEmpty()) {
                    builder = new ConfirmDialog(getActivity());
                    builder.setTitle(getString(cz.skodaauto.connectlite.R.string.information));
                    builder.setMessage(getString(cz.skodaauto.connectlite.R.string.tires_all_exist));
                    builder.setCancelable(true);
                    builder.setPositiveButton(getString(cz.skodaauto.connectlite.R.string.OK), null);
                } else {
                    builder.setNegativeButton(getString(cz.skodaauto.connectlite.R.string.cancel), null);
                }
                builder.show();
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
    }

    private final void showFirstTimeNotification() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (!AppSettings.INSTANCE.isEnabled("tires_visited")) {
                    ConfirmDialog builder = new ConfirmDialog(TireOverviewFragment.this.getActivity());
                    builder.setTitle(R.string.title_section_tires);
                    builder.setMessage(TireOverviewFragment.this.getString(R.string.tires_not_chosen));
                    builder.setPositiveButton(TireOverviewFragment.this.getString(R.string.OK), TireOverviewFragment$MarkTiresVisitedListener.INSTANCE);
                    builder.show();
                }
            }
        }, 1);
    }

    private final void changeTireType(Tire.TireType tireType) {
        CarProfileManager instance = CarProfileManager.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "CarProfileManager.getInstance()");
        CarData selectedCar = instance.getSelectedCar();
        Intrinsics.checkNotNullExpressionValue(selectedCar, "CarProfileManager.getInstance().selectedCar");
        if (selectedCar.getListener() != tireType) {
            DeviceInfoProvider deviceInfoProvider = DeviceInfoProvider.getInstance();
            Intrinsics.checkNotNullExpressionValue(deviceInfoProvider, "DistanceObserver.getInstance()");
            if (deviceInfoProvider.getTripRunning().get()) {
                DialogHelper.showToast(cz.skodaauto.connectlite.R.string.tires_not_changing_during_trip);
            } else {
                selectedCar.setListener(tireType);
                selectedCar.setArchived(false);
                selectedCar.setOnline(false);
                AvaCarDatabase.getInstance().getCarDataDao().update(selectedCar);
            }
        }
    }

    private final void updateAdapter(List<? extends Tire> list, Tire.TireType tireType) {
        AppLogger.debug(this.TAG, "updateAdapter");
        if (list == null || list.isEmpty()) {
            AppLogger.debug(this.TAG, "no tires to display");
            ListView listView = (ListView) findCachedViewById(de.daldazo.avacar.ViewIds.list_view_tires);
            if (listView != null) {
                listView.setVisibility(View.INVISIBLE);
                RelativeLayout relativeLayout = (RelativeLayout) findCachedViewById(de.daldazo.avacar.ViewIds.noTiresChosenLayout);
                if (relativeLayout != null) {
                    relativeLayout.setVisibility(View.VISIBLE);
                    return;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        AppLogger.debug(this.TAG, "setting adapter");
        ListView tireListView = (ListView) findCachedViewById(de.daldazo.avacar.ViewIds.list_view_tires);
        if (tireListView != null) {
            tireListView.setVisibility(View.VISIBLE);
            this.tireListAdapter = new TireListAdapter(getActivity(), (List) list, tireType);
            tireListView = (ListView) findCachedViewById(de.daldazo.avacar.ViewIds.list_view_tires);
            if (tireListView != null) {
                tireListView.setAdapter(this.tireListAdapter);
                tireListView = (ListView) findCachedViewById(de.daldazo.avacar.ViewIds.list_view_tires);
                if (tireListView != null) {
                    // A long click selects the tire and switches the list into delete mode
                    tireListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                        @Override
                        public final boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long id) {
                            ToolbarHelper.ToolbarItem.DELETE.show();
                            TireListAdapter adapter = TireOverviewFragment.this.tireListAdapter;
                            if (adapter == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            adapter.toggleSelection(position);
                            adapter = TireOverviewFragment.this.tireListAdapter;
                            if (adapter == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            adapter.setSelectionMode(true);
                            ToolbarHelper.ToolbarItem.DELETE.setClickListener(TireOverviewFragment.this);
                            return true;
                        }
                    });
                    RelativeLayout noTiresLayout = (RelativeLayout) findCachedViewById(de.daldazo.avacar.ViewIds.noTiresChosenLayout);
                    if (noTiresLayout != null) {
                        noTiresLayout.setVisibility(View.GONE);
                        return;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    private final boolean checkIfTireTypeAlreadyExists(String tireTypeName) {
        boolean exists = false;
        for (Tire tire : AvaCarDatabase.getInstance().getTireDao().getCurrentTires()) {
            Intrinsics.checkNotNullExpressionValue(tire, "tire");
            Tire.TireType tireType = tire.getTireType();
            Intrinsics.checkNotNullExpressionValue(tireType, "tire.tireType");
            if (Intrinsics.areEqual(getString(tireType.getNameResId()), tireTypeName)) {
                exists = true;
            }
        }
        return exists;
    }

    @Override
    public boolean onBackPressed() {
        boolean inSelectionMode = false;
        if (this.tireListAdapter != null) {
            TireListAdapter tireListAdapter = this.tireListAdapter;
            if (tireListAdapter != null) {
                inSelectionMode = tireListAdapter.isSelectionMode();
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        if (!inSelectionMode) {
            return false; // not handled here: the activity goes back
        }
        ToolbarHelper.ToolbarItem.DELETE.hide();
        if (this.tireListAdapter != null) {
            TireListAdapter adapter = this.tireListAdapter;
            if (adapter != null) {
                adapter.clearSelection();
                adapter = this.tireListAdapter;
                if (adapter != null) {
                    adapter.setSelectionMode(false);
                    adapter = this.tireListAdapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        return true;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(cz.skodaauto.connectlite.R.layout.fragment_tire_overview, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        initHeader();
        ListView listView = (ListView) findCachedViewById(de.daldazo.avacar.ViewIds.list_view_tires);
        if (listView != null) {
            // A click makes the tapped tire the active one, unless a trip is running
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public final void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    TireListAdapter adapter = TireOverviewFragment.this.tireListAdapter;
                    if (adapter == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Tire item = adapter.getItem(position);
                    if (item == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Intrinsics.checkNotNullExpressionValue(item, "tireListAdapter!!.getItem(position)!!");
                    Tire.TireType tireType = item.getTireType();
                    CarProfileManager instance = CarProfileManager.getInstance();
                    Intrinsics.checkNotNullExpressionValue(instance, "CarProfileManager.getInstance()");
                    CarData selectedCar = instance.getSelectedCar();
                    Intrinsics.checkNotNullExpressionValue(selectedCar, "CarProfileManager.getInstance().selectedCar");
                    if (selectedCar.getListener() != tireType) {
                        DeviceInfoProvider deviceInfoProvider = DeviceInfoProvider.getInstance();
                        Intrinsics.checkNotNullExpressionValue(deviceInfoProvider, "DistanceObserver.getInstance()");
                        if (deviceInfoProvider.getTripRunning().get()) {
                            DialogHelper.showToast(R.string.tires_not_changing_during_trip);
                        } else {
                            selectedCar.setListener(tireType);
                            selectedCar.setArchived(false);
                            selectedCar.setOnline(false);
                            AvaCarDatabase.getInstance().getCarDataDao().update(selectedCar);
                            AvaCarDatabase.getInstance().getTireDao().appendTireKeys(selectedCar);
                        }
                    }
                    adapter = TireOverviewFragment.this.tireListAdapter;
                    if (adapter == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    adapter.notifyDataSetChanged();
                }
            });
            ((VWTypeFaceButton) findCachedViewById(de.daldazo.avacar.ViewIds.tireOverviewAddTiresButton)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clickedView) {
                    showTireTypeList();
                }
            });
            showFirstTimeNotification();
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public void onResume() {
        super.onResume();
        CarProfileManager instance = CarProfileManager.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "CarProfileManager.getInstance()");
        CarData selectedCar = instance.getSelectedCar();
        Intrinsics.checkNotNullExpressionValue(selectedCar, "CarProfileManager.getInstance().selectedCar");
        updateAdapter(AvaCarDatabase.getInstance().getTireDao().getTiresForCar(selectedCar), selectedCar.getListener());
        ToolbarHelper.ToolbarItem toolbarItem = ToolbarHelper.ToolbarItem.DELETE;
        TireListAdapter tireListAdapter = this.tireListAdapter;
        toolbarItem.setVisible(tireListAdapter != null ? tireListAdapter.isSelectionMode() : false);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        String message;
        String title = null;
        TireListAdapter tireListAdapter = this.tireListAdapter;
        if (tireListAdapter == null) {
            Intrinsics.throwNpe();
            throw null;
        } else if (tireListAdapter.getSelectedCount() == 1) {
            title = getResources().getString(cz.skodaauto.connectlite.R.string.delete_single_profile);
            message = getResources().getString(cz.skodaauto.connectlite.R.string.delete_single_profile_text);
        } else {
            tireListAdapter = this.tireListAdapter;
            if (tireListAdapter == null) {
                Intrinsics.throwNpe();
                throw null;
            } else if (tireListAdapter.getSelectedCount() > 1) {
                title = getResources().getString(cz.skodaauto.connectlite.R.string.delete_profiles);
                message = getResources().getString(cz.skodaauto.connectlite.R.string.delete_profiles_text);
            } else {
                message = null;
            }
        }
        if (title == null) {
            DialogHelper.showSimpleDialog(getActivity(), cz.skodaauto.connectlite.R.string.tires_delete_no_selection_text, cz.skodaauto.connectlite.R.string.tires_delete_no_selection);
        } else {
            new ConfirmDialog(getActivity()).setTitle(title).setMessage(message).setPositiveButton(cz.skodaauto.connectlite.R.string.OK, new DialogInterface.OnClickListener() {
                // Deletes the selected tires; a deleted active tire type is cleared on the car
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    CarProfileManager instance = CarProfileManager.getInstance();
                    Intrinsics.checkNotNullExpressionValue(instance, "CarProfileManager.getInstance()");
                    CarData selectedCar = instance.getSelectedCar();
                    Intrinsics.checkNotNullExpressionValue(selectedCar, "CarProfileManager.getInstance().selectedCar");
                    TireListAdapter adapter = TireOverviewFragment.this.tireListAdapter;
                    if (adapter == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    for (Tire tire : adapter.getSelectedItems()) {
                        if (tire != null && tire.getTireType() == selectedCar.getListener()) {
                            selectedCar.setListener((Tire.TireType) null);
                            AvaCarDatabase.getInstance().getCarDataDao().update(selectedCar);
                        }
                        AvaCarDatabase.getInstance().getTireDao().delete(tire);
                    }
                    ToolbarHelper.ToolbarItem.DELETE.hide();
                    adapter = TireOverviewFragment.this.tireListAdapter;
                    if (adapter == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    adapter.setSelectionMode(false);
                    updateAdapter(AvaCarDatabase.getInstance().getTireDao().getTiresForCar(selectedCar), selectedCar.getListener());
                }
            }).setNegativeButton(cz.skodaauto.connectlite.R.string.cancel, TireOverviewFragment$NoOpClickListener.INSTANCE).show();
        }
        return true;
    }
}
