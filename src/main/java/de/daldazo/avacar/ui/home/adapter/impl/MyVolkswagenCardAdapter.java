/*
 * Builds the single card page of a home pager that shows the selected car's name and make, a range
 * or fuel row, a voltage row and service rows, and sends a tap on the card to the navigation
 * listener. The constructor first groups the warnings by type and stores the result in the shared
 * CardDataHolder. instantiateItem then inflates the card and fills its header and rows from the
 * car captured when the adapter was created. Finally it fades rows whose readings are missing.
 */
package de.daldazo.avacar.ui.home.adapter.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.data_processing.WarningMap;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Warning;

import java.util.ArrayList;
import java.util.List;

import app.core.CarProfileManager;
import app.core.NavigationTarget;
import app.core.PagerAdapterBase;
import app.core.CardActionListener;
import app.core.CardDataHolder;

public class MyVolkswagenCardAdapter extends PagerAdapterBase {
    /**
     * Captured once when the adapter is created, so a later change of selected car is not
     * reflected here; dimEmptyRows reads the selected car again instead of using this field.
     */
    private CarData carStatus = CarProfileManager.getInstance().getSelectedCar();
    private CardActionListener navigationListener;

    public MyVolkswagenCardAdapter(List<Warning> warnings, CardActionListener navigationListener) {
        this.navigationListener = navigationListener;
        // A null list becomes empty so WarningMap always gets a list; each new adapter overwrites
        // the items in the shared holder.
        if (warnings == null) warnings = new ArrayList<>();
        WarningMap warningMap = new WarningMap(warnings);
        CardDataHolder.cardData.setItems(warningMap.mapWarningsByType());
    }

    /**
     * The position is ignored because getCount allows only one page.
     */
    private View createCardView(int position, ViewGroup container) {
        LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflateCardView(container, inflater);
    }

    private View inflateCardView(ViewGroup container, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.view_card_my_volkswagen, container, false);

        View headerView = view.findViewById(R.id.my_volkswagen_header_view);
        View firstSubView = view.findViewById(R.id.my_volkswagen_row_1);
        View secondSubView = view.findViewById(R.id.my_volkswagen_row_2);

        TextView headlineTv = headerView.findViewById(R.id.tv_header_headline);
        headlineTv.setText(carStatus.getDisplayNameOrDefault());
        String make = carStatus.getMake();
        // A null or empty make hides the whole subheadline block; the text below is still set,
        // just not shown.
        if (make == null || make.isEmpty()) {
            headerView.findViewById(R.id.ll_header_subheadline).setVisibility(View.GONE);
        }
        TextView makeTv = headerView.findViewById(R.id.tv_header_subheadline);
        makeTv.setText(make);

        ImageView headerLogo = headerView.findViewById(R.id.iv_header_logo);
        headerLogo.setImageResource(R.drawable.menu_myvw);

        // Both rows contain views with the same ids, so each lookup is made on its own row view to
        // reach the right one.
        ImageView rangeImage = firstSubView.findViewById(R.id.layoutAdditionalDataImage);
        TextView rangeDescription = firstSubView.findViewById(R.id.layoutAdditionalDataDescription);

        TextView voltageDescription = secondSubView.findViewById(R.id.layoutAdditionalDataDescription);

        voltageDescription.setText(R.string.title_section_voltage);
        // MQBA0 and MQBAB get the cruising range icon and text; every other model gets the fuel
        // level ones.
        switch (carStatus.getModel()) {
            case MQBA0:
            case MQBAB:
                rangeImage.setImageResource(R.drawable.myvw_sprit);
                rangeDescription.setText(R.string.cruising_range);
                break;
            default:
                rangeImage.setImageResource(R.drawable.myvw_fuellevel);
                rangeDescription.setText(R.string.refuel_state);
                break;
        }

        // The row's own separator is always hidden; the full-width one is shown only when the
        // showFullSeparator resource is true.
        firstSubView.findViewById(R.id.layoutAdditionalDataSeparator).setVisibility(View.GONE);
        boolean showFullSeparator = firstSubView.getResources().getBoolean(R.bool.showFullSeparator);
        firstSubView.findViewById(R.id.full_separator).setVisibility(showFullSeparator ? View.VISIBLE : View.GONE);

        view.setOnClickListener(v -> navigationListener.onNavigationTarget(NavigationTarget.MYVOLKSWAGEN));
        // The cast requires the root of view_card_my_volkswagen to be a MyVolkswagenCustomView,
        // otherwise it throws ClassCastException.
        MyVolkswagenCustomView myVolkswagenCustomVolksView = (MyVolkswagenCustomView) view;
        myVolkswagenCustomVolksView.updateServiceRows();
        myVolkswagenCustomVolksView.updateRefuelRow();
        myVolkswagenCustomVolksView.updateVoltageRow(carStatus, carStatus.getReading());
        // Dimming runs after all rows are filled, so the reduced alpha covers their final content.
        dimEmptyRows(view);
        return view;
    }

    // Fades out rows whose values are not available
    private void dimEmptyRows(View rootView) {
        CarData carData = CarProfileManager.getInstance().getSelectedCar();
        boolean isStandardBuild = AvaCarApp.isStandardBuild();
        // Outside the standard build no row is ever dimmed.
        if (isStandardBuild) {
            // The voltage row treats zero as missing (reading 0 fades it to 25%), while fuel and
            // mileage below dim only when negative, so a fuel level of 0 stays fully visible.
            if (carData.getReading() <= 0) {
                (rootView.findViewById(R.id.my_volkswagen_row_2)).setAlpha(0.25f);
            }
            if (carData.getFuelLevel() < 0) {
                (rootView.findViewById(R.id.my_volkswagen_row_1)).setAlpha(0.25f);
            }
            if (carData.getMileage() < 0) {
                (rootView.findViewById(R.id.my_volkswagen_row_3)).setAlpha(0.25f);
            }
        }
    }

    @Override
    public int getCount() {
        // Always exactly one page.
        return 1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The container and the views list are fields of the base class; the new view is inserted
        // at index 0.
        this.container = container;
        View view = createCardView(position, container);
        container.addView(view, 0);
        views.add(view);
        notifyDataSetChanged();
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public boolean isViewValid() {
        // Valid even with no warnings, so this card is always offered.
        return true;
    }
}
