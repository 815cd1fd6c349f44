/*
 * Adapts a list of DrawerItem to navigation-drawer rows, choosing a layout by each item's visual
 * type. FREEMIUM rows look dimmed or disabled unless RegistrationPopupManager reports a registered
 * freemium user. The two build flavours differ in how they do this: standard builds fade the icon
 * and title, and other builds grey the background and filter the icon. Titles are styled per build
 * and filled from the item's string resource, and a missing resource is logged instead of thrown.
 */
package de.daldazo.avacar.ui.navigation_drawer;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;

import java.util.List;

import app.core.ImageDisplayUtils;
import app.core.RegistrationPopupManager;
import app.core.AppLogger;

public class MenuAdapter extends ArrayAdapter<DrawerItem> {

    /**
     * The same list handed to the superclass; count and item lookups read this field directly.
     */
    private List<DrawerItem> items;
    private LayoutInflater inflater;

    public MenuAdapter(Context context, int textViewResourceId, List<DrawerItem> menuItems) {
        super(context, textViewResourceId, menuItems);
        inflater = LayoutInflater.from(context);
        items = menuItems;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DrawerItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The visual type's enum ordinal serves as the view type, for example the first declared
        // type maps to 0.
        return items.get(position).getMenuVisualType().ordinal();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        DrawerItem item = getItem(position);

        // Each matched type inflates a fresh layout and replaces the recycled view passed in.
        if (item.getMenuVisualType() == DrawerItem.MenuVisualType.AVA_CAR) {
            view = inflater.inflate(R.layout.menu_entry_avacar, null);
            ImageView icon = (ImageView) view.findViewById(R.id.menuEntryAvaCarIcon);
            icon.setImageResource(item.getImageResId());
        } else if (item.getMenuVisualType() == DrawerItem.MenuVisualType.REGULAR) {
            view = inflater.inflate(R.layout.menu_entry_regular, null);
            ImageView icon = (ImageView) view.findViewById(R.id.menuEntryRegularIcon);
            icon.setImageResource(item.getImageResId());
        } else if (item.getMenuVisualType() == DrawerItem.MenuVisualType.SMALL) {
            view = inflater.inflate(R.layout.menu_entry_small, null);
        } else if (item.getMenuVisualType() == DrawerItem.MenuVisualType.CONNECT) {
            view = inflater.inflate(R.layout.menu_entry_connect, null);
            ImageView icon = (ImageView) view.findViewById(R.id.menuEntryConnectionIcon);
            icon.setImageResource(item.getImageResId());
        } else if (item.getMenuVisualType() == DrawerItem.MenuVisualType.FREEMIUM) {
            view = inflater.inflate(R.layout.menu_entry_regular, null);
            ImageView icon = (ImageView) view.findViewById(R.id.menuEntryRegularIcon);
            icon.setImageResource(item.getImageResId());
            if (AvaCarApp.isStandardBuild()) {
                if (RegistrationPopupManager.getInstance().isRegistered() && RegistrationPopupManager.getInstance().isFreemium()) {
                    // Full opacity marks the entry as usable; 63 of 255 and alpha 0.25 both dim it
                    // to about a quarter.
                    icon.setImageAlpha(255);
                    view.findViewById(R.id.menu_title).setAlpha(1.0f);

                } else {
                    icon.setImageAlpha(63);
                    view.findViewById(R.id.menu_title).setAlpha(0.25f);
                }
            } else {
                if (!(RegistrationPopupManager.getInstance().isRegistered() && RegistrationPopupManager.getInstance().isFreemium())) {

                    // Legacy builds use a light grey and other builds a dark grey as the disabled
                    // background.
                    int backgroundColor = AvaCarApp.isLegacyBuild() ? R.color.grey_100 : R.color.vwGreyDark;
                    view.setBackgroundColor(getContext().getResources().getColor(backgroundColor));
                    ImageDisplayUtils.setDisabledFilter(icon);
                }
            }
        }

        final TextView title = (TextView) view.findViewById(R.id.menu_title);
        // Guards against a layout that has no menu_title view.
        if (title != null) {
            try{
                if (AvaCarApp.isStandardBuild()) {
                    title.setAllCaps(false);
                } else if(AvaCarApp.isLegacyBuild()) {
                    title.setAllCaps(false);
                    // CONNECT entries keep their layout text colour, and all other legacy entries
                    // turn blue.
                    if (item.getMenuVisualType() != DrawerItem.MenuVisualType.CONNECT) {
                        title.setTextColor(getContext().getResources().getColor(R.color.blue_600));
                    }
                }
                title.setText(item.getTitleResId());
            }catch (Resources.NotFoundException nf){
                AppLogger.log("Translation", item.getTitleResId() + "");
            }
        }
        return view;
    }
}
