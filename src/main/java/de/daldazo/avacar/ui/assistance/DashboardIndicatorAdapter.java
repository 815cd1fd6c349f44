/*
 * Shows a list of warning types as icon cells in a RecyclerView, binding each cell's image to the
 * type's image id. A click listener is stored on the adapter and attached to each cell view when
 * its holder is created, and the holder is kept as the view's tag.
 */
package de.daldazo.avacar.ui.assistance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cz.skodaauto.connectlite.R;

import java.util.List;

import app.core.WarningType;

public class DashboardIndicatorAdapter extends RecyclerView.Adapter<DashboardIndicatorAdapter.IconViewHolder> {
    /**
     * Read only when a holder is created, so a listener set later reaches only holders created
     * after that.
     */
    View.OnClickListener onItemClickListener;
    private List<WarningType> items;
    private LayoutInflater inflater;

    protected DashboardIndicatorAdapter(Context context, List<WarningType> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(IconViewHolder holder, int position) {
        holder.icon.setImageResource(items.get(position).getImageId());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_dbi, parent, false);
        return new IconViewHolder(view);
    }

    public void setOnItemClickListener(View.OnClickListener onClickListener) {
        this.onItemClickListener = onClickListener;
    }

    public class IconViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;

        IconViewHolder(View view) {
            super(view);

            icon = (ImageView) view.findViewById(R.id.grid_item_image);
            // Lets the shared click listener get from the clicked view back to its holder and
            // adapter position.
            view.setTag(this);
            view.setOnClickListener(onItemClickListener);
        }
    }
}
