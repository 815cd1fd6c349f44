/*
 * Base pager adapter that keeps the created page views and the container they were added to. It
 * offers empty lifecycle hooks for subclasses to override, plus refresh and reset built on the
 * pager's change notification.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class PagerAdapterBase extends PagerAdapter {
    protected ViewGroup container;
    protected List<View> views = new ArrayList<>();

    public String getAdapterName() {
        return getClass().getSimpleName();
    }

    public void onAttach() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public abstract boolean isViewValid();

    /** Shows the card's current data again. */
    public void refresh() {
        notifyDataSetChanged();
    }

    /** Drops the pages, so the next binding builds them anew. */
    public void reset() {
        destroyPages();
    }

    /**
     * Each view is removed at its own position before the list is cleared; the container is nulled
     * last because destroyItem still needs it.
     */
    public void destroyPages() {
        for (int i = 0; i < this.views.size(); i++) {
            destroyItem(this.container, i, this.views.get(i));
        }
        this.views.clear();
        notifyDataSetChanged();
        this.container = null;
    }
}
