/*
 * Fills list rows for ServicePartner entries: name, street, postal city, distance, a favourite
 * icon, a separator and an optional wave animation. The constructor loads the car record whose
 * notes value is compared with each partner's unique key to choose the favourite icon. Clicking
 * the icon notifies every registered ParentCallbacks with that row's partner. With deferAnimations
 * set, getView queues animations in pendingAnimations, and startPendingAnimations must be called
 * later to run them.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.ServicePartner;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.service_partners.ServicePartnersFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ServicePartnerAdapter extends BaseAdapter {
    /**
     * Set from the constructor, and cleared by the first wave animation that ends, so rows bound
     * after that skip the wave.
     */
    boolean animateEntries;
    boolean deferAnimations;
    private Context context;
    private boolean hideFavoriteIcon;
    private List<ServicePartnersFragment.ParentCallbacks> listeners;
    private int layoutRes;
    /**
     * Created on first use; its insertion order makes startPendingAnimations run rows in bind
     * order, and each bind adds a new key because every Animation is a new instance.
     */
    private LinkedHashMap<Animation, View> pendingAnimations;
    private List<ServicePartner> partners;
    private boolean showDistance;
    private boolean showFirstSeparator;
    /**
     * Its getNotes() value is matched against each partner's getUniqueKey() to pick the filled or
     * empty favourite icon.
     */
    private CarData selectedPartner;

    static class ViewHolder {
        TextView cityView;
        TextView distanceView;
        ImageView favoriteView;
        ImageView animationView;
        TextView nameView;
        View separatorView;
        TextView streetView;

        ViewHolder() {
        }
    }

    /**
     * Ids come from ServicePartner.getId, so each partner in the list needs a distinct id that
     * stays with it across setPartners.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    public ServicePartnerAdapter(Context context, List<ServicePartner> list, long carId, boolean animateEntries, boolean deferAnimations) {
        this(context, list, carId, animateEntries, deferAnimations, R.layout.row_service_partner);
    }

    /**
     * The defaults assigned first are then overwritten by the arguments.
     */
    public ServicePartnerAdapter(Context context, List<ServicePartner> list, long carId, boolean animateEntries, boolean deferAnimations, int layoutRes) {
        CarData carData;
        this.listeners = new ArrayList<>();
        this.animateEntries = true;
        this.deferAnimations = false;
        this.hideFavoriteIcon = false;
        this.showDistance = true;
        this.showFirstSeparator = true;
        this.layoutRes = R.layout.row_service_partner;
        this.context = context;
        this.partners = list;
        this.animateEntries = animateEntries;
        this.deferAnimations = deferAnimations;
        this.layoutRes = layoutRes;
        // A carId of -1 means no specific car, so the car currently selected in CarProfileManager
        // is used.
        if (carId != -1) {
            carData = AvaCarDatabase.getInstance().getCarDataDao().getVehicleById(carId);
        } else {
            carData = CarProfileManager.getInstance().getSelectedCar();
        }
        this.selectedPartner = carData;
    }

    /**
     * Makes each queued overlay visible and starts its animation; the map is not cleared, so a
     * second call restarts every queued animation.
     */
    public void startPendingAnimations() {
        if (this.pendingAnimations != null) {
            for (Map.Entry<Animation, View> entry : this.pendingAnimations.entrySet()) {
                View view = entry.getValue();
                view.setVisibility(View.VISIBLE);
                view.startAnimation(entry.getKey());
            }
        }
    }

    /**
     * Does not call notifyDataSetChanged, so icons change only when rows are next bound.
     */
    public void setSelectedPartner(CarData carData) {
        this.selectedPartner = carData;
    }

    /**
     * Duplicates, judged by contains, are ignored so one click never reaches the same listener
     * twice.
     */
    public void addListener(ServicePartnersFragment.ParentCallbacks partnerPickListener) {
        if (!this.listeners.contains(partnerPickListener)) {
            this.listeners.add(partnerPickListener);
        }
    }

    public void setPartners(List<ServicePartner> list) {
        this.partners = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.partners.size();
    }

    @Override
    public ServicePartner getItem(int position) {
        return this.partners.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View rowView;
        ViewHolder holder;
        // A new row is inflated only when there is no view to recycle; its ViewHolder is stored as
        // the tag so recycled rows skip the findViewById calls.
        if (view == null) {
            holder = new ViewHolder();
            rowView = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(this.layoutRes, viewGroup, false);
            holder.favoriteView = (ImageView) rowView.findViewById(R.id.iv_favorite);
            holder.animationView = (ImageView) rowView.findViewById(R.id.iv_favorite_anim);
            holder.nameView = (TextView) rowView.findViewById(R.id.tv_partner_name);
            holder.cityView = (TextView) rowView.findViewById(R.id.tv_city);
            holder.streetView = (TextView) rowView.findViewById(R.id.tv_street);
            holder.distanceView = (TextView) rowView.findViewById(R.id.tv_distance);
            holder.separatorView = rowView.findViewById(R.id.partner_row_separator);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            rowView = view;
        }
        ServicePartner servicePartner = this.partners.get(position);
        String name = servicePartner.getName();
        String postalCity = servicePartner.getPostalCity();
        String street = servicePartner.getStreet();
        TextView nameView = holder.nameView;
        if (name == null) {
            name = "";
        }
        nameView.setText(name);
        TextView streetView = holder.streetView;
        if (street == null) {
            street = "";
        }
        streetView.setText(street);
        TextView cityView = holder.cityView;
        // A postal city equal to the literal "null null" is shown as an empty line.
        if (postalCity.equals("null null")) {
            postalCity = "";
        }
        cityView.setText(postalCity);
        // With no location, or a latitude or longitude of exactly 0, the distance is blanked and
        // set INVISIBLE, so the row keeps its layout space.
        if (servicePartner.getPartnerLocation() == null || servicePartner.getPartnerLocation().getLatitude() == 0.0d || servicePartner.getPartnerLocation().getLongitude() == 0.0d) {
            holder.distanceView.setText("");
            holder.distanceView.setVisibility(View.INVISIBLE);
        } else {
            holder.distanceView.setVisibility(View.VISIBLE);
            float distance = servicePartner.getDistance();
            TextView distanceView = holder.distanceView;
            String formatDistance = DistanceFormatter.formatDistance(this.context, distance);
            // When showDistance is set, the formatted distance is wrapped in the
            // distance_to_target string.
            if (showDistance) {
                formatDistance = this.context.getString(R.string.distance_to_target, formatDistance);
            }
            distanceView.setText(formatDistance);
        }
        holder.favoriteView.setVisibility(View.VISIBLE);
        // A new listener is attached on every bind and captures this position's partner, so a
        // recycled row reports the partner it now shows.
        holder.favoriteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Iterable<ServicePartnersFragment.ParentCallbacks> iterable = ServicePartnerAdapter.this.listeners;
                for (ServicePartnersFragment.ParentCallbacks onPartnerPicked : iterable) {
                    onPartnerPicked.onPartnerPicked(servicePartner);
                }
            }
        });
        // When hideFavoriteIcon is set, the image from the layout or from an earlier bind of the
        // recycled view is kept.
        if (!hideFavoriteIcon) {
            if (servicePartner.getUniqueKey().equals(this.selectedPartner.getNotes())) {
                holder.favoriteView.setImageResource(R.drawable.service_fav_yes);
            } else {
                holder.favoriteView.setImageResource(R.drawable.service_fav_no);
            }
        }
        // The last row never shows a separator, and row 0 hides it when showFirstSeparator is
        // false; e.g. with 5 rows, row 4 has none.
        if (position == getCount() - 1 || (position == 0 && !showFirstSeparator)) {
            holder.separatorView.setVisibility(View.GONE);
        } else {
            holder.separatorView.setVisibility(View.VISIBLE);
        }
        ImageView imageView = holder.animationView;
        // The overlay is optional in the layout; when the layout has no iv_favorite_anim view, no
        // animation is set up.
        if (imageView != null) {
            if (animateEntries) {
                Animation loadAnimation = AnimationUtils.loadAnimation(this.context, R.anim.wave);
                // Rows start 230 ms apart after a 500 ms delay, e.g. position 0 at 500 ms and
                // position 3 at 3 * 230 + 500 = 1190 ms, each running 300 ms.
                loadAnimation.setStartOffset((long) ((position * 230) + 500));
                loadAnimation.setDuration(300);
                loadAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    // Rows already bound before this runs keep their own animations; only later
                    // binds see animateEntries as false.
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        holder.animationView.setVisibility(View.GONE);
                        ServicePartnerAdapter.this.animateEntries = false;
                    }
                });
                if (deferAnimations) {
                    if (pendingAnimations == null) {
                        pendingAnimations = new LinkedHashMap<>();
                    }
                    pendingAnimations.put(loadAnimation, holder.animationView);
                } else {
                    holder.animationView.setVisibility(View.VISIBLE);
                    holder.animationView.startAnimation(loadAnimation);
                }
            } else {
                // With animations off, the overlay is hidden so a recycled row does not show a
                // leftover image.
                imageView.setVisibility(View.GONE);
            }
        }
        return rowView;
    }
}
