package de.daldazo.weconnect.ui.services;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.navigation.Navigation;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.ui.navigation_drawer.DrawerItem;

/**
 * A row of the services tab: icon and title of a feature; a tap opens it. Rows locked while
 * signed out are shown dimmed; a tap still reaches their listener, which tells why.
 */
public class LayoutViewServicesItem extends LinearLayout {
    private ImageView iconView;
    private TextView titleView;

    public LayoutViewServicesItem(Context context) {
        this(context, null);
    }

    public LayoutViewServicesItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_services_item, this, true);
        iconView = findViewById(R.id.services_item_icon);
        titleView = findViewById(R.id.services_item_title);
    }

    /**
     * Shows the menu entry's icon and title; a tap goes to its destination in the navigation graph.
     * An entry that is not available (no screen, or its feature switched off) shows no row.
     */
    public void setMenuEntry(DrawerItem item) {
        setVisibility(item.isAvailable() ? VISIBLE : GONE);
        bind(item.getTitleResId(), item.getImageResId(), view -> {
            item.trackAdjust(view.getContext());
            Navigation.findNavController(view).navigate(item.getDestinationRes());
        }, true);
    }

    public void bind(int titleRes, int iconRes, View.OnClickListener listener, boolean enabled) {
        titleView.setText(titleRes);
        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
        }
        setAlpha(enabled ? 1f : 0.5f);
        setOnClickListener(listener);
    }
}
