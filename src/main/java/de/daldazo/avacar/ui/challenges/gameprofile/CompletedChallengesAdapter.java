/*
 * Backs a grid of completed challenges with its own list of them, building each cell in code as a
 * vertical stack of a progress view above a name label. updateItems replaces the whole list and
 * asks the grid to redraw. A tap reports the cell's challenge and position to whatever listener is
 * set when the tap happens.
 */
package de.daldazo.avacar.ui.challenges.gameprofile;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.core.Challenge;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.ui.challenges.ChallengeProgressView;

/**
 * Grid of one category's completed challenges on the trophy wall: each cell shows the challenge's
 * icon and name; a tap goes to the click listener with the cell's position.
 */
public class CompletedChallengesAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Filled by addAll, so later changes to the caller's list do not reach the grid until
     * updateItems is called.
     */
    private final List<Challenge> items = new ArrayList<>();
    private CompletedTrophiesFragment.ChallengeClickListener clickListener;

    public CompletedChallengesAdapter(Context context, List<Challenge> challenges) {
        this.context = context;
        this.items.addAll(challenges);
    }

    public void updateItems(List<Challenge> challenges) {
        items.clear();
        items.addAll(challenges);
        notifyDataSetChanged();
    }

    public void setChallengeClickListener(CompletedTrophiesFragment.ChallengeClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Challenge getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell must have the layout built below: child 0 is the progress view and child
        // 1 the name label, as the casts after the block expect.
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            // Icon width and height in pixels; the float from getDimension is cut down to an int.
            int size = (int) context.getResources().getDimension(R.dimen.headline_icon_width);
            cell.addView(new ChallengeProgressView(context), new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.addView(name);
        }
        Challenge challenge = items.get(position);
        ((ChallengeProgressView) cell.getChildAt(0)).setChallenge(challenge);
        ((TextView) cell.getChildAt(1)).setText(challenge.getNameText());
        // Set again on each bind, so a recycled cell reports its current position; with no
        // listener set, a tap does nothing.
        cell.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onChallengeClick(challenge, position);
            }
        });
        return cell;
    }
}
