/*
 * Compound view that inflates a header, a pager and a page indicator into itself and binds a pager
 * adapter to them. bindAdapter shows the view and wires adapter, pager and indicator together when
 * the adapter reports a valid view, and collapses the view otherwise. The header text is set
 * separately through either setHeader overload.
 */
package de.daldazo.avacar.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.ui.home.adapter.impl.HomeCardsAdapter;
import de.daldazo.avacar.ui.views.pagination.ViewPagerIndicatorLayout;

import app.core.PagerAdapterBase;

public class CardPagerView extends LinearLayout {

    private VWTypeFaceTextView headerText;
    private ViewPagerIndicatorLayout indicator;
    private MeasuredViewPager pager;

    public CardPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_card_paged, this, true);
        this.pager = findViewById(R.id.pager_cards);
        // Keeps every page alive instead of recreating pages while swiping.
        this.pager.setOffscreenPageLimit(Integer.MAX_VALUE);
        this.indicator = findViewById(R.id.pagination_indicator);
        this.headerText = findViewById(R.id.tv_card_header);
    }

    public boolean bindAdapter(PagerAdapterBase adapter) {
        boolean result = false;
        // A null adapter and one whose isViewValid is false are handled alike: the view is removed
        // from layout with GONE and false is returned.
        if (adapter != null && adapter.isViewValid()) {
            setVisibility(View.VISIBLE);
            this.pager.setAdapter(adapter);
            this.pager.setTag(adapter.getAdapterName());
            this.pager.requestLayout();
            adapter.notifyDataSetChanged();
            // The indicator is attached only after the adapter has been set and notified.
            this.indicator.setViewPager(this.pager);
            invalidate();
            result = true;
            if (adapter instanceof HomeCardsAdapter) {
                ((HomeCardsAdapter) adapter).trackServiceLayerLoad(0);
            }
        } else {
            setVisibility(View.GONE);
            invalidate();
        }
        return result;
    }

    public MeasuredViewPager getPager() {
        return this.pager;
    }

    public void setHeader(int headerRes) {
        this.headerText.setText(headerRes);
    }

    public void setHeader(String headerText) {
        this.headerText.setText(headerText);
    }
}
